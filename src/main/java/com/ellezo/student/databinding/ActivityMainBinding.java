/*
 * Holds typed references to the views of the activity_main layout, looked up once so callers need
 * no repeated findViewById calls. inflate builds the view tree from the layout and hands its root
 * to bind. bind looks up each required child by id and throws, naming the missing id, if any is
 * absent. The public fields expose the found views, from two EditText fields and a CheckBox to a
 * WebView, a SwipeRefreshLayout and two ProgressBars. getRoot returns the root RelativeLayout.
 */
package com.ellezo.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellezo.student.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to RelativeLayout,
   * so a root of another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundCampus;

  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final RelativeLayout btnLoginLayout;

  @NonNull
  public final TextView btnLoginText;

  @NonNull
  public final ImageButton btnTogglePassword;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout featuresRow;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final ImageView icPass;

  @NonNull
  public final ImageView icUser;

  @NonNull
  public final LinearLayout loginCard;

  @NonNull
  public final ScrollView loginOverlay;

  @NonNull
  public final ProgressBar loginSpinner;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the public fields is ever
   * null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundCampus, @NonNull TextView btnForgot,
      @NonNull RelativeLayout btnLoginLayout, @NonNull TextView btnLoginText,
      @NonNull ImageButton btnTogglePassword, @NonNull CheckBox cbRemember,
      @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull LinearLayout featuresRow, @NonNull LinearLayout headerSection,
      @NonNull ImageView icPass, @NonNull ImageView icUser, @NonNull LinearLayout loginCard,
      @NonNull ScrollView loginOverlay, @NonNull ProgressBar loginSpinner,
      @NonNull LinearLayout offlineLayout, @NonNull ProgressBar progressBar,
      @NonNull Button retryButton, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView txtError, @NonNull WebView webview) {
    this.rootView = rootView;
    this.backgroundCampus = backgroundCampus;
    this.btnForgot = btnForgot;
    this.btnLoginLayout = btnLoginLayout;
    this.btnLoginText = btnLoginText;
    this.btnTogglePassword = btnTogglePassword;
    this.cbRemember = cbRemember;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.featuresRow = featuresRow;
    this.headerSection = headerSection;
    this.icPass = icPass;
    this.icUser = icUser;
    this.loginCard = loginCard;
    this.loginOverlay = loginOverlay;
    this.loginSpinner = loginSpinner;
    this.offlineLayout = offlineLayout;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.swipeRefresh = swipeRefresh;
    this.txtError = txtError;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no LayoutParams from a parent and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent serves only to build the root's
    // LayoutParams. When attachToParent is true the root is then added by addView, and parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first missing one.
   * ViewBindings.findChildViewById searches rootView's descendants for each id. Because id always
   * holds the last id tried, the error names exactly the view that was not found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // missingId labels this block; break missingId jumps past the return to the code after the
    // block. Labels and local variables live in separate namespaces, so the later String of the
    // same name does not clash.
    missingId: {
      id = R.id.background_campus;
      ImageView backgroundCampus = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCampus == null) {
        break missingId;
      }

      id = R.id.btn_forgot;
      TextView btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.btn_login_layout;
      RelativeLayout btnLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginLayout == null) {
        break missingId;
      }

      id = R.id.btn_login_text;
      TextView btnLoginText = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginText == null) {
        break missingId;
      }

      id = R.id.btn_toggle_password;
      ImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.cb_remember;
      CheckBox cbRemember = ViewBindings.findChildViewById(rootView, id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.features_row;
      LinearLayout featuresRow = ViewBindings.findChildViewById(rootView, id);
      if (featuresRow == null) {
        break missingId;
      }

      id = R.id.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.ic_pass;
      ImageView icPass = ViewBindings.findChildViewById(rootView, id);
      if (icPass == null) {
        break missingId;
      }

      id = R.id.ic_user;
      ImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.login_card;
      LinearLayout loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.login_overlay;
      ScrollView loginOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loginOverlay == null) {
        break missingId;
      }

      id = R.id.login_spinner;
      ProgressBar loginSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginSpinner == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null views.
      return new ActivityMainBinding((RelativeLayout) rootView, backgroundCampus, btnForgot,
          btnLoginLayout, btnLoginText, btnTogglePassword, cbRemember, etPassword, etUsername,
          featuresRow, headerSection, icPass, icUser, loginCard, loginOverlay, loginSpinner,
          offlineLayout, progressBar, retryButton, swipeRefresh, txtError, webview);
    }
    // getResourceName returns the full "package:id/name" form, for example
    // "com.ellezo.student:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing. A layout without a
    // required id fails here at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
