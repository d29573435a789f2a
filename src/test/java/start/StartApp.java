/*
 * Runs the app from LauncherActivity inside Robolectric. It follows every activity started in
 * turn, optionally logging in first and calling a router method afterwards. It then prints the
 * visible texts and writes a PNG of the screen reached. follow repeatedly builds the next recorded
 * intent, and collect walks the view tree for texts. Without a route the final screen is asserted:
 * the login screen when no mobile is given, the main screen otherwise.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ServiceLocator;
import backend.BackendServer;
import backend.TestBackend;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stand-in backend, then KiwiApplication and LauncherActivity in Robolectric, following
 * the app's own flow. Prints the visible texts of the screen it reaches and writes a PNG of it.
 * Options (system properties): start.mobile (log in with this phone through the backend first),
 * start.route (a router method to call on the screen reached, "name" or "name:text"),
 * start.png (where the PNG goes, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.get();
        // the host's part: a phone always has a device id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        String mobile = System.getProperty("start.mobile", "");
        if (!mobile.isEmpty()) {
            // Logging in before the launcher starts is what makes the flow end on MainActivity.
            TestBackend.login(server, mobile);
        }

        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        screen = follow(screen);
        String route = System.getProperty("start.route", "");
        if (!route.isEmpty()) {
            // The split limit of 2 keeps any later colons in the text, e.g. "name:a:b" gives the
            // name "name" and the text "a:b".
            String[] parts = route.split(":", 2);
            Object router = ServiceLocator.locateHost();
            if (parts.length == 1) {
                // getMethod finds public methods only, with no parameters or with a single String
                // parameter.
                router.getClass().getMethod(parts[0]).invoke(router);
            } else {
                router.getClass().getMethod(parts[0], String.class).invoke(router, parts[1]);
            }
            // Running the main looper lets the route's launch be recorded before follow reads it.
            shadowOf(Looper.getMainLooper()).idle();
            screen = follow(screen);
        }

        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The qualifier gives 360×640 dp at xhdpi (2×), so the bitmap is 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a route there is no fixed end screen, so nothing is asserted.
        String expected = !route.isEmpty() ? null : mobile.isEmpty() ? "KiwiLoginActivity" : "MainActivity";
        if (expected != null) {
            assertEquals(expected, screen.getClass().getSimpleName());
        }
    }

    /** Starts each activity the current one asks for, until none is asked for. */
    private static Activity follow(Activity screen) {
        Intent next;
        // Reads recorded launches from the application that RuntimeData holds when it has one,
        // otherwise from the screen's application.
        while ((next = shadowOf(RuntimeData.getInstance().getContext() == null ? screen.getApplication()
                : (android.app.Application) RuntimeData.getInstance().getContext()).getNextStartedActivity()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type;
            try {
                // A class that cannot be loaded stops the run as an IllegalStateException.
                type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            screen = Robolectric.buildActivity(type, next).setup().get();
            // Running the main looper lets the new screen record any launch it posts, so the loop
            // picks it up next.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /**
     * Walks the tree depth-first in child order. It skips any subtree that is not shown and keeps
     * only non-empty TextView texts.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
