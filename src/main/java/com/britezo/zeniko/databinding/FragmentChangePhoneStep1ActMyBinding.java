/*
 * Inflates the layout fragment_change_phone_step1_act_my and keeps typed references to twelve of
 * its views plus its LinearLayout root. Both inflate overloads end in bind, which looks up every
 * view by id and only then calls the private constructor, so an instance exists only when all
 * twelve were found. An absent view stops binding with a NullPointerException naming its id, and
 * getRoot hands back the root for placing on screen.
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

public final class FragmentChangePhoneStep1ActMyBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avGetSmsCode;

  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final XEditText etPhone;

  @NonNull
  public final XEditText etSmsCode;

  @NonNull
  public final LinearLayout llAreaCode;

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

  @NonNull
  public final TextView tvTitle;

  private FragmentChangePhoneStep1ActMyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull ConstraintLayout clSmsCode,
      @NonNull XEditText etPhone, @NonNull XEditText etSmsCode, @NonNull LinearLayout llAreaCode,
      @NonNull LinearLayout llPhone, @NonNull TextView tvAreaCode, @NonNull BLTextView tvNext,
      @NonNull TextView tvSmsCodePrefix, @NonNull TextView tvSmsCodeTip,
      @NonNull TextView tvSwitchWay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avGetSmsCode = avGetSmsCode;
    this.clSmsCode = clSmsCode;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.llAreaCode = llAreaCode;
    this.llPhone = llPhone;
    this.tvAreaCode = tvAreaCode;
    this.tvNext = tvNext;
    this.tvSmsCodePrefix = tvSmsCodePrefix;
    this.tvSmsCodeTip = tvSmsCodeTip;
    this.tvSwitchWay = tvSwitchWay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent leaves LayoutInflater no container to build layout parameters from, so
   * layout_ attributes on the layout's root element are not applied; the three-argument form
   * avoids this when the container is known.
   */
  @NonNull
  public static FragmentChangePhoneStep1ActMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneStep1ActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: parent only supplies matching
    // LayoutParams, and attaching is left to addView below so that root is the inflated view and
    // not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_change_phone_step1_act_my, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneStep1ActMyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each id is stored before its lookup, so when a break leaves the labeled block, id still
    // holds the one that came back null.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; it runs only after all lookups succeed, so a
      // root of another type ends in a ClassCastException, not the missing-view message.
      return new FragmentChangePhoneStep1ActMyBinding((LinearLayout) rootView, avGetSmsCode,
          clSmsCode, etPhone, etSmsCode, llAreaCode, llPhone, tvAreaCode, tvNext, tvSmsCodePrefix,
          tvSmsCodeTip, tvSwitchWay, tvTitle);
    }
    // getResourceName gives the id's full package:type/name form, so a missing tv_title is
    // reported by a name ending in id/tv_title instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
