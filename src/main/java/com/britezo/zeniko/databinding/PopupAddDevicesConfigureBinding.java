/*
 * Binds the popup_add_devices_configure layout, a BLLinearLayout root with a LottieAnimationView
 * and a TextView, to typed fields. inflate hands the tree to bind, which finds both children by id
 * and throws, naming the first absent one, before any binding is built.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.britezo.zeniko.R;
import com.noober.background.view.BLLinearLayout;

public final class PopupAddDevicesConfigureBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library, so callers drive it through Lottie's
   * animation methods.
   */
  @NonNull
  public final LottieAnimationView ivGif;

  @NonNull
  public final TextView tvTip;

  private PopupAddDevicesConfigureBinding(@NonNull BLLinearLayout rootView,
      @NonNull LottieAnimationView ivGif, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddDevicesConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and calls addView only when attachToParent is true; a null parent on that
   * path throws.
   */
  @NonNull
  public static PopupAddDevicesConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_add_devices_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddDevicesConfigureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // iv_gif is checked before tv_tip, so it is the id reported when both are absent.
      id = R.id.iv_gif;
      LottieAnimationView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BLLinearLayout.
      return new PopupAddDevicesConfigureBinding((BLLinearLayout) rootView, ivGif, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
