/*
 * Binds the configuration screen layout to typed fields, so callers reach its button, host input,
 * two images and prompt text without their own lookups. Both inflate overloads create the root
 * view and hand it to bind. bind resolves each view under that root in a fixed order and builds
 * the instance only when every one is present; otherwise it throws.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

public final class ActivityAppConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etDomainHost;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivDummy;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvEnterHost;

  private ActivityAppConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText etDomainHost,
      @NonNull ImageView imgLogo, @NonNull ImageView ivDummy, @NonNull ConstraintLayout main,
      @NonNull TextView tvEnterHost) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDomainHost = etDomainHost;
    this.imgLogo = imgLogo;
    this.ivDummy = ivDummy;
    this.main = main;
    this.tvEnterHost = tvEnterHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off here, but the parent is still passed, so the root gets the parent's layout
    // params and the returned view is the layout root that bind needs. Attaching happens below
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_app_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppConfigurationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so after a break id names the first absent view. A
    // layout missing both the button and the host field reports only the button.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_domain_host;
      EditText etDomainHost = ViewBindings.findChildViewById(rootView, id);
      if (etDomainHost == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.iv_dummy;
      ImageView ivDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivDummy == null) {
        break missingId;
      }

      // This line has no lookup and no null check. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_enter_host;
      TextView tvEnterHost = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterHost == null) {
        break missingId;
      }

      return new ActivityAppConfigurationBinding((ConstraintLayout) rootView, btnSubmit,
          etDomainHost, imgLogo, ivDummy, main, tvEnterHost);
    }
    // Converts the saved id into its resource name, in package:type/entry form, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
