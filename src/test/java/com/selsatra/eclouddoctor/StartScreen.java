/*
 * Launches whichever activity the package manager reports as the launcher. With a start.user
 * account, it then follows the consent, login and next screens by launching each intent the
 * previous screen started. At the end it prints the visible texts of the top window and of every
 * other shown window, and renders the top view to a PNG. launchStarted turns a screen's last
 * started intent into a launched activity of whatever class it names. visibleTexts walks the view
 * tree depth-first, collecting the non-empty texts of shown views.
 */
package com.selsatra.eclouddoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.eclouddoctor.ui.fragment.LoginFragment;
import com.selsatra.eclouddoctor.ui.fragment.LoginPasswordFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Run by {@link StartApp}: launches the manifest's launcher activity under Robolectric against the stand-in
 * server, prints the visible texts of the screen on top and saves a PNG of it to target/start-screen.png.
 * With the system property start.user (a seeded account, e.g. wangsq) it goes on as that user would: agrees
 * to the privacy dialog, logs in on the login screen and shows the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the first screen
        // follows the manifest rather than a fixed class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The empty default means no property was given: the run stops at the first screen.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            show(top());
            // Tapping the consent button makes the first screen start the login activity, which
            // launchStarted picks up next.
            click(find(top(), "同意"));
            LoginActivity login = launchStarted(screen, LoginActivity.class);
            show(top());
            LoginFragment form = login.loginFragment;
            LoginPasswordFragment password = form.passwordFragment;
            password.userNameEdt.setText(user);
            password.passwordEdt.setText(PASSWORD);
            // The privacy box is ticked before the login tap, so the form is complete when it is
            // submitted.
            click(form.privacyPolicyChkImg);
            System.out.println("Logging in as " + user);
            click(password.loginTv);
            // The login request completes asynchronously; waitFor polls until the login screen has
            // started its next activity, and that activity is launched whatever its class.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            screen = launchStarted(login, Activity.class);
        }
        View top = top();
        show(top);
        // Dialogs and pop-ups are separate root views, so every shown root other than the top one
        // is printed as well.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View window = WindowManagerGlobal.getInstance().getRootView(name);
            if (window != top && window.isShown()) {
                System.out.print("Below it, ");
                show(window);
            }
        }
        File png = new File("target/start-screen.png");
        // Math.max keeps each side at least 1, because createBitmap rejects a zero width or
        // height, as a view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Launches the screen the given one started, of whatever class it is. */
    private <T extends Activity> T launchStarted(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns. If nothing was started, it returns
        // null and the next line fails with a NullPointerException.
        Intent started = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(started.getComponent().getClassName()).asSubclass(expected), started);
    }

    private static void show(View window) {
        System.out.println("Screen on top: " + window.getContext().getClass().getName());
        for (String text : visibleTexts(window, new ArrayList<>())) {
            System.out.println("  " + text);
        }
    }

    static List<String> visibleTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return texts;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are collected;
        // views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
