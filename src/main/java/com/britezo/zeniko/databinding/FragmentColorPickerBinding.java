/*
 * Binds the fragment_color_picker layout to typed references to its ConstraintLayout root and
 * fourteen views inside it, among them a nested ConstraintLayout, an edit field, image views, text
 * views and a DragProgressView. The inflate overloads create the view tree and hand it to bind,
 * which resolves every id in the order the fields are declared and builds the binding only when
 * all fourteen are present. A missing id ends in a NullPointerException naming that id, so callers
 * can use every field without null checks.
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
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

public final class FragmentColorPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View colorValue;

  @NonNull
  public final DragProgressView dragProgressView;

  @NonNull
  public final BLEditText etName;

  @NonNull
  public final TextView etNum;

  @NonNull
  public final BLFrameLayout flCamera;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final AppCompatImageView ivSun;

  @NonNull
  public final TextView tvChoosePic;

  @NonNull
  public final TextView tvLeftTip;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final BLTextView tvSave;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FragmentColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull View colorValue,
      @NonNull DragProgressView dragProgressView, @NonNull BLEditText etName,
      @NonNull TextView etNum, @NonNull BLFrameLayout flCamera, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivPhoto, @NonNull AppCompatImageView ivSub,
      @NonNull AppCompatImageView ivSun, @NonNull TextView tvChoosePic,
      @NonNull TextView tvLeftTip, @NonNull TextView tvRightTip, @NonNull BLTextView tvSave) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.colorValue = colorValue;
    this.dragProgressView = dragProgressView;
    this.etName = etName;
    this.etNum = etNum;
    this.flCamera = flCamera;
    this.ivAdd = ivAdd;
    this.ivPhoto = ivPhoto;
    this.ivSub = ivSub;
    this.ivSun = ivSun;
    this.tvChoosePic = tvChoosePic;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning this layout's root, which bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_color_picker, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the constructor call to the code after this block, with id set to the
    // last id tried.
    missingId: {
      id = R.id.cl_bottom;
      // findChildViewById searches the views below rootView, so the root itself cannot match one
      // of these ids.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.color_value;
      View colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      id = R.id.drag_progress_view;
      DragProgressView dragProgressView = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView == null) {
        break missingId;
      }

      id = R.id.et_name;
      BLEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_num;
      TextView etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.fl_camera;
      BLFrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.tv_choose_pic;
      TextView tvChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePic == null) {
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

      id = R.id.tv_save;
      BLTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with a ClassCastException, not
      // with the missing-view message.
      return new FragmentColorPickerBinding((ConstraintLayout) rootView, clBottom, colorValue,
          dragProgressView, etName, etNum, flCamera, ivAdd, ivPhoto, ivSub, ivSun, tvChoosePic,
          tvLeftTip, tvRightTip, tvSave);
    }
    // getResourceName gives a package-qualified name, so if for instance tv_save is the only
    // absent view, the thirteen lookups before it pass and the message ends in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
