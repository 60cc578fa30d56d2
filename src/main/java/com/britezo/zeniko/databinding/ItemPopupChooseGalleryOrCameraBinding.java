/*
 * Binds the item_popup_choose_gallery_or_camera layout, a ConstraintLayout root with one TextView
 * and one plain View, to typed fields. Both inflate overloads end in bind, which finds the two
 * children by id and only then builds the binding, so its fields are never null.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class ItemPopupChooseGalleryOrCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final View vBottomLine;

  private ItemPopupChooseGalleryOrCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItem, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.tvItem = tvItem;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupChooseGalleryOrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for LayoutParams. addView attaches the root
   * afterwards when attachToParent is true, and with a null parent that call throws.
   */
  @NonNull
  public static ItemPopupChooseGalleryOrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_choose_gallery_or_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_item is checked first, so when both children are absent the error names tv_item.
   */
  @NonNull
  public static ItemPopupChooseGalleryOrCameraBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, throwing ClassCastException for any other root type.
      return new ItemPopupChooseGalleryOrCameraBinding((ConstraintLayout) rootView, tvItem,
          vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
