#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
#  1. the classes of every AAR (main and test) go into target/classes, where both class paths see them;
#  2. aapt compiles src/main/res with the AARs' resources into target/resources.ap_ (read by Robolectric)
#     and R classes with final fields, one per package that reads its R;
#  3. R2 (ButterKnife's copy of R) is made for every package that uses it;
#  4. the R and R2 sources are compiled into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/android
RES=$T/aar-res
rm -rf "$GEN" "$RES" "$T/aar-classes"
mkdir -p "$GEN" "$RES" "$T/classes" "$T/aar-classes"

# 1. AAR classes
libpkgs=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    case "$aar" in $T/aar/test/*) [ -f "$T/aar/main/$name.aar" ] && continue ;; esac
    dir=$T/aar-classes/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || true
    done
    case "$aar" in $T/aar/test/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        mv "$dir/res" "$RES/$name"
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        case "$pkg" in
            # the first commit holds these R classes with their own values
            androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
            *) libpkgs+=("$pkg") ;;
        esac
    fi
done

# aapt v1 reads neither <id name=".."/> nor format= on android: attributes in library values
for f in $(grep -rlE -e '<id ' -e '<attr [^>]*name="android:' "$RES" --include='*.xml' || true); do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
               s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g;
               s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$f"
done

# 2. resources and R
srcs=(src/main/java stubs/src/main/java)
kinds='(id|layout|string|color|drawable|mipmap|dimen|style|array|anim|raw|xml|styleable|attr|integer|bool|menu)'
apppkgs=$( { grep -rhoE "^import com\.selsatra\.[a-z_.0-9]+\.R2?;" "${srcs[@]}" | sed -E 's/^import (.*)\.R2?;/\1/';
             grep -rhoE "com\.selsatra\.[a-z_.0-9]+\.R2?\.$kinds\." "${srcs[@]}" | sed -E 's/\.R2?\.[a-z]+\.$//';
             grep -rlE "(^|[^.a-zA-Z_0-9])R2?\.$kinds\." "${srcs[@]}" \
               | xargs -r grep -L -E '^import [a-z_.0-9]+\.R2?;' | xargs -r sed -n -E 's/^package ([a-z_.0-9]+);.*/\1/p'; } | sort -u)
manifestpkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' $apppkgs "${libpkgs[@]}" | grep -vx "$manifestpkg" | sort -u | paste -sd:)
resargs=()
[ -d src/main/res ] && resargs+=(-S src/main/res)
for d in "$RES"/*; do [ -d "$d" ] && resargs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${resargs[@]}" -J "$GEN" --extra-packages "$extra" -F $T/resources.ap_

# 3. R2 for every package that uses it (the first commit's R2.java are empty and left out of compile)
r2pkgs=$( { grep -rhoE '^import com\.selsatra\.[a-z_.0-9]+\.R2;' "${srcs[@]}" | sed -E 's/^import (.*)\.R2;/\1/';
            find src/main/java -name R2.java | xargs -r sed -n -E 's/^package ([a-z_.0-9]+);.*/\1/p'; } | sort -u)
for p in $r2pkgs; do
    d=$GEN/${p//.//}
    [ -f "$d/R.java" ] || { echo "no R for $p" >&2; continue; }
    sed -E 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done

# 4. compile R and R2
find "$GEN" -name '*.java' > $T/r-sources.txt
javac -nowarn --release 8 -encoding UTF-8 -d "$T/classes" @$T/r-sources.txt
