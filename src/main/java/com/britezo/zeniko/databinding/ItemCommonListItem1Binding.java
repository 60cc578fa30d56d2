/*
 * Binds the item_common_list_item_1 layout, whose root is itself a BLTextView, so the binding's
 * single field and its root are the same view.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.britezo.zeniko.R;
import com.noober.background.view.BLTextView;

public final class ItemCommonListItem1Binding implements ViewBinding {
  @NonNull
  private final BLTextView rootView;

  @NonNull
  public final BLTextView tvItem;

  private ItemCommonListItem1Binding(@NonNull BLTextView rootView, @NonNull BLTextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, with attaching left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_list_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonListItem1Binding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only checks are this null test and the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvItem and rootView refer to the same object; a root that is not a BLTextView throws
    // ClassCastException here.
    BLTextView tvItem = (BLTextView) rootView;

    return new ItemCommonListItem1Binding((BLTextView) rootView, tvItem);
  }
}
