/*
 * Gives typed, final access to the children of the item_fragment_scenes_list_item layout, whose
 * root is a FrameLayout holding a BLLinearLayout, a RelativeLayout, several text views, a
 * BLTextView and plain views. inflate builds the tree and calls bind, the only caller of the
 * private constructor. bind checks ten children in a fixed order and throws naming the first
 * missing one, so the fields are never null.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class ItemFragmentScenesListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLLinearLayout blContent;

  @NonNull
  public final AppCompatImageView ivMore;

  /**
   * Typed as RelativeLayout, and the lookup in bind assigns to that type, so a view of another
   * class under swipe_layout throws ClassCastException rather than binding.
   */
  @NonNull
  public final RelativeLayout swipeLayout;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDeviceGroupNum;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as BLTextView rather than TextView, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final BLTextView tvSwipeContent;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Declared as a plain View, so any view type under v_swipe binds.
   */
  @NonNull
  public final View vSwipe;

  private ItemFragmentScenesListItemBinding(@NonNull FrameLayout rootView,
      @NonNull BLLinearLayout blContent, @NonNull AppCompatImageView ivMore,
      @NonNull RelativeLayout swipeLayout, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDeviceGroupNum, @NonNull TextView tvDeviceNum, @NonNull TextView tvName,
      @NonNull BLTextView tvSwipeContent, @NonNull TextView tvUpdateTime, @NonNull View vSwipe) {
    this.rootView = rootView;
    this.blContent = blContent;
    this.ivMore = ivMore;
    this.swipeLayout = swipeLayout;
    this.tvCreateTime = tvCreateTime;
    this.tvDeviceGroupNum = tvDeviceGroupNum;
    this.tvDeviceNum = tvDeviceNum;
    this.tvName = tvName;
    this.tvSwipeContent = tvSwipeContent;
    this.tvUpdateTime = tvUpdateTime;
    this.vSwipe = vSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentScenesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentScenesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params, while attachToRoot false keeps the returned view as
    // this layout's root. A true attachToParent needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_fragment_scenes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentScenesListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it holds the failed one. For example, if
      // the first six succeed and tv_name is missing, id is R.id.tv_name, and tv_swipe_content,
      // tv_update_time and v_swipe are not searched.
      id = R.id.bl_content;
      BLLinearLayout blContent = ViewBindings.findChildViewById(rootView, id);
      if (blContent == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      RelativeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_device_group_num;
      TextView tvDeviceGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGroupNum == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_swipe_content;
      BLTextView tvSwipeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeContent == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.v_swipe;
      View vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root must be a FrameLayout or the
      // cast throws.
      return new ItemFragmentScenesListItemBinding((FrameLayout) rootView, blContent, ivMore,
          swipeLayout, tvCreateTime, tvDeviceGroupNum, tvDeviceNum, tvName, tvSwipeContent,
          tvUpdateTime, vSwipe);
    }
    // getResourceName maps the failing id to its package:id/entry name, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
