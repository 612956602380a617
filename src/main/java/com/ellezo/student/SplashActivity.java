/*
 * Shows an animated splash screen and then opens MainActivity. onCreate first installs a
 * process-wide uncaught exception handler that writes the stack trace to a private file and posts
 * it over HTTP. It then sets up the window and starts a timeline of delayed Runnables on one
 * main-thread Handler. Looping animators and a self-reposting particle spawner run alongside the
 * timed steps until the 4500 ms step calls transitionToMain. The isTransitioned flag, checked by
 * the timed steps and the loops, and cleanupAnimations, also run from onDestroy, stop the pending
 * work once the hand-off starts or the activity goes away.
 */
package com.ellezo.student;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ellezo.student.databinding.ActivitySplashBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding binding;

    /**
     * A single main-looper Handler carries both the timed steps and the particle loop, so
     * removeCallbacksAndMessages(null) in cleanupAnimations drops all of them in one call.
     */
    private final Handler animHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so a second start call sees it non-null and returns, and so
     * cleanupAnimations can cancel it and reset it to null.
     */
    private ValueAnimator ringRotationAnimator;
    private ValueAnimator pulseAnimator;
    private Runnable particleSpawnRunnable;
    
    /**
     * Holds each particle added to the container until its fade-out ends; cleanupAnimations uses
     * it to detach the particles still on screen.
     */
    private final List<View> particleViews = new ArrayList<>();
    /**
     * Set once, by transitionToMain; after that the timed steps, the particle loop and both
     * animator listeners return early.
     */
    private boolean isTransitioned = false;

    /**
     * The handler is installed before super.onCreate, so a crash in the rest of creation is also
     * recorded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Global crash handler: saves the crash locally and posts it to the crash log endpoint
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The report is the exception's toString followed by one "at" line per stack frame
                // of the top-level throwable.
                StringBuilder sb = new StringBuilder();
                sb.append("Student App Splash Crash:\n");
                sb.append(throwable.toString()).append("\n");
                for (StackTraceElement element : throwable.getStackTrace()) {
                    sb.append("    at ").append(element.toString()).append("\n");
                }
                String logText = sb.toString();

                // Save crash message locally just in case
                try {
                    // FileWriter without the append flag truncates the file, so crash_local.log in
                    // app-private storage holds only the latest report.
                    java.io.File file = new java.io.File(getFilesDir(), "crash_local.log");
                    java.io.FileWriter writer = new java.io.FileWriter(file);
                    writer.write(logText);
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Send crash record to the server via HTTP
                Thread sendThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String urlStr = MainActivity.serverAddress() + "log_crash.php";
                        sendPost(urlStr, logText);
                    }
                });
                sendThread.start();
                // Waits at most 1000 ms for the upload thread before ending the process.
                try {
                    sendThread.join(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ends the process directly; the exception is not passed to any earlier default
                // handler.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        });

        super.onCreate(savedInstanceState);
        
        // Block screenshots and screen recording
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // binding must be set before startSequentialTimeline, which reads its views.
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Use modern insets controller for Android 11+ (API 30+) or legacy flags for below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // getInsetsController can return null here, for example before the window's decor
            // exists, hence the check.
            android.view.WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(android.view.WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        startSequentialTimeline();
    }

    /**
     * Sends body as a UTF-8 text/plain POST with 1000 ms connect and read timeouts.
     * getResponseCode is called only to make the request complete, and its value is ignored. Any
     * failure is printed and swallowed, so the caller gets no error.
     */
    private static void sendPost(String urlStr, String body) {
        try {
            java.net.URL url = new java.net.URL(urlStr);
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain");
            conn.setDoOutput(true);
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            java.io.OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Times are measured from onCreate. The ring and logo fade in over 800 ms from 0. The rays
     * start at 200 ms. The title runs from 1200 to 2000 ms. The loading row runs from 2000 to 2600
     * ms. The hand-off comes at 4500 ms.
     */
    private void startSequentialTimeline() {
        // Start looping animations immediately on creation
        binding.splashRoot.setAlpha(1.0f);
        startRingRotation();
        startPulseAnimation();
        startParticleSystem();
        
        // 1. Glow ring and logo pop and fade in
        binding.logoGlowRing.animate()
                .alpha(0.6f)
                .setDuration(800)
                .start();
        
        // The logo starts at 85% size, so this animation grows it to full size while it fades in.
        binding.splashLogo.setScaleX(0.85f);
        binding.splashLogo.setScaleY(0.85f);
        binding.splashLogo.animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // 2. Light Rays fade in slowly
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same guard sits in each timed step, so a callback that fires late does not
                // animate the views of an activity that is leaving.
                if (isFinishing() || isDestroyed() || isTransitioned) return;
                binding.lightRays.animate().alpha(0.15f).setDuration(1000).start();
            }
        }, 200);

        // 3. Title text fades in
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() || isTransitioned) return;
                binding.textContainer.animate()
                        .alpha(1.0f)
                        .translationY(0f)
                        .setDuration(800)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        }, 1200);

        // 4. Loading layout fades in
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() || isTransitioned) return;
                binding.loadingLayout.animate()
                        .alpha(1.0f)
                        .setDuration(600)
                        .start();
            }
        }, 2000);

        // 5. Transition to Main Activity after 4500ms
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the other steps this one skips the isTransitioned check, because
                // transitionToMain tests that flag itself.
                if (isFinishing() || isDestroyed()) return;
                transitionToMain();
            }
        }, 4500);
    }

    /**
     * Rotates the ring 0 to 360 degrees linearly every 12 s, forever. The non-null check turns a
     * second call into a no-op.
     */
    private void startRingRotation() {
        if (ringRotationAnimator != null || isFinishing() || isDestroyed()) return;
        // 360 degree rotation over 12 seconds for elegant, flowing rotation
        ringRotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        ringRotationAnimator.setDuration(12000);
        ringRotationAnimator.setInterpolator(new android.view.animation.LinearInterpolator());
        ringRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener cancels its own animator once the activity leaves, so it stops even
                // when cleanupAnimations has not run.
                if (isFinishing() || isDestroyed() || isTransitioned) {
                    animation.cancel();
                    return;
                }
                float val = (float) animation.getAnimatedValue();
                binding.logoGlowRing.setRotation(val);
            }
        });
        ringRotationAnimator.start();
    }

    /**
     * Drives the logo's breathing. With REVERSE each 2200 ms pass goes 0 to 1 and then 1 to 0, so
     * one full breath lasts 4400 ms.
     */
    private void startPulseAnimation() {
        if (pulseAnimator != null || isFinishing() || isDestroyed()) return;
        // Pulsing scale (from 0.0 to 1.0, reversing) over 2.2 seconds
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseAnimator.setDuration(2200);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing() || isDestroyed() || isTransitioned) {
                    animation.cancel();
                    return;
                }
                // Example: at progress 0.5 the scale is 0.97 + 0.03 = 1.00 and the glow alpha is
                // 0.2 + 0.25 = 0.45.
                float progress = (float) animation.getAnimatedValue(); // 0.0 to 1.0
                float scale = 0.97f + (progress * 0.06f); // 0.97 to 1.03 (elegant subtle scale)
                binding.logoContainer.setScaleX(scale);
                binding.logoContainer.setScaleY(scale);
                
                // Glow brightens as the logo grows so it breathes
                float glowAlpha = 0.2f + (progress * 0.5f); // 0.2 to 0.7
                binding.logoGlow.setAlpha(glowAlpha);
            }
        });
        pulseAnimator.start();
    }

    /**
     * Posts a Runnable that spawns one particle and reposts itself every 300 ms until the activity
     * leaves or transitions. The first spawn runs on the Handler's next pass.
     */
    private void startParticleSystem() {
        particleSpawnRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() || isTransitioned) return;
                spawnSingleParticle();
                // Spawn a new speck every 300ms (very soft, continuous magical particles)
                animHandler.postDelayed(this, 300);
            }
        };
        animHandler.post(particleSpawnRunnable);
    }

    private void spawnSingleParticle() {
        if (isFinishing() || isDestroyed() || isTransitioned) return;
        final ViewGroup container = binding.particleContainer;
        if (container == null) return;

        // A new Random is created per particle; it is used only for size, position, drift and
        // duration.
        Random random = new Random();
        
        // Let's create a tiny particle view (2dp plus 0-3px)
        final View particle = new View(this);
        float density = getResources().getDisplayMetrics().density;
        // Size in pixels is 2 dp plus 0 to 3 px; at density 3.0 that gives 6 to 9 px.
        int size = (int) (2 * density + random.nextInt(4));
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.parseColor("#E6C875")); // Golden light color
        particle.setBackground(gd);
        particle.setAlpha(0f); // start transparent
        
        container.addView(particle, params);
        particleViews.add(particle);

        // Set starting coordinates around the container center
        int w = container.getWidth();
        int h = container.getHeight();
        // Before the first layout the container reports a width or height of 0, so the screen size
        // stands in to find the center.
        if (w == 0 || h == 0) {
            w = getResources().getDisplayMetrics().widthPixels;
            h = getResources().getDisplayMetrics().heightPixels;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        
        // Start particles within 50dp of the center
        float startX = cx - (50 * density) + (random.nextInt((int)(100 * density)));
        float startY = cy - (50 * density) + (random.nextInt((int)(100 * density)));
        
        particle.setX(startX);
        particle.setY(startY);

        // Calculate soft translation vector (upwards to float in the wind/air)
        float travelY = -(120 * density) - (random.nextInt((int)(80 * density))); // Move UP 120-200dp
        // At density 2.0 this is -60 plus nextInt(120), giving a sideways drift from -60 to +59
        // px.
        float travelX = -(30 * density) + (random.nextInt((int)(60 * density)));   // Wind sway horizontally +/- 30dp

        // Fade in -> Travel -> Fade out
        particle.animate()
                .translationXBy(travelX)
                .translationYBy(travelY)
                .alpha(0.8f)
                .setDuration(1500 + random.nextInt(1500)) // 1.5s to 3.0s travel time
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    // The fade-in to 0.8 happens during the rise. When the rise ends a 300 ms fade
                    // to 0 follows, and its end removes the view from the container and from
                    // particleViews.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isFinishing() || isDestroyed()) return;
                        // Fade out quickly and cleanup memory
                        particle.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator anim) {
                                        if (isFinishing() || isDestroyed()) return;
                                        container.removeView(particle);
                                        particleViews.remove(particle);
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    /**
     * Called from the 4500 ms step. Setting the flag before any other work makes a repeat call
     * return at once.
     */
    private synchronized void transitionToMain() {
        if (isTransitioned) return; // Prevent multiple transitions/crashes
        isTransitioned = true;

        // Cleanup runs before startActivity, so no pending step or loop touches these views once
        // the hand-off begins.
        cleanupAnimations();
        
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack. The fade pair set right after applies to
        // this switch.
        finish();
        
        // Cross-fade into the main screen
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Clears all Handler messages, which covers the timed steps and the particle loop. It then
     * cancels and nulls both animators and detaches the remaining particle views. A second run
     * finds nulls and an empty list and does nothing more.
     */
    private void cleanupAnimations() {
        // Safe cleanup of all callbacks and animations
        animHandler.removeCallbacksAndMessages(null);
        if (ringRotationAnimator != null) {
            ringRotationAnimator.cancel();
            ringRotationAnimator = null;
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        try {
            for (View p : particleViews) {
                if (p != null) {
                    p.clearAnimation();
                    if (p.getParent() != null) {
                        ((ViewGroup) p.getParent()).removeView(p);
                    }
                }
            }
            // The list is cleared only after the loop, so it is not changed while it is being
            // iterated.
            particleViews.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs cleanup when the activity is destroyed without a hand-off, for example when it is
     * left during the splash.
     */
    @Override
    protected void onDestroy() {
        cleanupAnimations();
        super.onDestroy();
    }
}
