/*
 * Gives typed, final access to the children of the item_fragment_single_device_list layout. It
 * exposes the same eight views, with the same names and types, as the device-list child binding,
 * but over a different layout resource. inflate builds the tree and calls bind, and bind either
 * returns an instance with every field set or throws naming the first missing id.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemFragmentSingleDeviceListBinding implements ViewBinding {
  /**
   * The BLConstraintLayout root, returned by getRoot with that type.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Each view field is public and final, set once from a lookup that bind has already checked, so
   * readers need no null checks.
   */
  @NonNull
  public final AppCompatImageView ivBattery;

  @NonNull
  public final AppCompatImageView ivBluetooth;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final TextView tvChildDesc;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final View vBottomLine;

  private ItemFragmentSingleDeviceListBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView ivBattery, @NonNull AppCompatImageView ivBluetooth,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivPic,
      @NonNull AppCompatImageView ivSwitch, @NonNull TextView tvChildDesc,
      @NonNull TextView tvChildName, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivBluetooth = ivBluetooth;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.ivSwitch = ivSwitch;
    this.tvChildDesc = tvChildDesc;
    this.tvChildName = tvChildName;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentSingleDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentSingleDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns this layout's root, and parent only shapes
    // layout params. parent is required non-null when attachToParent is true, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.item_fragment_single_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentSingleDeviceListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order matters for the message because id is updated first. If every view
      // through iv_switch is found but tv_child_desc is not, id is R.id.tv_child_desc, and
      // tv_child_name and v_bottom_line are skipped.
      id = R.id.iv_battery;
      // The generic result is cast to AppCompatImageView on assignment, so a view of another class
      // under iv_battery throws ClassCastException instead of returning null.
      AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      AppCompatImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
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

      id = R.id.tv_child_desc;
      TextView tvChildDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvChildDesc == null) {
        break missingId;
      }

      id = R.id.tv_child_name;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout for this cast to succeed.
      return new ItemFragmentSingleDeviceListBinding((BLConstraintLayout) rootView, ivBattery,
          ivBluetooth, ivMore, ivPic, ivSwitch, tvChildDesc, tvChildName, vBottomLine);
    }
    // getResourceName converts the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
