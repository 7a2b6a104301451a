/*
 * Launches the app's launcher activity under Robolectric and follows each activity it starts, up
 * to ten of them. It then lays the last one out at 720 by 1280, prints its visible texts and
 * writes it to a PNG file. StubServer is started first and stopped at the end, so screens reaching
 * the network during the walk get answers. Native graphics mode lets drawing the decor view
 * produce real pixels in the bitmap.
 */
package com.ixberia.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * Starts the app as a user would, with Robolectric as its host (not a test; run it with JUnitCore,
 * see README): the server stand-in comes up, the manifest's launcher activity is launched and the
 * activities it opens are followed to the screen it ends on, whose visible texts are printed and
 * whose picture is saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The walk stops when a screen starts no other or after ten hops, so screens that keep
        // opening each other cannot loop forever.
        for (int i = 0; intent != null && i < 10; i++) {
            // The class is loaded from the intent's component name, so each followed intent is
            // expected to name its activity explicitly.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started: " + cls.getName());
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            // About two seconds per screen: 100 rounds of idling the main looper with 20 ms sleeps
            // give work on other threads time to post back, and the screen time to start its
            // successor.
            for (int wait = 0; wait < 100; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Only the first activity this screen started is followed; null ends the walk.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // The decor view has no real display, so it is measured and laid out by hand at a fixed
        // size before its texts are read or it is drawn.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
        StubServer.stop();
    }

    /**
     * Walks the view tree depth-first, printing each visible TextView's text, or its hint in
     * brackets when the text is empty. A view that is not VISIBLE hides its whole subtree, because
     * the method returns before reaching its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
