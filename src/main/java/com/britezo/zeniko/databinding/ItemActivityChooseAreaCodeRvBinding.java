/*
 * Binds the two required text views of the item_activity_choose_area_code_rv layout under a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * checks tv_code and then tv_title, and either returns an immutable binding or throws naming the
 * first one absent. A layout missing both therefore reports tv_code.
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

public final class ItemActivityChooseAreaCodeRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvTitle;

  private ItemActivityChooseAreaCodeRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityChooseAreaCodeRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityChooseAreaCodeRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the result, and parent only shapes its
    // layout params. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_choose_area_code_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static ItemActivityChooseAreaCodeRvBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemActivityChooseAreaCodeRvBinding((ConstraintLayout) rootView, tvCode, tvTitle);
    }
    // The id held at the break becomes its full resource name, so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
