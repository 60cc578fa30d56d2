/*
 * Binds the item_activity_my_rv layout, a LinearLayout root holding a FrameLayout, three images,
 * two text views and two plain views, to typed final fields. The two inflate methods create the
 * view tree and hand it to bind, and bind can also be called directly on an existing tree. bind
 * resolves all eight children by id before calling the private constructor, so a binding either
 * exists with every field set or is not created at all.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class ItemActivityMyRvBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its LinearLayout type; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRightTip;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivTick;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final View vBigDivider;

  @NonNull
  public final View vSmallDivider;

  private ItemActivityMyRvBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRightTip, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivTick,
      @NonNull TextView tvLeftText, @NonNull TextView tvRightText, @NonNull View vBigDivider,
      @NonNull View vSmallDivider) {
    this.rootView = rootView;
    this.flRightTip = flRightTip;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivTick = ivTick;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
    this.vBigDivider = vBigDivider;
    this.vSmallDivider = vSmallDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityMyRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflated root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityMyRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, when present, only supplies layout parameters, and
    // attaching is a separate addView so the returned root is the item view rather than the
    // parent, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_my_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityMyRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Eight lookups run in the order of the fields, and id is set before each one, so a break
    // leaves it at the first missing view; with iv_tick absent, for example, fl_right_tip,
    // iv_arrow and iv_avatar are found, the last four ids are never searched, and the message
    // reports iv_tick.
    missingId: {
      id = R.id.fl_right_tip;
      FrameLayout flRightTip = ViewBindings.findChildViewById(rootView, id);
      if (flRightTip == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      AppCompatImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.v_big_divider;
      View vBigDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBigDivider == null) {
        break missingId;
      }

      id = R.id.v_small_divider;
      View vSmallDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSmallDivider == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups returned null; rootView must be a LinearLayout
      // or this cast throws ClassCastException.
      return new ItemActivityMyRvBinding((LinearLayout) rootView, flRightTip, ivArrow, ivAvatar,
          ivTick, tvLeftText, tvRightText, vBigDivider, vSmallDivider);
    }
    // The id is turned back into its resource name, of the form package:id/entry, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
