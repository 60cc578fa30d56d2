/*
 * Holds typed references to the views of the fragment_pwd_forget_step1 layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing root to bind, and both routes end in bind. bind resolves thirteen child views by id and
 * only then builds the object through the private constructor. Because construction happens only
 * after every lookup succeeds, each public field is non-null for the life of an instance, and a
 * layout lacking any of the ids fails at once with an exception.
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

public final class FragmentPwdForgetStep1Binding implements ViewBinding {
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

  /**
   * Private, so bind is the only way to get an instance, which keeps the all-non-null guarantee;
   * it only stores the references and does no checking of its own.
   */
  private FragmentPwdForgetStep1Binding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull ConstraintLayout clSmsCode,
      @NonNull XEditText etEmail, @NonNull XEditText etPhone, @NonNull XEditText etSmsCode,
      @NonNull LinearLayout llAreaCode, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llPhone, @NonNull TextView tvAreaCode, @NonNull BLTextView tvNext,
      @NonNull TextView tvSmsCodePrefix, @NonNull TextView tvSmsCodeTip,
      @NonNull TextView tvSwitchWay) {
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

  @NonNull
  public static FragmentPwdForgetStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so LayoutInflater has nothing to build layout params from and the
    // root element's layout_ attributes are not applied; attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdForgetStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params can be built from the root's layout_ attributes;
    // attach stays false so the returned view is the inflated root rather than the parent, and
    // bind receives that root.
    View root = inflater.inflate(R.layout.fragment_pwd_forget_step1, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdForgetStep1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one so that at a break it
      // still holds the id that was just not found.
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

      // The cast assumes the view passed to bind is a LinearLayout; any other root type fails here
      // with a ClassCastException, and only after all thirteen lookups have succeeded.
      return new FragmentPwdForgetStep1Binding((LinearLayout) rootView, avGetSmsCode, clSmsCode,
          etEmail, etPhone, etSmsCode, llAreaCode, llEmail, llPhone, tvAreaCode, tvNext,
          tvSmsCodePrefix, tvSmsCodeTip, tvSwitchWay);
    }
    // Example: if av_get_sms_code, cl_sms_code and et_email resolve but et_phone does not, id
    // holds R.id.et_phone, getResourceName turns it into its full name ending in id/et_phone, and
    // the exception message ends with that name; views later in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
