/*
 * Drives MainActivity as a user would, starting from the splash hand-over, with ellezo.server set
 * to a fixed address. No server is reached: postUrl is caught by a custom shadow, and page events
 * are raised by calling the installed WebViewClient and WebChromeClient directly. Each test opens
 * a fresh screen with open, reaches its views with bind, and checks visibility, errors, saved
 * preferences and dialogs. setUp and tearDown save and restore the default uncaught exception
 * handler and the property, so nothing leaks into the next test.
 */
package com.ellezo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellezo.student.databinding.ActivityMainBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowPostingWebView.class)
public class MainActivityTest {
    /**
     * Only compared as text, since the shadows record URLs rather than fetch them.
     */
    private static final String SERVER = "http://127.0.0.1:8080/nseg_kherli/";

    /** Robolectric's shadow WebView drops postUrl; this one records it. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Both stay null until postUrl is called, which lets a test prove nothing was posted.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Decoded as UTF-8 so tests can compare the form body as a string.
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * Launching the splash can replace the process-wide default handler, so it is put back after
     * each test.
     */
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void setUp() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        ShadowChoreographer.setPaused(true);
        // Set before open, so every URL the activity builds starts with SERVER.
        System.setProperty("ellezo.server", SERVER);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        System.clearProperty("ellezo.server");
    }

    /** Opens the main screen as the splash starts it. */
    private static MainActivity open() {
        SplashActivity splash = SplashActivityTest.launch().get();
        // 4500 ms is the splash's delay before it starts MainActivity. The started intent is
        // reused, so MainActivity gets whatever the splash passed.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // setup runs create, start, postCreate and resume and makes the window visible, so click
        // listeners and isShown behave as on a device.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Binds the views that the activity shows. */
    private static ActivityMainBinding bind(MainActivity activity) {
        // The content view's first child is the root that setContentView placed, so this reaches
        // the activity's own views rather than inflating new ones.
        return ActivityMainBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static WebViewClient client(ActivityMainBinding binding) {
        // The shadow keeps the client that setupWebView installed, so a test can fire page events
        // itself.
        return shadowOf(binding.webview).getWebViewClient();
    }

    private static void signIn(ActivityMainBinding binding, String username, String password) {
        binding.etUsername.setText(username);
        binding.etPassword.setText(password);
        // performClick goes through the real listener to attemptLogin.
        binding.btnLoginLayout.performClick();
    }

    @Test
    public void signInRefusesEmptyFieldsThenPostsTheFormAndShowsThePortal() {
        ActivityMainBinding binding = bind(open());
        ShadowPostingWebView webView = Shadow.extract(binding.webview);

        // An empty username with a password filled in. The next call fills the username and
        // empties the password, so each check is reached in turn.
        signIn(binding, "", "secret");
        assertEquals("Enter your username", binding.etUsername.getError().toString());
        signIn(binding, "amina", "");
        assertEquals("Enter your password", binding.etPassword.getError().toString());
        // Still null, so neither refused attempt reached postUrl.
        assertNull(webView.postedUrl);

        signIn(binding, "amina", "p@ss word");
        assertEquals(SERVER + "login.php", webView.postedUrl);
        // Uri.encode turns @ into %40 and the space into %20.
        assertEquals("username=amina&password=p%40ss%20word", webView.postedData);
        assertEquals(View.VISIBLE, binding.loginSpinner.getVisibility());
        assertEquals(View.GONE, binding.btnLoginText.getVisibility());

        // Firing onPageFinished by hand plays the part of the server's answer arriving.
        client(binding).onPageFinished(binding.webview, SERVER + "login.php");
        assertEquals(View.GONE, binding.loginSpinner.getVisibility());
        assertEquals(View.VISIBLE, binding.btnLoginText.getVisibility());
        assertEquals(View.GONE, binding.loginOverlay.getVisibility());
    }

    @Test
    public void toggleShowsAndHidesThePasswordWithTheCursorAtTheEnd() {
        ActivityMainBinding binding = bind(open());
        // Six characters, so the cursor must sit at 6 after each toggle.
        binding.etPassword.setText("secret");

        binding.btnTogglePassword.performClick();
        // After one click the field no longer masks, and the icon offers to hide again.
        assertFalse(binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_eye_hide, shadowOf(binding.btnTogglePassword.getDrawable()).getCreatedFromResId());
        assertEquals(6, binding.etPassword.getSelectionEnd());

        binding.btnTogglePassword.performClick();
        assertTrue(binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_eye_show, shadowOf(binding.btnTogglePassword.getDrawable()).getCreatedFromResId());
        assertEquals(6, binding.etPassword.getSelectionEnd());
    }

    @Test
    public void rememberMeKeepsTheCredentialsForTheNextOpeningOrForgetsThem() {
        ActivityMainBinding binding = bind(open());
        // Remember is checked before the sign-in, so the preferences hold the credentials when a
        // new activity opens.
        binding.cbRemember.setChecked(true);
        signIn(binding, "amina", "secret");

        // A fresh activity in the same test reads the same preferences file.
        binding = bind(open());
        assertEquals("amina", binding.etUsername.getText().toString());
        assertEquals("secret", binding.etPassword.getText().toString());
        assertTrue(binding.cbRemember.isChecked());

        // Unchecking and then signing in clears the file, so the next opening shows empty fields
        // and an unchecked box.
        binding.cbRemember.setChecked(false);
        signIn(binding, "amina", "secret");
        binding = bind(open());
        assertEquals("", binding.etUsername.getText().toString());
        assertFalse(binding.cbRemember.isChecked());
    }

    @Test
    public void forgotPasswordOpensItsPageInThePortal() {
        ActivityMainBinding binding = bind(open());
        binding.btnForgot.performClick();
        // getLastLoadedUrl records loadUrl calls, which is how this button loads, unlike sign-in's
        // postUrl.
        assertEquals(SERVER + "forgot_password.php", shadowOf(binding.webview).getLastLoadedUrl());

        // Any finished page hides the card, not only a sign-in's.
        client(binding).onPageFinished(binding.webview, SERVER + "forgot_password.php");
        assertEquals(View.GONE, binding.loginOverlay.getVisibility());
    }

    @Test
    public void portalRunsScriptsKeepsLinksShowsProgressAndRefreshes() {
        ActivityMainBinding binding = bind(open());
        assertTrue(binding.webview.getSettings().getJavaScriptEnabled());
        assertTrue(binding.webview.getSettings().getDomStorageEnabled());
        // False means the WebView loads the link itself instead of handing it to another app.
        assertFalse(client(binding).shouldOverrideUrlLoading(binding.webview, SERVER + "timetable.php"));

        // 40 is below 100, so the bar shows at 40; at 100 it must hide.
        shadowOf(binding.webview).getWebChromeClient().onProgressChanged(binding.webview, 40);
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals(40, binding.progressBar.getProgress());
        shadowOf(binding.webview).getWebChromeClient().onProgressChanged(binding.webview, 100);
        assertEquals(View.GONE, binding.progressBar.getVisibility());

        // Turned on by hand, as no real swipe happens here.
        binding.swipeRefresh.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so the test reads the private
        // mListener field by reflection and calls it as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(binding.swipeRefresh, "mListener")
                .onRefresh();
        // Exactly one reload since open, so opening the screen reloads nothing itself.
        assertEquals(1, shadowOf(binding.webview).getReloadInvocations());
        client(binding).onPageFinished(binding.webview, SERVER);
        // A finished page must end the refresh spinner through stopSpinners.
        assertFalse(binding.swipeRefresh.isRefreshing());
    }

    @Test
    public void failedPageShowsOfflineAndRetryLoadsItAgain() {
        MainActivity activity = open();
        ActivityMainBinding binding = bind(activity);
        // Signing in first turns the login spinner on, so the error path must be seen to hide it.
        signIn(binding, "amina", "secret");

        // The description string must come out as the third line of txtError.
        client(binding).onReceivedError(binding.webview, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", SERVER + "login.php");
        assertEquals(View.VISIBLE, binding.offlineLayout.getVisibility());
        assertEquals(View.GONE, binding.webview.getVisibility());
        assertEquals(View.GONE, binding.loginSpinner.getVisibility());
        assertEquals(activity.getString(R.string.offline_title) + "\n"
                + activity.getString(R.string.offline_message) + "\nnet::ERR_NAME_NOT_RESOLVED",
                binding.txtError.getText().toString());

        binding.retryButton.performClick();
        assertEquals(View.GONE, binding.offlineLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.webview.getVisibility());
        // The retry is the only reload, since the failed load was raised by hand.
        assertEquals(1, shadowOf(binding.webview).getReloadInvocations());
    }

    @Test
    public void backGoesBackInThePortalElseAsksBeforeClosing() {
        MainActivity activity = open();
        ActivityMainBinding binding = bind(activity);
        // Fakes history, so the first back press goes to goBack instead of the dialog.
        shadowOf(binding.webview).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(binding.webview).getGoBackInvocations());

        shadowOf(binding.webview).setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel only dismisses, and the dismissal is posted to the main looper, hence the idle
        // before checking.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
