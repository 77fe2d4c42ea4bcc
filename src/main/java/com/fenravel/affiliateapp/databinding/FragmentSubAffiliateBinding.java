/*
 * Gives typed access to the sub-affiliate layout: two images, two inner ConstraintLayouts and a
 * WebView under a ConstraintLayout root. Both inflate forms inflate the layout without letting the
 * inflater attach it, optionally add it to the parent, and pass the tree to bind. bind checks five
 * children by id, one at a time. It stops at the first one not found, throwing a
 * NullPointerException that carries its resource name. Otherwise it builds the binding around the
 * cast root.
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

/**
 * Holds the views of the sub-affiliate dialog layout: close and loader images, the loader and
 * WebView containers and the WebView.
 */
public final class FragmentSubAffiliateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ConstraintLayout lytLoader;

  @NonNull
  public final ConstraintLayout lytWebView;

  @NonNull
  public final WebView wvSubAffiliate;

  /**
   * Reached only through bind after all five lookups succeeded, so no field holds null.
   */
  private FragmentSubAffiliateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLoader, @NonNull ConstraintLayout lytLoader,
      @NonNull ConstraintLayout lytWebView, @NonNull WebView wvSubAffiliate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLoader = ivLoader;
    this.lytLoader = lytLoader;
    this.lytWebView = lytWebView;
    this.wvSubAffiliate = wvSubAffiliate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast. For a binding inflated with attachToParent true, its parent
    // is the container given to inflate.
    return rootView;
  }

  @NonNull
  public static FragmentSubAffiliateBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubAffiliateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false on purpose; the explicit addView below
    // does the attaching once inflation is done.
    View root = inflater.inflate(R.layout.fragment_sub_affiliate, parent, false);
    if (attachToParent) {
      // parent must not be null here, because it is dereferenced whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubAffiliateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block replaces five nested checks: a failed lookup breaks out with id still
    // holding that view's id. The order is close image, loader image, loader container, web view
    // container, WebView. So when only lyt_web_view and wv_sub_affiliate are gone, the error names
    // lyt_web_view.
    missingId: {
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

      id = R.id.lyt_loader;
      ConstraintLayout lytLoader = ViewBindings.findChildViewById(rootView, id);
      if (lytLoader == null) {
        break missingId;
      }

      id = R.id.lyt_web_view;
      ConstraintLayout lytWebView = ViewBindings.findChildViewById(rootView, id);
      if (lytWebView == null) {
        break missingId;
      }

      id = R.id.wv_sub_affiliate;
      WebView wvSubAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (wvSubAffiliate == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ConstraintLayout.
      return new FragmentSubAffiliateBinding((ConstraintLayout) rootView, ivClose, ivLoader,
          lytLoader, lytWebView, wvSubAffiliate);
    }
    // Converts the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
