/*
 * Follows the same path as SplashActivityTest.launch and MainActivityTest.open, but prints instead
 * of asserting. show builds an activity from an intent through its full lifecycle and walks the
 * window's view tree. start chains two calls to show across the splash's wait.
 */
package com.ellezo.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher's part, with Robolectric as the host: starts the activity that the manifest names
 * MAIN/LAUNCHER, lets the splash run its 4500 ms, starts the activity that the splash asks for and
 * prints each screen with its visible texts. Not a test: the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Moving the main looper's clock 4500 ms runs the splash's delayed hand-over. Its intent
        // is then read with getNextStartedActivity; with a shorter wait that returns null, and
        // show fails on it.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so an intent without one makes
        // getComponent null and this throws.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden branch such as a
        // GONE layout is skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint instead, so empty inputs still appear. A TextView
            // with neither text nor hint prints nothing.
            CharSequence text = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (text != null) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
