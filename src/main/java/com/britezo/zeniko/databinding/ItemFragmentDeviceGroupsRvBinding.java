/*
 * Binds the item_fragment_device_groups_rv layout, a QShadowLayout root, to typed fields for a
 * BLConstraintLayout, two images, two text views and the root itself. Both inflate methods produce
 * the view tree and call bind. bind looks up the five children by id in a fixed order and calls
 * the private constructor only when all are present. The shadowLayout field is the root cast to
 * QShadowLayout rather than a looked-up child, so shadowLayout and getRoot always return the same
 * view.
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
import com.britezo.zeniko.view.QShadowLayout;
import com.noober.background.view.BLConstraintLayout;

public final class ItemFragmentDeviceGroupsRvBinding implements ViewBinding {
  @NonNull
  private final QShadowLayout rootView;

  @NonNull
  public final BLConstraintLayout blContent;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSwitch;

  /**
   * Always the same object as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final QShadowLayout shadowLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGroupName;

  private ItemFragmentDeviceGroupsRvBinding(@NonNull QShadowLayout rootView,
      @NonNull BLConstraintLayout blContent, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivSwitch, @NonNull QShadowLayout shadowLayout,
      @NonNull TextView tvDesc, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.blContent = blContent;
    this.ivMore = ivMore;
    this.ivSwitch = ivSwitch;
    this.shadowLayout = shadowLayout;
    this.tvDesc = tvDesc;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public QShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentDeviceGroupsRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentDeviceGroupsRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and addView does that when requested, so the returned
    // root is the item view; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_fragment_device_groups_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentDeviceGroupsRvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // With tv_desc missing, for example, bl_content, iv_more and iv_switch are found, the root is
    // cast, id holds R.id.tv_desc at the break, and tv_group_name is never searched.
    missingId: {
      id = R.id.bl_content;
      BLConstraintLayout blContent = ViewBindings.findChildViewById(rootView, id);
      if (blContent == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // Cast from the root instead of looked up by id, so it has no null check; a root that is not
      // a QShadowLayout throws ClassCastException here rather than the NullPointerException used
      // for missing children.
      QShadowLayout shadowLayout = (QShadowLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemFragmentDeviceGroupsRvBinding((QShadowLayout) rootView, blContent, ivMore,
          ivSwitch, shadowLayout, tvDesc, tvGroupName);
    }
    // getResourceName gives the package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
