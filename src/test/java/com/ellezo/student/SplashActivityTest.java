/*
 * Checks the splash's timing and hand-over through the manifest's launcher intent. launch resolves
 * that intent, asserts it names SplashActivity and builds the activity through setup;
 * MainActivityTest and CrashReportTest reuse it. The tests then advance the paused main looper's
 * clock. They check that the window is secure, that MainActivity starts only once 4500 ms have
 * passed and the splash then finishes, and that a destroyed or backed-out splash starts nothing.
 */
package com.ellezo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void keepClockAndHandler() {
        // Launching the splash replaces the default uncaught exception handler, so it is saved
        // here and put back after each test.
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    /** Builds the activity that the manifest names MAIN/LAUNCHER, as a launcher would. */
    static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher activity is no longer the splash, which every
        // caller of launch relies on.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void securesWindowAndHandsOverToMainAfter4500ms() {
        SplashActivity splash = launch().get();
        int flags = splash.getWindow().getAttributes().flags;
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SECURE);

        // 4400 ms is just short of the delay, so nothing has started yet. The next 101 ms pass
        // 4500, and the hand-over runs.
        ShadowLooper.idleMainLooper(4400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(101, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDestroyedEarlyStartsNothing() {
        ActivityController<SplashActivity> controller = launch();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Destroyed after 1 s, well before 4500. Idling 5 s more must still start nothing, so the
        // splash must drop its pending hand-over when it is destroyed.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backPressedShortlyBeforeHandoffStartsNothing() {
        SplashActivity splash = launch().get();
        ShadowLooper.idleMainLooper(4400, TimeUnit.MILLISECONDS);
        // Back is pressed at 4400 ms, 100 ms before the hand-over. The next 200 ms carry past
        // 4500, and still nothing may start.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
