/*
 * Runs the sign-in and portal screen. onCreate builds the view binding, sets up the WebView,
 * refills any saved credentials, then wires the four buttons. Sign-in, forgot-password, retry and
 * pull-to-refresh all act through the one WebView. Its callbacks then drive the rest of the
 * screen: onPageFinished stops the spinners and hides the sign-in card, onReceivedError swaps the
 * WebView for the offline layout, and progress moves the progress bar. Credentials last between
 * openings in one private preferences file.
 */
package com.ellezo.student;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellezo.student.databinding.ActivityMainBinding;

import java.nio.charset.StandardCharsets;

/**
 * Main screen that SplashActivity hands over to: a sign-in card (login_overlay) over a WebView that
 * shows the school's web portal. Signing in posts the form to the portal in the WebView; once a
 * page has loaded, the card hides and the portal stays in view.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Name of the preferences file that loadSavedCredentials reads and attemptLogin writes. Both
     * must use the same name and the same keys (remember, username, password) for a saved sign-in
     * to come back.
     */
    private static final String PREFS_NAME = "login_prefs";

    /**
     * Set in onCreate before anything else runs. Every listener and callback below reaches its
     * views through it, so none may run before onCreate.
     */
    private ActivityMainBinding binding;
    /**
     * Starts false, matching a password field that masks its text. Each click flips it, and the
     * new value picks the transformation and the icon.
     */
    private boolean isPasswordVisible = false;

    /**
     * The school server's address, ending in a slash: the system property ellezo.server when it is
     * set, else the emulator's name for its host.
     */
    static String serverAddress() {
        // System.getProperty gives the default only when the property is absent, so tests can
        // point the app at a local server. Callers append a file name straight after the trailing
        // slash, e.g. the default plus login.php.
        return System.getProperty("ellezo.server", "http://10.0.2.2/nseg_kherli/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before setupWebView and
        // loadSavedCredentials, which both reach views through it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWebView();
        loadSavedCredentials();

        binding.btnLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        binding.btnTogglePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        binding.btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain GET in the same WebView. When it finishes, onPageFinished hides the
                // sign-in card just as after a sign-in, so the page shows in full.
                binding.webview.loadUrl(serverAddress() + "forgot_password.php");
            }
        });

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what onReceivedError did: it hides the offline layout and shows the
                // WebView again, then reloads the last load. Another failure brings the offline
                // layout back through onReceivedError.
                binding.offlineLayout.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);
                binding.webview.reload();
            }
        });
    }

    private void setupWebView() {
        WebSettings settings = binding.webview.getSettings();
        // Scripts and DOM storage are both off by default in a WebView; the portal's pages get
        // both here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A WebViewClient that does not override shouldOverrideUrlLoading keeps links in the WebView.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every finished page, not only after a sign-in, so it also ends a
                // pull-to-refresh spinner.
                stopSpinners();
                // The portal's page is in, so the sign-in card gives way to it
                binding.loginOverlay.setVisibility(View.GONE);
            }

            /** Called for the page itself only, not for the images or scripts that it loads. */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Stopping the spinners first keeps a failed sign-in from leaving the login button
                // stuck on its spinner.
                stopSpinners();
                binding.webview.setVisibility(View.GONE);
                // Three lines: the two string resources, then the engine's own description of the
                // failure.
                binding.txtError.setText(getString(R.string.offline_title) + "\n"
                        + getString(R.string.offline_message) + "\n" + description);
                binding.offlineLayout.setVisibility(View.VISIBLE);
            }
        });

        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // Below 100 the bar shows the percent; at 100 it hides. For example, 40 shows a
                // bar two-fifths full, and 100 hides it.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner the swipe started is stopped in stopSpinners, which both
                // WebViewClient callbacks call.
                binding.webview.reload();
            }
        });
    }

    /** Stops the refresh spinner and gives the login button its text back. */
    private void stopSpinners() {
        // Called whatever started the load, so it also resets the login button after a refresh or
        // a link. Setting a view GONE or VISIBLE when it already is changes nothing.
        binding.swipeRefresh.setRefreshing(false);
        binding.loginSpinner.setVisibility(View.GONE);
        binding.btnLoginText.setVisibility(View.VISIBLE);
    }

    private void loadSavedCredentials() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Fields are filled only when remember was saved as true; otherwise they keep what the
        // layout gives them. A missing key reads as an empty string.
        if (prefs.getBoolean("remember", false)) {
            binding.etUsername.setText(prefs.getString("username", ""));
            binding.etPassword.setText(prefs.getString("password", ""));
            binding.cbRemember.setChecked(true);
        }
    }

    /**
     * Refuses an empty field with an error on it. Otherwise keeps or forgets the credentials as
     * cb_remember says and posts them as a URL-encoded form to login.php in the WebView.
     */
    private void attemptLogin() {
        // The username is trimmed, so a name of only spaces counts as empty. The password is kept
        // as typed, so leading or trailing spaces are sent as part of it.
        String username = binding.etUsername.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        // The checks stop at the first empty field. With both empty, only the username shows an
        // error, and nothing is saved or posted.
        if (TextUtils.isEmpty(username)) {
            binding.etUsername.setError("Enter your username");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            binding.etPassword.setError("Enter your password");
            return;
        }

        // Preferences are written before the post goes out, so they change even when the sign-in
        // then fails. Unchecked, clear removes every key in this file, not just the three written
        // here.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        if (binding.cbRemember.isChecked()) {
            editor.putBoolean("remember", true)
                    .putString("username", username)
                    .putString("password", password);
        } else {
            editor.clear();
        }
        // apply writes in the background and reports no failure.
        editor.apply();

        // The spinner stays until a page finishes or fails; stopSpinners puts the text back.
        binding.btnLoginText.setVisibility(View.GONE);
        binding.loginSpinner.setVisibility(View.VISIBLE);
        // Uri.encode percent-encodes everything but letters, digits and a few marks, so an & or =
        // in a value cannot split the form. For example, p@ss word becomes p%40ss%20word, as
        // MainActivityTest expects.
        String postData = "username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
        // postUrl sends the bytes as the body of a POST and shows the response as the page, as a
        // browser form would.
        binding.webview.postUrl(serverAddress() + "login.php",
                postData.getBytes(StandardCharsets.UTF_8));
    }

    private void togglePasswordVisibility() {
        // Flipped first, so the branch below sets the state the field is entering.
        isPasswordVisible = !isPasswordVisible;
        if (isPasswordVisible) {
            // HideReturnsTransformationMethod shows the characters as typed.
            binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.btnTogglePassword.setImageResource(R.drawable.ic_eye_hide);
        } else {
            binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.btnTogglePassword.setImageResource(R.drawable.ic_eye_show);
        }
        // Changing the transformation moves the cursor to the start, so put it back at the end
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    /** Goes back in the portal's history where it can, else asks before closing the app. */
    @Override
    public void onBackPressed() {
        // With a single page loaded there is no history, so right after the first page back goes
        // to the exit dialog.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
            return;
        }
        // The cancel button has no listener, so it only closes the dialog; only the positive
        // button finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.exit_cancel, null)
                .show();
    }
}
