/*
 * Inflates the layout fragment_change_pwd_act_my and keeps typed references to its LinearLayout
 * root and seven views: three XEditText fields, three TextView prefixes and the BLTextView
 * tvComplete. Both inflate overloads go through bind, which requires every one of the seven ids
 * and builds the instance through the private constructor only when all are found.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.ui.widget.edittext.XEditText;
import com.britezo.zeniko.R;
import com.noober.background.view.BLTextView;

public final class FragmentChangePwdActMyBinding implements ViewBinding {
  /**
   * getRoot returns this unchanged; it is whatever view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPassword1;

  @NonNull
  public final XEditText etPassword2;

  @NonNull
  public final BLTextView tvComplete;

  @NonNull
  public final TextView tvPasswordPrefix;

  @NonNull
  public final TextView tvPasswordPrefix1;

  @NonNull
  public final TextView tvPasswordPrefix2;

  /**
   * Private: instances only come from bind, which passes seven non-null views in the order it
   * looked them up.
   */
  private FragmentChangePwdActMyBinding(@NonNull LinearLayout rootView,
      @NonNull XEditText etPassword, @NonNull XEditText etPassword1, @NonNull XEditText etPassword2,
      @NonNull BLTextView tvComplete, @NonNull TextView tvPasswordPrefix,
      @NonNull TextView tvPasswordPrefix1, @NonNull TextView tvPasswordPrefix2) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.tvComplete = tvComplete;
    this.tvPasswordPrefix = tvPasswordPrefix;
    this.tvPasswordPrefix1 = tvPasswordPrefix1;
    this.tvPasswordPrefix2 = tvPasswordPrefix2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePwdActMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so LayoutInflater
    // leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePwdActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here; attaching happens in the next step so
    // that root stays the inflated view.
    View root = inflater.inflate(R.layout.fragment_change_pwd_act_my, parent, false);
    // With attachToParent true a null parent would fail at addView, so a container is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePwdActMyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // id is overwritten before each lookup; after a break it names the view that was absent, and
    // views later in the order are never looked up.
    missingId: {
      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password1;
      XEditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      XEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      BLTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix;
      TextView tvPasswordPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix1;
      TextView tvPasswordPrefix1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix1 == null) {
        break missingId;
      }

      id = R.id.tv_password_prefix2;
      TextView tvPasswordPrefix2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordPrefix2 == null) {
        break missingId;
      }

      return new FragmentChangePwdActMyBinding((LinearLayout) rootView, etPassword, etPassword1,
          etPassword2, tvComplete, tvPasswordPrefix, tvPasswordPrefix1, tvPasswordPrefix2);
    }
    // getResourceName resolves the int id to its package:type/name string, for example one ending
    // in id/et_password1 when only that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
