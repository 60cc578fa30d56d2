/*
 * Gives typed, final access to the children of the item_fragment_rgb_rgbw_rv layout, whose root is
 * a ConstraintLayout and which includes a DragProgressView. inflate builds the tree and calls
 * bind. bind resolves seven children in a fixed order and throws on the first missing one, so a
 * returned binding has every field set.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;

public final class ItemFragmentRgbRgbwRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind assigns to the DragProgressView type, so a different view class under that
   * id causes ClassCastException.
   */
  @NonNull
  public final DragProgressView dragProgressView;

  /**
   * Declared as TextView, so any TextView subclass carrying the et_num id binds here, and code
   * using it sees only the TextView API unless it casts.
   */
  @NonNull
  public final TextView etNum;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final AppCompatImageView ivTipImg;

  @NonNull
  public final TextView tvLeftTip;

  @NonNull
  public final TextView tvRightTip;

  private ItemFragmentRgbRgbwRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragProgressView dragProgressView, @NonNull TextView etNum,
      @NonNull AppCompatImageView ivAdd, @NonNull AppCompatImageView ivSub,
      @NonNull AppCompatImageView ivTipImg, @NonNull TextView tvLeftTip,
      @NonNull TextView tvRightTip) {
    this.rootView = rootView;
    this.dragProgressView = dragProgressView;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.ivTipImg = ivTipImg;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentRgbRgbwRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentRgbRgbwRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root, and parent, if given, only
    // shapes its layout params. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_fragment_rgb_rgbw_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentRgbRgbwRvBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it names the failed view. With
      // drag_progress_view and et_num present but iv_add missing, id ends as R.id.iv_add and the
      // four later lookups are skipped.
      id = R.id.drag_progress_view;
      DragProgressView dragProgressView = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView == null) {
        break missingId;
      }

      id = R.id.et_num;
      TextView etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      AppCompatImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.iv_tip_img;
      AppCompatImageView ivTipImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTipImg == null) {
        break missingId;
      }

      id = R.id.tv_left_tip;
      TextView tvLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTip == null) {
        break missingId;
      }

      id = R.id.tv_right_tip;
      TextView tvRightTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemFragmentRgbRgbwRvBinding((ConstraintLayout) rootView, dragProgressView, etNum,
          ivAdd, ivSub, ivTipImg, tvLeftTip, tvRightTip);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
