/*
 * Gives typed access to the nine required children of the fragment_special_effects layout, whose
 * root is a ConstraintLayout. Both inflate overloads create the tree and pass its root to bind.
 * bind finds each child by id in a fixed order. It then either builds the immutable binding
 * through the private constructor or throws, naming the first id it could not find.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;
import com.noober.background.view.BLTextView;

public final class FragmentSpecialEffectsBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout, and it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat clBottom;

  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivReduce1;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final BLTextView tvFast;

  @NonNull
  public final BLTextView tvNormal;

  @NonNull
  public final BLTextView tvSlow;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument is null.
   */
  private FragmentSpecialEffectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat clBottom, @NonNull DragProgressView dragProgressView1,
      @NonNull AppCompatImageView ivAdd1, @NonNull AppCompatImageView ivReduce1,
      @NonNull RecyclerView rv, @NonNull TextView tvBrightness, @NonNull BLTextView tvFast,
      @NonNull BLTextView tvNormal, @NonNull BLTextView tvSlow) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.dragProgressView1 = dragProgressView1;
    this.ivAdd1 = ivAdd1;
    this.ivReduce1 = ivReduce1;
    this.rv = rv;
    this.tvBrightness = tvBrightness;
    this.tvFast = tvFast;
    this.tvNormal = tvNormal;
    this.tvSlow = tvSlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it receives the addView call.
   */
  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Parent only supplies its layout
    // params, and the attaching happens below.
    View root = inflater.inflate(R.layout.fragment_special_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast on success throws ClassCastException. Lookup
   * order decides the error: if tv_fast and tv_slow are both absent, the message names tv_fast.
   */
  @NonNull
  public static FragmentSpecialEffectsBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one breaks out and its id is reported.
    int id;
    // After a break, id still holds the id whose lookup returned null, which is what the error
    // path reports.
    missingId: {
      id = R.id.cl_bottom;
      LinearLayoutCompat clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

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

      id = R.id.tv_fast;
      BLTextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      BLTextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_slow;
      BLTextView tvSlow = ViewBindings.findChildViewById(rootView, id);
      if (tvSlow == null) {
        break missingId;
      }

      // All nine views were found, and they are passed in the order of the constructor's
      // parameters.
      return new FragmentSpecialEffectsBinding((ConstraintLayout) rootView, clBottom,
          dragProgressView1, ivAdd1, ivReduce1, rv, tvBrightness, tvFast, tvNormal, tvSlow);
    }
    // The full resource name makes the failure message point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
