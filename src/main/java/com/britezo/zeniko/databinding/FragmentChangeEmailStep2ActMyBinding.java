/*
 * Inflates or wraps the fragment_change_email_step2_act_my layout and returns one object holding
 * typed references to its LinearLayout root and eight child views. Both inflate overloads pass the
 * new view to bind, which resolves each id in a fixed order before calling the private
 * constructor. Every instance therefore has all fields set. The ids repeat names used in other
 * layouts, which works because each lookup searches only below this binding's own root. The fields
 * are final and assigned once.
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

/**
 * Implementing ViewBinding lets generic host code reach the root through getRoot.
 */
public final class FragmentChangeEmailStep2ActMyBinding implements ViewBinding {
  /**
   * This is the inflated root; bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avGetSmsCode;

  @NonNull
  public final ConstraintLayout clSmsCode;

  /**
   * etEmail and etSmsCode must be XEditText instances in this layout, because the lookup result is
   * cast to that type.
   */
  @NonNull
  public final XEditText etEmail;

  @NonNull
  public final XEditText etSmsCode;

  @NonNull
  public final LinearLayout llEmail;

  /**
   * tvNext is typed as BLTextView, so the view with id tv_next must be that class or a subclass.
   */
  @NonNull
  public final BLTextView tvNext;

  @NonNull
  public final TextView tvSmsCodePrefix;

  @NonNull
  public final TextView tvSmsCodeTip;

  /**
   * The constructor is private so that only bind creates instances, after all eight lookups have
   * returned views.
   */
  private FragmentChangeEmailStep2ActMyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull ConstraintLayout clSmsCode,
      @NonNull XEditText etEmail, @NonNull XEditText etSmsCode, @NonNull LinearLayout llEmail,
      @NonNull BLTextView tvNext, @NonNull TextView tvSmsCodePrefix,
      @NonNull TextView tvSmsCodeTip) {
    this.rootView = rootView;
    this.avGetSmsCode = avGetSmsCode;
    this.clSmsCode = clSmsCode;
    this.etEmail = etEmail;
    this.etSmsCode = etSmsCode;
    this.llEmail = llEmail;
    this.tvNext = tvNext;
    this.tvSmsCodePrefix = tvSmsCodePrefix;
    this.tvSmsCodeTip = tvSmsCodeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailStep2ActMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached, and the layout_ attributes on the XML
    // root produce no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailStep2ActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater can use parent for LayoutParams while adding the
    // view is left to the check below.
    View root = inflater.inflate(R.layout.fragment_change_email_step2_act_my, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailStep2ActMyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed check breaks out of this block, skipping the return, and id keeps the value that
    // was not found.
    missingId: {
      id = R.id.av_get_sms_code;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException.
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

      id = R.id.et_sms_code;
      XEditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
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

      // This is reached only when all eight lookups succeeded.
      return new FragmentChangeEmailStep2ActMyBinding((LinearLayout) rootView, avGetSmsCode,
          clSmsCode, etEmail, etSmsCode, llEmail, tvNext, tvSmsCodePrefix, tvSmsCodeTip);
    }
    // getResourceName converts the integer id to package:type/name form. If only tv_sms_code_tip
    // were absent, seven checks pass and the message ends in id/tv_sms_code_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers never receive a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
