/*
 * Binds the child web view dialog layout, giving typed access to its close and loader images, its
 * two inner layouts and the WebView. bind resolves all five under the supplied root in declaration
 * order and builds the instance only when none is missing. The root itself is cast, not looked up,
 * and unlike the screen bindings this class has no separate main field.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

public final class ChildWebViewDialogXmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoader;

  /**
   * A child container found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout lytChildWebView;

  @NonNull
  public final ConstraintLayout lytLoader;

  @NonNull
  public final WebView wvChildWebView;

  private ChildWebViewDialogXmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLoader,
      @NonNull ConstraintLayout lytChildWebView, @NonNull ConstraintLayout lytLoader,
      @NonNull WebView wvChildWebView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLoader = ivLoader;
    this.lytChildWebView = lytChildWebView;
    this.lytLoader = lytLoader;
    this.wvChildWebView = wvChildWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildWebViewDialogXmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildWebViewDialogXmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach off yields the layout's own root plus the parent's
    // layout params, which is what bind needs. addView below runs only on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.child_web_view_dialog_xml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildWebViewDialogXmlBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id pointing at the first absent
      // view, and later views are not checked.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.lyt_child_web_view;
      ConstraintLayout lytChildWebView = ViewBindings.findChildViewById(rootView, id);
      if (lytChildWebView == null) {
        break missingId;
      }

      id = R.id.lyt_loader;
      ConstraintLayout lytLoader = ViewBindings.findChildViewById(rootView, id);
      if (lytLoader == null) {
        break missingId;
      }

      id = R.id.wv_child_web_view;
      // findChildViewById returns null when no view under the root has this id, which takes the
      // break path. A view with the id that is not a WebView fails the assignment's cast instead.
      WebView wvChildWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvChildWebView == null) {
        break missingId;
      }

      return new ChildWebViewDialogXmlBinding((ConstraintLayout) rootView, ivClose, ivLoader,
          lytChildWebView, lytLoader, wvChildWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
