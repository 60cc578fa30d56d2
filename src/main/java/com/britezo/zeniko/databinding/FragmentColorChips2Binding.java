/*
 * Binds the fragment_color_chips2 layout to typed references to its ConstraintLayout root and six
 * views beneath it. Both inflate overloads end in bind, and bind can also be called directly on a
 * view already inflated from this layout. bind looks each required id up in a fixed order and
 * throws on the first one it cannot find, so a constructed binding never holds a null view.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;

public final class FragmentColorChips2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivReduce1;

  @NonNull
  public final LinearLayout llBottomPanel;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBrightness;

  /**
   * Private so that instances come only from bind, after all six lookups have succeeded.
   */
  private FragmentColorChips2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DragProgressView dragProgressView1, @NonNull AppCompatImageView ivAdd1,
      @NonNull AppCompatImageView ivReduce1, @NonNull LinearLayout llBottomPanel,
      @NonNull RecyclerView rv, @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.dragProgressView1 = dragProgressView1;
    this.ivAdd1 = ivAdd1;
    this.ivReduce1 = ivReduce1;
    this.llBottomPanel = llBottomPanel;
    this.rv = rv;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorChips2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorChips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns this layout's own root; parent is still
    // passed so the root's layout params fit that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_color_chips2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorChips2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the view id that
    // was not found.
    missingId: {
      id = R.id.drag_progress_view1;
      DragProgressView dragProgressView1 = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView1 == null) {
        break missingId;
      }

      id = R.id.iv_add1;
      AppCompatImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd1 == null) {
        break missingId;
      }

      id = R.id.iv_reduce1;
      AppCompatImageView ivReduce1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_panel;
      LinearLayout llBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPanel == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      return new FragmentColorChips2Binding((ConstraintLayout) rootView, dragProgressView1,
          ivAdd1, ivReduce1, llBottomPanel, rv, tvBrightness);
    }
    // For example, if only tv_brightness is absent, the five earlier lookups pass, id still equals
    // R.id.tv_brightness, and the package-qualified resource name ending in id/tv_brightness goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
