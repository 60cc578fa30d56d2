/*
 * Binds the item_main_bottom_tab layout, a LinearLayout root holding an icon, a text and a vMsg
 * view, to typed fields. inflate builds the tree and passes it to bind. bind looks up the three
 * children by id in order and throws, naming the first missing id, before any binding is created.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemMainBottomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView ivIcon;

  @NonNull
  public final BLTextView tvText;

  @NonNull
  public final BLView vMsg;

  private ItemMainBottomTabBinding(@NonNull LinearLayout rootView, @NonNull BLImageView ivIcon,
      @NonNull BLTextView tvText, @NonNull BLView vMsg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.vMsg = vMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the root to parent afterwards only when attachToParent is
   * true; that case needs a non-null parent.
   */
  @NonNull
  public static ItemMainBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If iv_icon is present but tv_text and v_msg are both missing, the lookup stops at tv_text, and
   * that is the id reported.
   */
  @NonNull
  public static ItemMainBottomTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_icon;
      BLImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      BLTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.v_msg;
      BLView vMsg = ViewBindings.findChildViewById(rootView, id);
      if (vMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMainBottomTabBinding((LinearLayout) rootView, ivIcon, tvText, vMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
