/*
 * Binds the custom progress layout, giving typed access to its loader image and loading text. bind
 * requires both views under the root and throws, naming the missing id, when either is absent.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

public final class CustomProgressBarXmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final TextView tvLoading;

  private CustomProgressBarXmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoader, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivLoader = ivLoader;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressBarXmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressBarXmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is off gives the root the parent's layout params and keeps
    // the returned view as the layout root for bind. The parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.custom_progress_bar_xml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressBarXmlBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The two checks run in order. A layout lacking both views reports iv_loader only, because the
    // break happens before tv_loading is searched.
    missingId: {
      id = R.id.iv_loader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // This line is reached only when both lookups found their views, so neither field is ever
      // null. The root cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new CustomProgressBarXmlBinding((ConstraintLayout) rootView, ivLoader, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
