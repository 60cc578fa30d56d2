/*
 * Inflates or wraps the fragment_change_email_step1_act_my layout and returns one object holding
 * typed references to its LinearLayout root and ten child views. These include a
 * LottieAnimationView, a ConstraintLayout, two XEditText fields and a BLTextView. Both inflate
 * overloads pass the new view to bind, which checks every id in declaration order before calling
 * the private constructor. Every instance therefore has all fields filled. The fields are final,
 * and the binding keeps no other state.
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
 * Implementing ViewBinding lets a host fragment treat this like any other binding through getRoot.
 */
public final class FragmentChangeEmailStep1ActMyBinding implements ViewBinding {
  /**
   * This is the layout's top view; bind casts it to LinearLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avGetSmsCode;

  @NonNull
  public final ConstraintLayout clSmsCode;

  /**
   * etEmail and etSmsCode are bound as XEditText, so the views carrying those ids must be that
   * class or a subclass, or the lookup cast fails.
   */
  @NonNull
  public final XEditText etEmail;

  @NonNull
  public final XEditText etSmsCode;

  @NonNull
  public final LinearLayout llEmail;

  /**
   * tvNext is typed as BLTextView rather than TextView, so a plain TextView under tv_next would
   * throw ClassCastException during bind.
   */
  @NonNull
  public final BLTextView tvNext;

  @NonNull
  public final TextView tvSmsCodePrefix;

  @NonNull
  public final TextView tvSmsCodeTip;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private so that instances come only from bind once all ten lookups have
   * succeeded; it stores the references without further checks.
   */
  private FragmentChangeEmailStep1ActMyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull ConstraintLayout clSmsCode,
      @NonNull XEditText etEmail, @NonNull XEditText etSmsCode, @NonNull LinearLayout llEmail,
      @NonNull BLTextView tvNext, @NonNull TextView tvSmsCodePrefix,
      @NonNull TextView tvSmsCodeTip, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avGetSmsCode = avGetSmsCode;
    this.clSmsCode = clSmsCode;
    this.etEmail = etEmail;
    this.etSmsCode = etSmsCode;
    this.llEmail = llEmail;
    this.tvNext = tvNext;
    this.tvSmsCodePrefix = tvSmsCodePrefix;
    this.tvSmsCodeTip = tvSmsCodeTip;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailStep1ActMyBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root comes back detached and the layout_ attributes on
    // its XML root get no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailStep1ActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams; attach is forced to
    // false and handled just below.
    View root = inflater.inflate(R.layout.fragment_change_email_step1_act_my, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailStep1ActMyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block and skips the return, with id left holding the
    // missing id.
    missingId: {
      id = R.id.av_get_sms_code;
      // findChildViewById returns null when no view below rootView has the id. Its result is cast
      // to the declared type, so a wrong view class throws instead of returning null.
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

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This runs only once all ten lookups have succeeded.
      return new FragmentChangeEmailStep1ActMyBinding((LinearLayout) rootView, avGetSmsCode,
          clSmsCode, etEmail, etSmsCode, llEmail, tvNext, tvSmsCodePrefix, tvSmsCodeTip, tvSubTitle,
          tvTitle);
    }
    // getResourceName gives the id in package:type/name form. If tv_title alone were absent, the
    // nine earlier checks pass and the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as NullPointerException, so no half-filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
