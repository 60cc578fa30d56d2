/*
 * Binds the three required children of the item_activity_color_collect layout, whose root is a
 * BLConstraintLayout. inflate builds the tree and passes its root to bind. bind finds iv_more,
 * tv_title and v_color in that order. It either wraps them in an immutable binding or throws,
 * naming the first one absent.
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
import com.noober.background.view.BLView;

public final class ItemActivityColorCollectBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLView vColor;

  private ItemActivityColorCollectBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull TextView tvTitle, @NonNull BLView vColor) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityColorCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityColorCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only provides layout params for the root. With attachToParent true it
    // must be non-null, since it then receives addView.
    View root = inflater.inflate(R.layout.item_activity_color_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a BLConstraintLayout, and lookups search only its descendants. For example,
   * with v_color and iv_more both missing, the error names iv_more, the first one checked.
   */
  @NonNull
  public static ItemActivityColorCollectBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_color;
      BLView vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      return new ItemActivityColorCollectBinding((BLConstraintLayout) rootView, ivMore, tvTitle,
          vColor);
    }
    // getResourceName gives the full name of the id held at the break, so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
