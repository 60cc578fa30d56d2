/*
 * Wraps the fragment_login layout, whose root is a LinearLayout, and exposes sixteen typed
 * references to its inputs, containers and text views. inflate creates the tree with attaching
 * left off and adds it to a parent only on request, then passes it to bind. bind looks up all
 * sixteen ids in declaration order and builds the object through the private constructor, so no
 * instance exists with an unset field. The first id that cannot be found stops the lookups and is
 * reported in a NullPointerException.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final XEditText etEmail;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPhone;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final LinearLayout llEmail;

  /**
   * This field is typed ConstraintLayout, unlike the other ll fields; the field, the constructor
   * parameter and the lookup in bind must change together if the element's type changes.
   */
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
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGoRegister;

  /**
   * Typed BLTextView rather than TextView, so the lookup in bind fails if the tv_login element is
   * not that class.
   */
  @NonNull
  public final BLTextView tvLogin;

  @NonNull
  public final TextView tvPasswordPrefix;

  @NonNull
  public final TextView tvProtocolShort;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProtocol,
      @NonNull XEditText etEmail, @NonNull XEditText etPassword, @NonNull XEditText etPhone,
      @NonNull LinearLayout llAreaCode, @NonNull LinearLayout llEmail,
      @NonNull ConstraintLayout llPassword, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llProtocol, @NonNull TextView tvAreaCode,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvGoRegister, @NonNull BLTextView tvLogin,
      @NonNull TextView tvPasswordPrefix, @NonNull TextView tvProtocolShort) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.llAreaCode = llAreaCode;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.llPhone = llPhone;
    this.llProtocol = llProtocol;
    this.tvAreaCode = tvAreaCode;
    this.tvEmailRegister = tvEmailRegister;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGoRegister = tvGoRegister;
    this.tvLogin = tvLogin;
    this.tvPasswordPrefix = tvPasswordPrefix;
    this.tvProtocolShort = tvProtocolShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root has no parent-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded; the parent is only used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attaching is manual, and a true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; if several views are missing, only the first in
    // lookup order is reported, for example cb_protocol before et_email.
    int id;
    missingId: {
      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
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
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at the assignment rather than through the missing-id path.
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

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_go_register;
      TextView tvGoRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvGoRegister == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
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

      // The root is cast to LinearLayout only after all sixteen views are found; a different root
      // type throws ClassCastException here.
      return new FragmentLoginBinding((LinearLayout) rootView, cbProtocol, etEmail, etPassword,
          etPhone, llAreaCode, llEmail, llPassword, llPhone, llProtocol, tvAreaCode, tvEmailRegister,
          tvForgetPwd, tvGoRegister, tvLogin, tvPasswordPrefix, tvProtocolShort);
    }
    // Reached only by a break; getResourceName gives the readable package:type/entry form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
