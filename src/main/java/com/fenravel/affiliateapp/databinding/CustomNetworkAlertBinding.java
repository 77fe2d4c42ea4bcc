/*
 * Binds the network alert layout, exposing a card, a cancel image, a ticket image and a label as
 * typed fields. bind checks the four ids in order under the root. It throws with the resource name
 * of the first one it cannot find, so a returned binding always holds all four views.
 */
package com.fenravel.affiliateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.affiliateapp.R;

public final class CustomNetworkAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView crdDownload;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTicket;

  @NonNull
  public final TextView tvDownload;

  private CustomNetworkAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView crdDownload, @NonNull ImageView ivCancel, @NonNull ImageView ivTicket,
      @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.crdDownload = crdDownload;
    this.ivCancel = ivCancel;
    this.ivTicket = ivTicket;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNetworkAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNetworkAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_network_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNetworkAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If only tv_download is absent, three lookups succeed and id holds R.id.tv_download at the
    // break. The exception message then ends with that view's resource name.
    missingId: {
      id = R.id.crd_download;
      CardView crdDownload = ViewBindings.findChildViewById(rootView, id);
      if (crdDownload == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_ticket;
      ImageView ivTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivTicket == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // None of the lookups above check the root's type. A root that is not a ConstraintLayout
      // throws ClassCastException only here, after all four children are found.
      return new CustomNetworkAlertBinding((ConstraintLayout) rootView, crdDownload, ivCancel,
          ivTicket, tvDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
