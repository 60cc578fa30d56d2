/*
 * Binds the item_fragment_color_chips_rv layout, whose root is a QShadowLayout, to typed fields
 * for a BLConstraintLayout, four text views and the root itself. The inflate methods create the
 * tree and call bind. bind finds each child by id in order and builds the binding only when all
 * five lookups succeed. The shadowLayout field is not searched for but taken from the root, so it
 * and getRoot return the same object.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.QShadowLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemFragmentColorChipsRvBinding implements ViewBinding {
  @NonNull
  private final QShadowLayout rootView;

  @NonNull
  public final BLConstraintLayout blContent;

  /**
   * Same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final QShadowLayout shadowLayout;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvIsUsed;

  @NonNull
  public final BLTextView tvName;

  @NonNull
  public final TextView tvS;

  private ItemFragmentColorChipsRvBinding(@NonNull QShadowLayout rootView,
      @NonNull BLConstraintLayout blContent, @NonNull QShadowLayout shadowLayout,
      @NonNull TextView tvH, @NonNull TextView tvIsUsed, @NonNull BLTextView tvName,
      @NonNull TextView tvS) {
    this.rootView = rootView;
    this.blContent = blContent;
    this.shadowLayout = shadowLayout;
    this.tvH = tvH;
    this.tvIsUsed = tvIsUsed;
    this.tvName = tvName;
    this.tvS = tvS;
  }

  @Override
  @NonNull
  public QShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentColorChipsRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentColorChipsRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attaching is the separate addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fragment_color_chips_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentColorChipsRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // If tv_is_used is missing, for example, bl_content and tv_h have been found, id holds
    // R.id.tv_is_used at the break, and tv_name and tv_s are never searched.
    missingId: {
      id = R.id.bl_content;
      BLConstraintLayout blContent = ViewBindings.findChildViewById(rootView, id);
      if (blContent == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id lookup, so it is never reported missing; a
      // root of another type throws ClassCastException here, after bl_content was already found.
      QShadowLayout shadowLayout = (QShadowLayout) rootView;

      id = R.id.tv_h;
      TextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_is_used;
      TextView tvIsUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvIsUsed == null) {
        break missingId;
      }

      id = R.id.tv_name;
      BLTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_s;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      return new ItemFragmentColorChipsRvBinding((QShadowLayout) rootView, blContent, shadowLayout,
          tvH, tvIsUsed, tvName, tvS);
    }
    // The missing id is converted to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
