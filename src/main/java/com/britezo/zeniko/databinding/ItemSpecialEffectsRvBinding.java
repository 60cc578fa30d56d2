/*
 * Binds the item_special_effects_rv layout, a LinearLayout root with a BLImageView and a TextView,
 * to typed fields. inflate hands the new tree to bind, which finds both children by id and throws,
 * naming the first one absent.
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

import com.britezo.zeniko.R;
import com.noober.background.view.BLImageView;

public final class ItemSpecialEffectsRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView iv;

  @NonNull
  public final TextView tvText;

  private ItemSpecialEffectsRvBinding(@NonNull LinearLayout rootView, @NonNull BLImageView iv,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialEffectsRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches with addView only when attachToParent is true, so that
   * case requires a non-null parent.
   */
  @NonNull
  public static ItemSpecialEffectsRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_special_effects_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialEffectsRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // iv is looked up before tv_text, so a layout missing both reports iv.
      id = R.id.iv;
      BLImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemSpecialEffectsRvBinding((LinearLayout) rootView, iv, tvText);
    }
    // getResourceName gives the full package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
