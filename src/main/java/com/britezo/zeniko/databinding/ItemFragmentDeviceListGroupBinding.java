/*
 * Gives typed, final access to the children of the item_fragment_device_list_group layout, whose
 * root is a FrameLayout. inflate builds the view tree and passes its root to bind, the only caller
 * of the private constructor. bind either fills every field or throws naming the first absent id,
 * so the fields never hold null.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.noober.background.view.BLView;

public final class ItemFragmentDeviceListGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the device-list child binding, this root is a plain FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLView vBg;

  private ItemFragmentDeviceListGroupBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatImageView ivSwitch,
      @NonNull TextView tvName, @NonNull BLView vBg) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.ivSwitch = ivSwitch;
    this.tvName = tvName;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which leaves the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, and attaching happens
    // just below. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_fragment_device_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentDeviceListGroupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order iv_arrow, iv_more, iv_pic, iv_switch, tv_name, v_bg, and id
      // always holds the one being tried. So a missing tv_name leaves id at R.id.tv_name, and v_bg
      // is never searched.
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // The result is assigned to a BLView local, so a view with id v_bg of another type throws
      // ClassCastException here rather than returning null.
      BLView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new ItemFragmentDeviceListGroupBinding((FrameLayout) rootView, ivArrow, ivMore, ivPic,
          ivSwitch, tvName, vBg);
    }
    // getResourceName turns the failing int id back into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
