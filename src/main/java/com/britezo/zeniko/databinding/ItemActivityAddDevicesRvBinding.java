/*
 * Binds the three required children of the item_activity_add_devices_rv layout, whose root is a
 * QShadowLayout. inflate creates the tree and hands its root to bind. bind looks up cb, iv_img and
 * tv_title in that order. It either wraps them in an immutable binding or throws with the name of
 * the first one missing.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.QShadowLayout;

public final class ItemActivityAddDevicesRvBinding implements ViewBinding {
  @NonNull
  private final QShadowLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemActivityAddDevicesRvBinding(@NonNull QShadowLayout rootView, @NonNull CheckBox cb,
      @NonNull AppCompatImageView ivImg, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityAddDevicesRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityAddDevicesRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. It must be non-null if attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_activity_add_devices_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself must be a QShadowLayout, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static ItemActivityAddDevicesRvBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one breaks out and its id is reported.
    int id;
    // id tracks the latest lookup, so on a break it names the view that was not found. For
    // example, with both cb and tv_title absent, cb is reported.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemActivityAddDevicesRvBinding((QShadowLayout) rootView, cb, ivImg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
