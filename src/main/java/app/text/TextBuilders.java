/*
 * Builds text from pieces in three ways: by creating a new StringBuilder, by appending to one the
 * caller passes in, or by joining with the + operator into a String. Methods that append to a
 * caller's builder return either its full text or the builder itself, and any text already in it
 * is part of every returned string. Two small arithmetic helpers compute a sine value and a linear
 * scale-and-offset value. The second half holds other names and overloads; each forwards its
 * arguments unchanged to one of the builders above.
 */
package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public final class TextBuilders {
    /**
     * Integer.toHexString prints the bits as unsigned lowercase hex with no prefix: 255 gives "ff"
     * and -1 gives "ffffffff".
     */
    public static void appendHexAndString(int value, StringBuilder sb, String suffix) {
        sb.append(Integer.toHexString(value));
        sb.append(suffix);
    }

    /**
     * The ints are appended as decimal digits, so 3, " x ", 4 and "" add "3 x 4".
     */
    public static void appendIntsAndStrings(StringBuilder sb, int firstValue, String middle, int secondValue, String suffix) {
        sb.append(firstValue);
        sb.append(middle);
        sb.append(secondValue);
        sb.append(suffix);
    }

    /**
     * The char overload of append adds the character itself, not its numeric code, so "a", ':' and
     * "b" add "a:b".
     */
    public static void appendStringCharString(StringBuilder sb, String prefix, char separator, String suffix) {
        sb.append(prefix);
        sb.append(separator);
        sb.append(suffix);
    }

    /**
     * Appends in argument order with nothing in between: prefix, middle, separator, suffix.
     */
    public static void appendFourStrings(StringBuilder sb, String prefix, String middle, String separator, String suffix) {
        sb.append(prefix);
        sb.append(middle);
        sb.append(separator);
        sb.append(suffix);
    }

    /**
     * The angle is in radians: sin(π/2) scaled by 2 with offset 1 gives 3.0.
     */
    public static double sinScaleOffset(double angleRad, double scale, double offset) {
        return (Math.sin(angleRad) * scale) + offset;
    }

    /**
     * Shifts value by baseScale before scaling: value 5, baseScale 1, factor 2 and offset 3 give
     * (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleOffsetFloat(float value, float baseScale, float factor, float offset) {
        return ((value - baseScale) * factor) + offset;
    }

    /**
     * Returns all of the builder's text, so a builder holding "0x" with value 26 yields "0x1a".
     */
    public static String hexFromBuilder(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /**
     * The result is the builder's full text: a leading space, the view's own toString, then the
     * adapter, layout manager and context, with a null adapter or layout manager printed as null.
     */
    public static String viewLabelFromBuilder(RecyclerView view, StringBuilder sb) {
        // RecyclerView.exceptionLabel() is package-private; this is the same text from public getters.
        sb.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return sb.toString();
    }

    /**
     * Joins with +, so "id=" and 7 give "id=7"; a null prefix prints as null.
     */
    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwoInts(String prefix, int firstValue, String middle, int secondValue, String suffix) {
        return prefix + firstValue + middle + secondValue + suffix;
    }

    /**
     * The + operator uses String.valueOf, so a null uri, fragment or file prints as null here and
     * in the two methods below.
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The fragment contributes its toString text between prefix and suffix.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * A File prints as its path string.
     */
    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }

    public static String concatTwoStrings(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concatThreeStrings(String prefix, String first, String second) {
        return prefix + first + second;
    }

    public static String concatFourStrings(String prefix, String first, String second, String third) {
        return prefix + first + second + third;
    }

    /**
     * Appends the int as digits, then the char itself: 12 and ',' add "12,", and the returned
     * string also includes any earlier builder text.
     */
    public static String appendIntCharToString(StringBuilder sb, int value, char separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }

    public static String appendIntStringToString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The object goes through String.valueOf inside append, so null adds "null".
     */
    public static String appendObjectToString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The two chars follow the prefix in order; for example, "x", '(' and ')' add "x()".
     */
    public static String appendStringTwoCharsToString(StringBuilder sb, String prefix, char firstSeparator, char secondSeparator) {
        sb.append(prefix);
        sb.append(firstSeparator);
        sb.append(secondSeparator);
        return sb.toString();
    }

    public static String appendTwoStringsToString(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeStringsToString(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * getPositionDescription gives the parser's own text for its current place in the input, and
     * the suffix follows it.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Always returns a fresh builder, so the caller owns it and later appends do not affect base.
     */
    public static StringBuilder newBuilderFrom(String base) {
        return new StringBuilder().append(base);
    }

    /**
     * For example, "a", 1 and "b" give a builder holding "a1b".
     */
    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithTwoInts(String prefix, int firstValue, String middle, int secondValue, String suffix) {
        return new StringBuilder().append(prefix).append(firstValue).append(middle).append(secondValue).append(suffix);
    }

    public static StringBuilder newBuilderTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The strings are appended in argument order, and any null becomes "null".
     */
    public static StringBuilder newBuilderFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    // The names below are other names callers use for the builders above; each forwards to its twin.

    public static StringBuilder newBuilder(String base) {
        // newBuilder, builder, create and the one-argument builderOf all give an equal new builder
        // for the same base.
        return newBuilderFrom(base);
    }

    public static StringBuilder builder(String base) {
        return newBuilderFrom(base);
    }

    public static StringBuilder builderOf(String base) {
        return newBuilderFrom(base);
    }

    public static StringBuilder create(String base) {
        return newBuilderFrom(base);
    }

    /**
     * builderOf is overloaded by count: one, two or five strings, each reaching a different
     * builder above.
     */
    public static StringBuilder builderOf(String first, String second) {
        return newBuilderTwoStrings(first, second);
    }

    public static StringBuilder buildTwoStrings(String first, String second) {
        return newBuilderTwoStrings(first, second);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return newBuilderTwoStrings(first, second);
    }

    public static StringBuilder of(String first, String second) {
        return newBuilderTwoStrings(first, second);
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return newBuilderFiveStrings(first, second, third, fourth, fifth);
    }

    /**
     * start, the five-argument concat and the five-argument builderOf all return a new
     * StringBuilder, not a String.
     */
    public static StringBuilder start(String first, String second, String third, String fourth, String fifth) {
        return newBuilderFiveStrings(first, second, third, fourth, fifth);
    }

    public static StringBuilder concat(String first, String second, String third, String fourth, String fifth) {
        return newBuilderFiveStrings(first, second, third, fourth, fifth);
    }

    /**
     * The concat overloads differ in return type: two or four strings give a String, five give a
     * StringBuilder, and a leading StringBuilder is changed in place before its text is returned.
     */
    public static String concat(String prefix, String suffix) {
        return concatTwoStrings(prefix, suffix);
    }

    public static String concat(String prefix, String first, String second, String third) {
        return concatFourStrings(prefix, first, second, third);
    }

    /**
     * Appends both strings to the builder the caller passes and returns all its text.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        return appendTwoStringsToString(sb, first, second);
    }

    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return appendTwoStringsToString(sb, first, second);
    }

    /**
     * This overload takes only two strings after the builder and appends just those two through
     * appendTwoStringsToString.
     */
    public static String appendThreeStringsToString(StringBuilder sb, String first, String second) {
        return appendTwoStringsToString(sb, first, second);
    }

    /**
     * Appends the three strings and returns the builder's whole text; null prints as "null".
     */
    public static String appendAll(StringBuilder sb, String first, String second, String third) {
        return appendThreeStringsToString(sb, first, second, third);
    }

    /**
     * Appends the four strings and returns the same builder for further appends.
     */
    public static StringBuilder appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        // Unlike the three-string appendAll, this returns the builder rather than its text, so
        // calls can chain.
        appendFourStrings(sb, first, second, third, fourth);
        return sb;
    }

    /** Age and its unit, e.g. 35 and "岁" give "35岁". */
    public static String formatAge(ConsultDetailsResp.ConsultDetailBean detail, StringBuilder sb) {
        // The age is passed as an Object, so append uses its string form; a null age or unit shows
        // as null, and any text the builder held before stays in front.
        return appendObjectToString(sb, detail.getAge(), detail.getAge_unit());
    }
}
