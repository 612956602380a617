/*
 * Gives typed access to the views of the splash screen layout so callers need no repeated lookups.
 * Both inflate overloads build the view tree from the layout resource and hand its root to bind.
 * bind finds each required child by id in a fixed order and builds the binding only when all are
 * present; otherwise it throws an exception naming the first id it could not find. The root itself
 * is cast to RelativeLayout and exposed both through getRoot() and as splashRoot, and every field
 * is final once built.
 */
package com.ellezo.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellezo.student.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The view given to bind, after the cast; it is the same object as splashRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar goldProgress;

  @NonNull
  public final ImageView lightRays;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RelativeLayout logoContainer;

  @NonNull
  public final View logoGlow;

  @NonNull
  public final ImageView logoGlowRing;

  @NonNull
  public final FrameLayout particleContainer;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Not found by id: bind fills it from the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout splashRoot;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView txtAppRole;

  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtPreparing;

  @NonNull
  public final TextView txtSchoolName;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar goldProgress, @NonNull ImageView lightRays,
      @NonNull LinearLayout loadingLayout, @NonNull RelativeLayout logoContainer,
      @NonNull View logoGlow, @NonNull ImageView logoGlowRing,
      @NonNull FrameLayout particleContainer, @NonNull ImageView splashLogo,
      @NonNull RelativeLayout splashRoot, @NonNull LinearLayout textContainer,
      @NonNull TextView txtAppRole, @NonNull TextView txtLoading, @NonNull TextView txtPreparing,
      @NonNull TextView txtSchoolName) {
    this.rootView = rootView;
    this.goldProgress = goldProgress;
    this.lightRays = lightRays;
    this.loadingLayout = loadingLayout;
    this.logoContainer = logoContainer;
    this.logoGlow = logoGlow;
    this.logoGlowRing = logoGlowRing;
    this.particleContainer = particleContainer;
    this.splashLogo = splashLogo;
    this.splashRoot = splashRoot;
    this.textContainer = textContainer;
    this.txtAppRole = txtAppRole;
    this.txtLoading = txtLoading;
    this.txtPreparing = txtPreparing;
    this.txtSchoolName = txtSchoolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the layout's root, so
    // the root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, so it returns the inflated
    // root rather than the parent, which is the view bind needs. The parent is still passed so the
    // root's layout params can be generated.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Views are checked in this order. For example, if gold_progress exists but light_rays does
    // not, id still holds R.id.light_rays at the break, so that is the name reported.
    missingId: {
      id = R.id.gold_progress;
      // The lookup searches beneath rootView and returns null when no view there has the id.
      ProgressBar goldProgress = ViewBindings.findChildViewById(rootView, id);
      if (goldProgress == null) {
        break missingId;
      }

      id = R.id.light_rays;
      ImageView lightRays = ViewBindings.findChildViewById(rootView, id);
      if (lightRays == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.logo_container;
      RelativeLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logo_glow;
      View logoGlow = ViewBindings.findChildViewById(rootView, id);
      if (logoGlow == null) {
        break missingId;
      }

      id = R.id.logo_glow_ring;
      ImageView logoGlowRing = ViewBindings.findChildViewById(rootView, id);
      if (logoGlowRing == null) {
        break missingId;
      }

      id = R.id.particle_container;
      FrameLayout particleContainer = ViewBindings.findChildViewById(rootView, id);
      if (particleContainer == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // No lookup is made here. rootView must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      RelativeLayout splashRoot = (RelativeLayout) rootView;

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.txt_app_role;
      TextView txtAppRole = ViewBindings.findChildViewById(rootView, id);
      if (txtAppRole == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_preparing;
      TextView txtPreparing = ViewBindings.findChildViewById(rootView, id);
      if (txtPreparing == null) {
        break missingId;
      }

      id = R.id.txt_school_name;
      TextView txtSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (txtSchoolName == null) {
        break missingId;
      }

      // The code reaches this point only when every lookup found its view, so every argument is
      // non-null.
      return new ActivitySplashBinding((RelativeLayout) rootView, goldProgress, lightRays,
          loadingLayout, logoContainer, logoGlow, logoGlowRing, particleContainer, splashLogo,
          splashRoot, textContainer, txtAppRole, txtLoading, txtPreparing, txtSchoolName);
    }
    // The code reaches this point only through a break. getResourceName turns the numeric id into
    // its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
