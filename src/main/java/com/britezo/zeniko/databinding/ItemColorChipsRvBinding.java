/*
 * Binds the item_color_chips_rv layout, a LinearLayout root with a text view and a BLView, to
 * typed fields. The inflate methods inflate the layout and pass the root to bind. bind looks up
 * both children by id and builds the binding only when both are found, otherwise throwing a
 * NullPointerException naming the missing id.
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
import com.noober.background.view.BLView;

public final class ItemColorChipsRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final BLView vColorChip;

  private ItemColorChipsRvBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNum,
      @NonNull BLView vColorChip) {
    this.rootView = rootView;
    this.tvNum = tvNum;
    this.vColorChip = vColorChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorChipsRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorChipsRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with attaching done separately so the returned root is the item view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color_chips_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorChipsRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // tv_num is checked first, so when both children are missing the message names tv_num, not
    // v_color_chip.
    missingId: {
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.v_color_chip;
      BLView vColorChip = ViewBindings.findChildViewById(rootView, id);
      if (vColorChip == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new ItemColorChipsRvBinding((LinearLayout) rootView, tvNum, vColorChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
