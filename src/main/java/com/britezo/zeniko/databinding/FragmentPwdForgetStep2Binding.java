/*
 * Wraps the fragment_pwd_forget_step2 layout, a LinearLayout root with nine required descendants:
 * two XEditText views, two ConstraintLayout containers, a BLTextView and four TextViews. inflate
 * creates the view tree and hands its root to bind. bind finds each descendant by id with
 * ViewBindings.findChildViewById and passes them all to the private constructor, so an instance
 * exists only when every view was found. The tv_switch_way id is also looked up by the step 1
 * binding, but each binding searches only the root it is given.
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

import com.britezo.ui.widget.edittext.XEditText;
import com.britezo.zeniko.R;
import com.noober.background.view.BLTextView;

public final class FragmentPwdForgetStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPassword2;

  /**
   * Typed as ConstraintLayout, as is llPassword2; if the view under this id has another type, the
   * assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final ConstraintLayout llPassword;

  @NonNull
  public final ConstraintLayout llPassword2;

  @NonNull
  public final BLTextView tvOk;

  @NonNull
  public final TextView tvPasswordPrefix;

  @NonNull
  public final TextView tvPasswordPrefix2;

  @NonNull
  public final TextView tvPwdTip;

  @NonNull
  public final TextView tvSwitchWay;

  private FragmentPwdForgetStep2Binding(@NonNull LinearLayout rootView,
      @NonNull XEditText etPassword, @NonNull XEditText etPassword2,
      @NonNull ConstraintLayout llPassword, @NonNull ConstraintLayout llPassword2,
      @NonNull BLTextView tvOk, @NonNull TextView tvPasswordPrefix,
      @NonNull TextView tvPasswordPrefix2, @NonNull TextView tvPwdTip,
      @NonNull TextView tvSwitchWay) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.llPassword = llPassword;
    this.llPassword2 = llPassword2;
    this.tvOk = tvOk;
    this.tvPasswordPrefix = tvPasswordPrefix;
    this.tvPasswordPrefix2 = tvPasswordPrefix2;
    this.tvPwdTip = tvPwdTip;
    this.tvSwitchWay = tvSwitchWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPwdForgetStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdForgetStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView below means the root's layout params
    // come from parent, while bind always receives the inflated root rather than the parent that a
    // true flag would return.
    View root = inflater.inflate(R.layout.fragment_pwd_forget_step2, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdForgetStep2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // First lookup; a null from any findChildViewById call skips the constructor call and goes
      // straight to the error path with id still set.
      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password2;
      XEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.ll_password;
      ConstraintLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_password2;
      ConstraintLayout llPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (llPassword2 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      BLTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix;
      TextView tvPasswordPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix2;
      TextView tvPasswordPrefix2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix2 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tip;
      TextView tvPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_way;
      TextView tvSwitchWay = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchWay == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast to LinearLayout is the last
      // point where binding can fail.
      return new FragmentPwdForgetStep2Binding((LinearLayout) rootView, etPassword, etPassword2,
          llPassword, llPassword2, tvOk, tvPasswordPrefix, tvPasswordPrefix2, tvPwdTip,
          tvSwitchWay);
    }
    // Example: if et_password and et_password2 resolve but ll_password is missing, id is
    // R.id.ll_password at the break, and the exception message names that resource while the
    // remaining six ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
