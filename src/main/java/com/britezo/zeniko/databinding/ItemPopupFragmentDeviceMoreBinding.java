/*
 * Binds the item_popup_fragment_device_more layout, whose root is itself a TextView, so there are
 * no child lookups and bind cannot fail on a missing id.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.britezo.zeniko.R;

public final class ItemPopupFragmentDeviceMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * tvOpt and rootView refer to the same TextView object, so this field and getRoot are
   * interchangeable.
   */
  @NonNull
  public final TextView tvOpt;

  private ItemPopupFragmentDeviceMoreBinding(@NonNull TextView rootView, @NonNull TextView tvOpt) {
    this.rootView = rootView;
    this.tvOpt = tvOpt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupFragmentDeviceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupFragmentDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_fragment_device_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupFragmentDeviceMoreBinding bind(@NonNull View rootView) {
    // The only check in this bind is for a null root, since no ids are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    TextView tvOpt = (TextView) rootView;

    return new ItemPopupFragmentDeviceMoreBinding((TextView) rootView, tvOpt);
  }
}
