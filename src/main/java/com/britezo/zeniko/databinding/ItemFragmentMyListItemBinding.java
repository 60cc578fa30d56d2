/*
 * Gives typed, final access to the children of the item_fragment_my_list_item layout, whose root
 * is a BLConstraintLayout. inflate builds the tree and passes the root to bind. bind is the only
 * path to the private constructor, and it throws instead of returning a partly filled binding.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemFragmentMyListItemBinding implements ViewBinding {
  /**
   * Held privately and exposed by getRoot with its concrete type.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private ItemFragmentMyListItemBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvRightText, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentMyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so any layout params for the root come from whatever container
    // the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentMyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the return value as this layout's
    // root while still sizing it for parent. parent must be non-null if attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_fragment_my_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentMyListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Five views are looked up in the order iv_arrow, iv_icon, tv_right_text, tv_title, v_line.
      // id is updated first so a break reports the view that was not found; for example, a missing
      // tv_title stops the search before v_line.
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Only reached when none of the five lookups returned null.
      return new ItemFragmentMyListItemBinding((BLConstraintLayout) rootView, ivArrow, ivIcon,
          tvRightText, tvTitle, vLine);
    }
    // getResourceName yields the package:id/entry form, so the message names the absent view by
    // its layout id rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
