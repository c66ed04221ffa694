/*
 * Robolectric tests for the launcher screen. The test starts whatever activity the manifest marks
 * as MAIN/LAUNCHER and checks that the logo fades in and the system bars stay hidden. It then
 * moves the main looper's clock to show that the game screen opens only once four seconds have
 * passed. The bar check is a static helper, so the game screen's tests run it on their own
 * controller.
 */
package com.telronia.coloniam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * All three flags must be set for the bars to count as hidden; masking with this set ignores
     * any other visibility bits the activity adds.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** The bars are hidden on regaining focus, and again when they come back. */
    static void assertBarsHiddenAndRehidden(ActivityController<? extends Activity> controller) {
        View decor = controller.get().getWindow().getDecorView();
        // Clearing the flags first means the assertion can pass only if the focus handler sets
        // them again itself.
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
        decor.setSystemUiVisibility(0);
        // Dispatching a change to 0 acts like the system bringing the bars back, so the next
        // assertion checks that the activity's reaction hides them once more.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
    }

    @Test
    public void launcherEntryShowsSplashThenOpensGameAfterFourSeconds() throws Exception {
        // Started as a phone starts it: the manifest's MAIN/LAUNCHER entry.
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity, so the test reaches the
        // splash class without naming it in code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create runs here so the clock can be read between onCreate and the rest of the
        // lifecycle.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        // onCreate moves the clock on (so do the logo's animation frames): the 4 s count from its end.
        long created = SystemClock.uptimeMillis();
        controller.start().postCreate(null).resume().visible();
        Activity splash = controller.get();

        ImageView logo = splash.findViewById(R.id.imageView2);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The first animation on the logo must be an alpha fade.
        assertTrue(shadowOf(logo).getAnimations().get(0) instanceof AlphaAnimation);
        assertEquals(Color.TRANSPARENT, splash.getWindow().getStatusBarColor());
        assertBarsHiddenAndRehidden(controller);

        // Idle to one millisecond before the mark: with created at 1000 and the clock now at 1200,
        // this idles 1000 + 3999 − 1200 = 3799 ms, ending at 4999, so nothing may have started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond brings the clock to created + 4000, when the delayed start must
        // fire and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaingameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
