/*
 * Binds the item_fragment_device_list_child layout to typed final fields, so a caller reaches each
 * child view without its own lookups. inflate builds the layout and hands its root to bind, and a
 * caller that already holds an inflated root calls bind directly. bind resolves every required
 * child in a fixed order and either returns a fully filled binding or throws, so no instance holds
 * a null view.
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

public final class ItemFragmentDeviceListChildBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Each public view field is final and is set once by the constructor, from a lookup that bind
   * has already checked for null.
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

  private ItemFragmentDeviceListChildBinding(@NonNull BLConstraintLayout rootView,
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
  public static ItemFragmentDeviceListChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, so a
    // caller that adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentDeviceListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the row's own root, and the parent
    // is still passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.item_fragment_device_list_child, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentDeviceListChildBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it names the view that failed. For
      // example, if iv_battery and iv_bluetooth are found but iv_more is not, id is R.id.iv_more
      // and nothing from iv_pic onward is searched.
      id = R.id.iv_battery;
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

      // The cast needs the layout root to be a BLConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemFragmentDeviceListChildBinding((BLConstraintLayout) rootView, ivBattery,
          ivBluetooth, ivMore, ivPic, ivSwitch, tvChildDesc, tvChildName, vBottomLine);
    }
    // This is reached only by a break. getResourceName gives the full package:id/entry name, so
    // the example above yields a message ending in id/iv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
