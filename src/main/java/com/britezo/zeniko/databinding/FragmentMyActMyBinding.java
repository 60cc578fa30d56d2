/*
 * Binds fragment_my_act_my by keeping its LinearLayout root, two QShadowLayout views and a
 * RecyclerView. inflate creates the tree and passes it to bind, which resolves qsl_exit, qsl_login
 * and rv in that order before calling the private constructor.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.QShadowLayout;

public final class FragmentMyActMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * qslExit and qslLogin share the same type, so only their ids tell them apart in bind; swapping
   * ids in the layout would not be caught here.
   */
  @NonNull
  public final QShadowLayout qslExit;

  @NonNull
  public final QShadowLayout qslLogin;

  @NonNull
  public final RecyclerView rv;

  private FragmentMyActMyBinding(@NonNull LinearLayout rootView, @NonNull QShadowLayout qslExit,
      @NonNull QShadowLayout qslLogin, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.qslExit = qslExit;
    this.qslLogin = qslLogin;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyActMyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_act_my, parent, false);
    // parent must be non-null when this flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyActMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // qsl_exit is checked first, so if both QShadowLayout views are missing, the error names
      // qsl_exit.
      id = R.id.qsl_exit;
      QShadowLayout qslExit = ViewBindings.findChildViewById(rootView, id);
      if (qslExit == null) {
        break missingId;
      }

      id = R.id.qsl_login;
      QShadowLayout qslLogin = ViewBindings.findChildViewById(rootView, id);
      if (qslLogin == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new FragmentMyActMyBinding((LinearLayout) rootView, qslExit, qslLogin, rv);
    }
    // The full resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
