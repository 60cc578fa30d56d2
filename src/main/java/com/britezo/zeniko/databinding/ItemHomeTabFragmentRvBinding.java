/*
 * Binds the views of the item_home_tab_fragment_rv layout so callers reach them as typed fields
 * instead of looking them up by id. Either inflate overload builds the view tree and hands it to
 * bind. bind finds thirteen child views by id, casts the root to QShadowLayout and passes
 * everything to the private constructor. A layout that lacks any of these ids makes bind throw, so
 * a built binding never holds a null field.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.QShadowLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemHomeTabFragmentRvBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot with its concrete
   * QShadowLayout type.
   */
  @NonNull
  private final QShadowLayout rootView;

  @NonNull
  public final LinearLayout flDeviceState;

  @NonNull
  public final LinearLayout flGroupName;

  @NonNull
  public final AppCompatImageView ivBlackMore;

  @NonNull
  public final AppCompatImageView ivDeviceImg;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatImageView ivWhiteMore;

  @NonNull
  public final BLTextView tvDeviceClose;

  @NonNull
  public final BLTextView tvDeviceOff;

  @NonNull
  public final BLTextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPowerTip;

  @NonNull
  public final BLView vMask;

  /**
   * Private, so instances come only from bind after every view has been found; the constructor
   * stores the references without checking them.
   */
  private ItemHomeTabFragmentRvBinding(@NonNull QShadowLayout rootView,
      @NonNull LinearLayout flDeviceState, @NonNull LinearLayout flGroupName,
      @NonNull AppCompatImageView ivBlackMore, @NonNull AppCompatImageView ivDeviceImg,
      @NonNull ImageView ivPower, @NonNull AppCompatImageView ivSwitch,
      @NonNull AppCompatImageView ivWhiteMore, @NonNull BLTextView tvDeviceClose,
      @NonNull BLTextView tvDeviceOff, @NonNull BLTextView tvGroupName, @NonNull TextView tvName,
      @NonNull TextView tvPowerTip, @NonNull BLView vMask) {
    this.rootView = rootView;
    this.flDeviceState = flDeviceState;
    this.flGroupName = flGroupName;
    this.ivBlackMore = ivBlackMore;
    this.ivDeviceImg = ivDeviceImg;
    this.ivPower = ivPower;
    this.ivSwitch = ivSwitch;
    this.ivWhiteMore = ivWhiteMore;
    this.tvDeviceClose = tvDeviceClose;
    this.tvDeviceOff = tvDeviceOff;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvPowerTip = tvPowerTip;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public QShadowLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams for the root, so layout_
   * attributes on the layout's root element are not applied and the view stays detached.
   */
  @NonNull
  public static ItemHomeTabFragmentRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but always with attach false, then attaches by hand when asked, so the
   * binding is built the same way in both cases. Passing attachToParent true with a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ItemHomeTabFragmentRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams for the root; attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_home_tab_fragment_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated, such as a recycled item view. Lookups run in field
   * order, so if both fl_device_state and v_mask are absent, the error names fl_device_state, the
   * first id checked.
   */
  @NonNull
  public static ItemHomeTabFragmentRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fl_device_state;
      LinearLayout flDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceState == null) {
        break missingId;
      }

      id = R.id.fl_group_name;
      LinearLayout flGroupName = ViewBindings.findChildViewById(rootView, id);
      if (flGroupName == null) {
        break missingId;
      }

      id = R.id.iv_black_more;
      AppCompatImageView ivBlackMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackMore == null) {
        break missingId;
      }

      id = R.id.iv_device_img;
      AppCompatImageView ivDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImg == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_white_more;
      AppCompatImageView ivWhiteMore = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteMore == null) {
        break missingId;
      }

      id = R.id.tv_device_close;
      BLTextView tvDeviceClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceClose == null) {
        break missingId;
      }

      id = R.id.tv_device_off;
      BLTextView tvDeviceOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOff == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      BLTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_power_tip;
      TextView tvPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTip == null) {
        break missingId;
      }

      id = R.id.v_mask;
      BLView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a QShadowLayout.
      return new ItemHomeTabFragmentRvBinding((QShadowLayout) rootView, flDeviceState, flGroupName,
          ivBlackMore, ivDeviceImg, ivPower, ivSwitch, ivWhiteMore, tvDeviceClose, tvDeviceOff,
          tvGroupName, tvName, tvPowerTip, vMask);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null, and
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
