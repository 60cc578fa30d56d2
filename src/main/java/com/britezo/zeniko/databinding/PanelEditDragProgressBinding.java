/*
 * Binds the panel_edit_drag_progress layout, a ConstraintLayout root holding a DragProgressView, a
 * number TextView, three image views and two tip TextViews, to typed fields. inflate creates the
 * tree and passes it to bind. bind finds the seven children by id in field order and builds the
 * binding only when all are present. Any absent id stops bind with an exception naming it.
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

public final class PanelEditDragProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragProgressView dragProgressView;

  /**
   * Typed as TextView, so callers get only TextView methods through this field.
   */
  @NonNull
  public final TextView etNum;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final AppCompatImageView ivSun;

  @NonNull
  public final TextView tvLeftTip;

  @NonNull
  public final TextView tvRightTip;

  /**
   * Private; bind is the only place instances are made, after all seven lookups succeed.
   */
  private PanelEditDragProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragProgressView dragProgressView, @NonNull TextView etNum,
      @NonNull AppCompatImageView ivAdd, @NonNull AppCompatImageView ivSub,
      @NonNull AppCompatImageView ivSun, @NonNull TextView tvLeftTip,
      @NonNull TextView tvRightTip) {
    this.rootView = rootView;
    this.dragProgressView = dragProgressView;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.ivSun = ivSun;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no LayoutParams to go into, so they are not
   * applied.
   */
  @NonNull
  public static PanelEditDragProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches with addView only when attachToParent is true; that call fails
   * with a NullPointerException if parent is null.
   */
  @NonNull
  public static PanelEditDragProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_edit_drag_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. When several children are missing, the first in lookup
   * order is reported; with iv_sub and tv_right_tip both absent, the message names iv_sub.
   */
  @NonNull
  public static PanelEditDragProgressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.iv_sun;
      AppCompatImageView ivSun = ViewBindings.findChildViewById(rootView, id);
      if (ivSun == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PanelEditDragProgressBinding((ConstraintLayout) rootView, dragProgressView, etNum,
          ivAdd, ivSub, ivSun, tvLeftTip, tvRightTip);
    }
    // id holds the id whose lookup just failed, and getResourceName turns it into
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
