/*
 * Gives typed access to the home layout's root and its four required children. Both inflate forms
 * build the tree detached, add it to the parent afterwards only when asked, and pass it to bind.
 * bind can also wrap a tree built elsewhere. It looks the children up by id in a fixed order and
 * throws at the first one that is absent, naming it, so a layout that drops or renames one of
 * these views fails at inflation instead of later. The root itself must be a ConstraintLayout
 * because bind casts it.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

/**
 * Holds the views of the home fragment layout: the home WebView, its loading panel and the error
 * panel with its refresh text.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytLoading;

  @NonNull
  public final ConstraintLayout lytNoInternet;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final WebView wvWhatsapp;

  /**
   * The constructor is private, so instances come only from bind, which calls it after every
   * lookup has succeeded; none of the fields can therefore hold null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytLoading, @NonNull ConstraintLayout lytNoInternet,
      @NonNull TextView tvRefresh, @NonNull WebView wvWhatsapp) {
    this.rootView = rootView;
    this.lytLoading = lytLoading;
    this.lytNoInternet = lytNoInternet;
    this.tvRefresh = tvRefresh;
    this.wvWhatsapp = wvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. This suits callers that
    // place the root themselves, for example as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it. The inflater is told not
    // to attach; the step below does the attaching once inflation is complete.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A caller that asks to attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the missing view. For
    // example, with both tv_refresh and wv_whatsapp absent, the message names tv_refresh because
    // it is checked first. findChildViewById searches below the root, so the root's own id never
    // matches.
    missingId: {
      id = R.id.lyt_loading;
      ConstraintLayout lytLoading = ViewBindings.findChildViewById(rootView, id);
      if (lytLoading == null) {
        break missingId;
      }

      id = R.id.lyt_no_internet;
      ConstraintLayout lytNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lytNoInternet == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.wv_whatsapp;
      WebView wvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (wvWhatsapp == null) {
        break missingId;
      }

      // This is reached only when all four views were found. A root of any type other than
      // ConstraintLayout fails this cast with ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, lytLoading, lytNoInternet,
          tvRefresh, wvWhatsapp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
