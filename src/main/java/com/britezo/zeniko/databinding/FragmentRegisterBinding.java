/*
 * Binds the fragment_register layout, whose root is a ScrollView, to twenty typed fields so
 * callers can reach its views without findViewById calls. Inflation goes through inflate, which
 * always delegates to bind. bind walks a fixed list of ids in order and returns a fully populated
 * instance when all are present; otherwise it throws a NullPointerException naming the first
 * missing id. It repeats the area-code, email, phone and SMS-code lookups of the step 1 password
 * binding, adds a CheckBox and further XEditText, LinearLayout and TextView lookups, and replaces
 * tv_next and tv_switch_way with others; the two classes share no state.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView avGetSmsCode;

  /**
   * The only CheckBox among these bindings; this class only stores it and never reads its checked
   * state.
   */
  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final XEditText etEmail;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPhone;

  @NonNull
  public final XEditText etSmsCode;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final ConstraintLayout llPassword;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvEmailRegister;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvPasswordPrefix;

  @NonNull
  public final TextView tvProtocolShort;

  @NonNull
  public final BLTextView tvRegister;

  @NonNull
  public final TextView tvSmsCodePrefix;

  @NonNull
  public final TextView tvSmsCodeTip;

  /**
   * Takes the root plus all twenty views in the same order bind finds them; the argument order
   * must stay in step with the fields, because many parameters share a type and a swap would still
   * compile.
   */
  private FragmentRegisterBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView avGetSmsCode, @NonNull CheckBox cbProtocol,
      @NonNull ConstraintLayout clSmsCode, @NonNull XEditText etEmail,
      @NonNull XEditText etPassword, @NonNull XEditText etPhone, @NonNull XEditText etSmsCode,
      @NonNull LinearLayout llAreaCode, @NonNull LinearLayout llEmail,
      @NonNull ConstraintLayout llPassword, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llProtocol, @NonNull TextView tvAreaCode,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvGoLogin,
      @NonNull TextView tvPasswordPrefix, @NonNull TextView tvProtocolShort,
      @NonNull BLTextView tvRegister, @NonNull TextView tvSmsCodePrefix,
      @NonNull TextView tvSmsCodeTip) {
    this.rootView = rootView;
    this.avGetSmsCode = avGetSmsCode;
    this.cbProtocol = cbProtocol;
    this.clSmsCode = clSmsCode;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.llAreaCode = llAreaCode;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.llPhone = llPhone;
    this.llProtocol = llProtocol;
    this.tvAreaCode = tvAreaCode;
    this.tvEmailRegister = tvEmailRegister;
    this.tvGoLogin = tvGoLogin;
    this.tvPasswordPrefix = tvPasswordPrefix;
    this.tvProtocolShort = tvProtocolShort;
    this.tvRegister = tvRegister;
    this.tvSmsCodePrefix = tvSmsCodePrefix;
    this.tvSmsCodeTip = tvSmsCodeTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was given to bind, with no new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: passing false keeps root pointing at the
    // inflated ScrollView, and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order by name, matching the field order; the first null
      // ends the search, so a layout missing several ids reports only the earliest in this
      // sequence.
      id = R.id.av_get_sms_code;
      LottieAnimationView avGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (avGetSmsCode == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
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

      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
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

      id = R.id.ll_password;
      ConstraintLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_email_register;
      TextView tvEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRegister == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix;
      TextView tvPasswordPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix == null) {
        break missingId;
      }

      id = R.id.tv_protocol_short;
      TextView tvProtocolShort = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolShort == null) {
        break missingId;
      }

      id = R.id.tv_register;
      // BLTextView is a TextView subclass, and this lookup only needs the view under tv_register
      // to be of that class.
      BLTextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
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

      // Built only after all twenty lookups succeed, so no field of the result is ever null; the
      // ScrollView cast fails if bind was given a different root type.
      return new FragmentRegisterBinding((ScrollView) rootView, avGetSmsCode, cbProtocol,
          clSmsCode, etEmail, etPassword, etPhone, etSmsCode, llAreaCode, llEmail, llPassword,
          llPhone, llProtocol, tvAreaCode, tvEmailRegister, tvGoLogin, tvPasswordPrefix,
          tvProtocolShort, tvRegister, tvSmsCodePrefix, tvSmsCodeTip);
    }
    // Example: a layout that has every id except tv_go_login passes the first fifteen lookups,
    // breaks with id equal to R.id.tv_go_login, and throws with the message "Missing required view
    // with ID: " followed by the resource name ending in id/tv_go_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
