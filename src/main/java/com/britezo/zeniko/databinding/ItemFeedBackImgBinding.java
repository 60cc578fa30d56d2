/*
 * Binds the item_feed_back_img layout, a ConstraintLayout root with two image views, to typed
 * final fields. inflate inflates the layout and hands the root to bind. bind finds iv_first_img
 * and then iv_first_img_delete by id and builds the binding only when both exist; otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class ItemFeedBackImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFirstImg;

  @NonNull
  public final AppCompatImageView ivFirstImgDelete;

  private ItemFeedBackImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFirstImg, @NonNull AppCompatImageView ivFirstImgDelete) {
    this.rootView = rootView;
    this.ivFirstImg = ivFirstImg;
    this.ivFirstImgDelete = ivFirstImgDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBackImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBackImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout parameters, and addView attaches
    // when asked; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_feed_back_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBackImgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // If iv_first_img is missing, the block is left at once and iv_first_img_delete is never
    // searched.
    missingId: {
      id = R.id.iv_first_img;
      AppCompatImageView ivFirstImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImg == null) {
        break missingId;
      }

      id = R.id.iv_first_img_delete;
      AppCompatImageView ivFirstImgDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImgDelete == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemFeedBackImgBinding((ConstraintLayout) rootView, ivFirstImg, ivFirstImgDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
