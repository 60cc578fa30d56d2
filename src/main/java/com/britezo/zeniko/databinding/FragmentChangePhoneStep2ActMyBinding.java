/*
 * Inflates the layout fragment_change_phone_step2_act_my and keeps typed references to thirteen of
 * its views plus its LinearLayout root. The flow matches the step-one binding in this document,
 * except that there is no title field and two more views, etEmail and llEmail, must be present.
 * Either inflate overload ends in bind, which checks each id in turn and builds the instance
 * through the private constructor only when none is missing.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.britezo.ui.widget.edittext.XEditText;
import com.britezo.zeniko.R;
import com.noober.background.view.BLTextView;

public final class FragmentChangePhoneStep2ActMyBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind fills it with the view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avGetSmsCode;

  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final XEditText etEmail;

  @NonNull
  public final XEditText etPhone;

  @NonNull
  public final XEditText etSmsCode;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final BLTextView tvNext;

  @NonNull
  public final TextView tvSmsCodePrefix;

  @NonNull
  public final TextView tvSmsCodeTip;

  @NonNull
  public final TextView tvSwitchWay;

  private FragmentChangePhoneStep2ActMyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull ConstraintLayout clSmsCode,
      @NonNull XEditText etEmail, @NonNull XEditText etPhone, @NonNull XEditText etSmsCode,
      @NonNull LinearLayout llAreaCode, @NonNull LinearLayout llEmail, @NonNull LinearLayout llPhone,
      @NonNull TextView tvAreaCode, @NonNull BLTextView tvNext, @NonNull TextView tvSmsCodePrefix,
      @NonNull TextView tvSmsCodeTip, @NonNull TextView tvSwitchWay) {
    this.rootView = rootView;
    this.avGetSmsCode = avGetSmsCode;
    this.clSmsCode = clSmsCode;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.llAreaCode = llAreaCode;
    this.llEmail = llEmail;
    this.llPhone = llPhone;
    this.tvAreaCode = tvAreaCode;
    this.tvNext = tvNext;
    this.tvSmsCodePrefix = tvSmsCodePrefix;
    this.tvSmsCodeTip = tvSmsCodeTip;
    this.tvSwitchWay = tvSwitchWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching; the root element's layout_ attributes
   * are then not applied, since LayoutInflater has no parent to build LayoutParams from.
   */
  @NonNull
  public static FragmentChangePhoneStep2ActMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneStep2ActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives root LayoutParams of the parent's
    // type without adding it; adding happens in the explicit step below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_change_phone_step2_act_my, parent, false);
    // Callers passing true must also pass a parent, because addView is called on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneStep2ActMyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Only the first missing id is reported: if both et_email and tv_switch_way are absent,
    // lookups stop at et_email, and tv_switch_way is named only once et_email exists.
    missingId: {
      id = R.id.av_get_sms_code;
      LottieAnimationView avGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (avGetSmsCode == null) {
        break missingId;
      }

      id = R.id.cl_sms_code;
      ConstraintLayout clSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (clSmsCode == null) {
        break missingId;
      }

      id = R.id.et_email;
      // The variable's declared type fixes which view class is expected; a view with this id but
      // another class fails with a ClassCastException at this assignment, not with the
      // missing-view message.
      XEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      XEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      XEditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.ll_area_code;
      LinearLayout llAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (llAreaCode == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      BLTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_prefix;
      TextView tvSmsCodePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodePrefix == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_tip;
      TextView tvSmsCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_way;
      TextView tvSwitchWay = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchWay == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the LinearLayout cast is the
      // last check, made after every view has been found.
      return new FragmentChangePhoneStep2ActMyBinding((LinearLayout) rootView, avGetSmsCode,
          clSmsCode, etEmail, etPhone, etSmsCode, llAreaCode, llEmail, llPhone, tvAreaCode, tvNext,
          tvSmsCodePrefix, tvSmsCodeTip, tvSwitchWay);
    }
    // The numeric id becomes its resource name, so the message reads Missing required view with
    // ID: followed by a name ending in id/et_email, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
