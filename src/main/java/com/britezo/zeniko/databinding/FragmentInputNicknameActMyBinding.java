/*
 * Binds fragment_input_nickname_act_my by keeping the LinearLayout root and the XEditText with id
 * et. inflate builds the tree and hands it to bind, which is the only place that calls the private
 * constructor.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.ui.widget.edittext.XEditText;
import com.britezo.zeniko.R;

public final class FragmentInputNicknameActMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XEditText et;

  private FragmentInputNicknameActMyBinding(@NonNull LinearLayout rootView,
      @NonNull XEditText et) {
    this.rootView = rootView;
    this.et = et;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputNicknameActMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputNicknameActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_nickname_act_my, parent, false);
    // parent must be non-null when this is true, or addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputNicknameActMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et;
      // If et is missing, control breaks out and the exception names et's resource; otherwise the
      // root is cast to LinearLayout, which fails with ClassCastException for any other root type.
      XEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      return new FragmentInputNicknameActMyBinding((LinearLayout) rootView, et);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
