/*
 * Binds the main screen layout: a header view, a progress overlay, the fragment container, a
 * header progress bar and a logout label. bind looks up each of these under the root in a fixed
 * order and returns a filled instance only when all exist; otherwise it throws, naming the first
 * one absent. The inflate overloads only create the root and pass it to bind.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a widget of any kind carrying this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View lytHead;

  @NonNull
  public final ConstraintLayout lytProgressbar;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FragmentContainerView navFragment;

  @NonNull
  public final ProgressBar pbCustomHeader;

  @NonNull
  public final TextView tvLogout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View lytHead,
      @NonNull ConstraintLayout lytProgressbar, @NonNull ConstraintLayout main,
      @NonNull FragmentContainerView navFragment, @NonNull ProgressBar pbCustomHeader,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.lytHead = lytHead;
    this.lytProgressbar = lytProgressbar;
    this.main = main;
    this.navFragment = navFragment;
    this.pbCustomHeader = pbCustomHeader;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching is left to the next step so that bind
    // always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // On a layout lacking pb_custom_header, the first three lookups succeed and the break leaves
    // id at R.id.pb_custom_header. The exception message then ends with that view's resource name.
    missingId: {
      id = R.id.lyt_head;
      View lytHead = ViewBindings.findChildViewById(rootView, id);
      if (lytHead == null) {
        break missingId;
      }

      id = R.id.lyt_progressbar;
      // The assignment casts the found view. A view with this id that is not a ConstraintLayout
      // therefore throws ClassCastException instead of taking the break.
      ConstraintLayout lytProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (lytProgressbar == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nav_fragment;
      FragmentContainerView navFragment = ViewBindings.findChildViewById(rootView, id);
      if (navFragment == null) {
        break missingId;
      }

      id = R.id.pb_custom_header;
      ProgressBar pbCustomHeader = ViewBindings.findChildViewById(rootView, id);
      if (pbCustomHeader == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, lytHead, lytProgressbar, main,
          navFragment, pbCustomHeader, tvLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
