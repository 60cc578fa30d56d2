/*
 * Holds typed references to the views of the fragment_rgb layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each of the 23 required children by id, stops at the first one that is absent, and
 * otherwise passes them all to the private constructor. The resulting object is immutable, and
 * getRoot returns the LinearLayout the lookups started from.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;
import com.britezo.zeniko.view.RGBWColorPickerView;
import com.noober.background.view.BLTextView;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance.
 * Through ViewBinding, generic code can ask it for its root view.
 */
public final class FragmentRgbBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once by bind to a non-null child found by its layout
   * id, so callers need no null checks.
   */
  @NonNull
  public final RGBWColorPickerView colorPickerView;

  @NonNull
  public final DragProgressView dragProgressView;

  @NonNull
  public final TextView etNum;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivB;

  @NonNull
  public final AppCompatImageView ivG;

  @NonNull
  public final AppCompatImageView ivR;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final AppCompatImageView ivTipImg;

  @NonNull
  public final AppCompatImageView ivW;

  @NonNull
  public final LinearLayout llRgbw;

  @NonNull
  public final LinearLayout llRootColorGamut;

  @NonNull
  public final RecyclerView rvRgbw;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvLeftTip;

  @NonNull
  public final TextView tvR;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final BLTextView tvTabColorGamut;

  @NonNull
  public final BLTextView tvTabRgbw;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final View vSelectedColor1;

  @NonNull
  public final View vSelectedColor2;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentRgbBinding(@NonNull LinearLayout rootView,
      @NonNull RGBWColorPickerView colorPickerView, @NonNull DragProgressView dragProgressView,
      @NonNull TextView etNum, @NonNull AppCompatImageView ivAdd, @NonNull AppCompatImageView ivB,
      @NonNull AppCompatImageView ivG, @NonNull AppCompatImageView ivR,
      @NonNull AppCompatImageView ivSub, @NonNull AppCompatImageView ivTipImg,
      @NonNull AppCompatImageView ivW, @NonNull LinearLayout llRgbw,
      @NonNull LinearLayout llRootColorGamut, @NonNull RecyclerView rvRgbw, @NonNull TextView tvB,
      @NonNull TextView tvG, @NonNull TextView tvLeftTip, @NonNull TextView tvR,
      @NonNull TextView tvRightTip, @NonNull BLTextView tvTabColorGamut,
      @NonNull BLTextView tvTabRgbw, @NonNull TextView tvW, @NonNull View vSelectedColor1,
      @NonNull View vSelectedColor2) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.dragProgressView = dragProgressView;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivB = ivB;
    this.ivG = ivG;
    this.ivR = ivR;
    this.ivSub = ivSub;
    this.ivTipImg = ivTipImg;
    this.ivW = ivW;
    this.llRgbw = llRgbw;
    this.llRootColorGamut = llRootColorGamut;
    this.rvRgbw = rvRgbw;
    this.tvB = tvB;
    this.tvG = tvG;
    this.tvLeftTip = tvLeftTip;
    this.tvR = tvR;
    this.tvRightTip = tvRightTip;
    this.tvTabColorGamut = tvTabColorGamut;
    this.tvTabRgbw = tvTabRgbw;
    this.tvW = tvW;
    this.vSelectedColor1 = vSelectedColor1;
    this.vSelectedColor2 = vSelectedColor2;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can work with the root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and whoever adds it later must supply them.
   */
  @NonNull
  public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls addView on it.
   */
  @NonNull
  public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater uses parent only to build matching
    // layout params. The explicit addView below does the attaching, which keeps the returned view
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_rgb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast on success throws ClassCastException. Lookups run
   * in field order, so if both tv_w and v_selected_color2 are absent, the search stops and reports
   * tv_w.
   */
  @NonNull
  public static FragmentRgbBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one breaks out and its id is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. After a break, id
    // still holds the id whose lookup returned null.
    missingId: {
      id = R.id.color_picker_view;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches.
      RGBWColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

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

      id = R.id.iv_b;
      AppCompatImageView ivB = ViewBindings.findChildViewById(rootView, id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.iv_g;
      AppCompatImageView ivG = ViewBindings.findChildViewById(rootView, id);
      if (ivG == null) {
        break missingId;
      }

      id = R.id.iv_r;
      AppCompatImageView ivR = ViewBindings.findChildViewById(rootView, id);
      if (ivR == null) {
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

      id = R.id.iv_w;
      AppCompatImageView ivW = ViewBindings.findChildViewById(rootView, id);
      if (ivW == null) {
        break missingId;
      }

      id = R.id.ll_rgbw;
      LinearLayout llRgbw = ViewBindings.findChildViewById(rootView, id);
      if (llRgbw == null) {
        break missingId;
      }

      id = R.id.ll_root_color_gamut;
      LinearLayout llRootColorGamut = ViewBindings.findChildViewById(rootView, id);
      if (llRootColorGamut == null) {
        break missingId;
      }

      id = R.id.rv_rgbw;
      RecyclerView rvRgbw = ViewBindings.findChildViewById(rootView, id);
      if (rvRgbw == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_g;
      TextView tvG = ViewBindings.findChildViewById(rootView, id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tv_left_tip;
      TextView tvLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTip == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.tv_right_tip;
      TextView tvRightTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_color_gamut;
      BLTextView tvTabColorGamut = ViewBindings.findChildViewById(rootView, id);
      if (tvTabColorGamut == null) {
        break missingId;
      }

      id = R.id.tv_tab_rgbw;
      BLTextView tvTabRgbw = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRgbw == null) {
        break missingId;
      }

      id = R.id.tv_w;
      TextView tvW = ViewBindings.findChildViewById(rootView, id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.v_selected_color1;
      View vSelectedColor1 = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedColor1 == null) {
        break missingId;
      }

      id = R.id.v_selected_color2;
      View vSelectedColor2 = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedColor2 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded.
      return new FragmentRgbBinding((LinearLayout) rootView, colorPickerView, dragProgressView,
          etNum, ivAdd, ivB, ivG, ivR, ivSub, ivTipImg, ivW, llRgbw, llRootColorGamut, rvRgbw, tvB,
          tvG, tvLeftTip, tvR, tvRightTip, tvTabColorGamut, tvTabRgbw, tvW, vSelectedColor1,
          vSelectedColor2);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null lets bind keep its NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
