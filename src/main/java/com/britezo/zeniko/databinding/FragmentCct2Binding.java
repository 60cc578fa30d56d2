/*
 * Inflates or wraps the fragment_cct_2 layout and returns one object holding typed references to
 * its LinearLayout root and fourteen child views, so callers use fields instead of repeated
 * findViewById calls. Both inflate overloads end in bind, which resolves every child by its R.id.
 * Only bind calls the private constructor, so every instance has all fields filled. The references
 * are final and set once, and the binding holds no other state. The only ordering rule is that the
 * binding must exist before any field is read.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing which layout this is.
 */
public final class FragmentCct2Binding implements ViewBinding {
  /**
   * This is the inflated layout's top view; bind casts it to LinearLayout, so a layout whose root
   * has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three DragProgressView fields are looked up under separate ids ending 1, 2 and 3, and bind
   * checks them in that numeric order.
   */
  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final DragProgressView dragProgressView2;

  @NonNull
  public final DragProgressView dragProgressView3;

  /**
   * bind resolves all three iv_add ids before any iv_reduce id, and that order decides which ID
   * the error names when several are missing.
   */
  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivAdd2;

  @NonNull
  public final AppCompatImageView ivAdd3;

  @NonNull
  public final AppCompatImageView ivReduce1;

  @NonNull
  public final AppCompatImageView ivReduce2;

  @NonNull
  public final AppCompatImageView ivReduce3;

  /**
   * llGm and llTemperature are LinearLayouts nested inside the root and are separate from rootView
   * itself.
   */
  @NonNull
  public final LinearLayout llGm;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvGm;

  @NonNull
  public final TextView tvTemp;

  /**
   * This constructor is private so that instances come only from bind, after every lookup has
   * returned a view; it stores the references without checking them again.
   */
  private FragmentCct2Binding(@NonNull LinearLayout rootView,
      @NonNull DragProgressView dragProgressView1, @NonNull DragProgressView dragProgressView2,
      @NonNull DragProgressView dragProgressView3, @NonNull AppCompatImageView ivAdd1,
      @NonNull AppCompatImageView ivAdd2, @NonNull AppCompatImageView ivAdd3,
      @NonNull AppCompatImageView ivReduce1, @NonNull AppCompatImageView ivReduce2,
      @NonNull AppCompatImageView ivReduce3, @NonNull LinearLayout llGm,
      @NonNull LinearLayout llTemperature, @NonNull TextView tvBrightness, @NonNull TextView tvGm,
      @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.dragProgressView1 = dragProgressView1;
    this.dragProgressView2 = dragProgressView2;
    this.dragProgressView3 = dragProgressView3;
    this.ivAdd1 = ivAdd1;
    this.ivAdd2 = ivAdd2;
    this.ivAdd3 = ivAdd3;
    this.ivReduce1 = ivReduce1;
    this.ivReduce2 = ivReduce2;
    this.ivReduce3 = ivReduce3;
    this.llGm = llGm;
    this.llTemperature = llTemperature;
    this.tvBrightness = tvBrightness;
    this.tvGm = tvGm;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCct2Binding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and attachToParent false, so the root is created detached and
    // the layout_ attributes on its XML root get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to
    // parent, without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_cct_2, parent, false);
    // Attaching happens here instead, so parent must be non-null whenever attachToParent is true;
    // otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path finishes in bind, so a layout that lacks a required id fails at inflation
    // rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentCct2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the id that was not found. The label and the String declared below share a name, which Java
    // allows because labels and variables are separate namespaces.
    missingId: {
      id = R.id.drag_progress_view1;
      // findChildViewById looks among the views below rootView and returns null when none has the
      // id. The generic result is cast to the declared type, so a view with the right id but an
      // incompatible class throws ClassCastException here.
      DragProgressView dragProgressView1 = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView1 == null) {
        break missingId;
      }

      id = R.id.drag_progress_view2;
      DragProgressView dragProgressView2 = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView2 == null) {
        break missingId;
      }

      id = R.id.drag_progress_view3;
      DragProgressView dragProgressView3 = ViewBindings.findChildViewById(rootView, id);
      if (dragProgressView3 == null) {
        break missingId;
      }

      id = R.id.iv_add1;
      AppCompatImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd1 == null) {
        break missingId;
      }

      id = R.id.iv_add2;
      AppCompatImageView ivAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd2 == null) {
        break missingId;
      }

      id = R.id.iv_add3;
      AppCompatImageView ivAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd3 == null) {
        break missingId;
      }

      id = R.id.iv_reduce1;
      AppCompatImageView ivReduce1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce1 == null) {
        break missingId;
      }

      id = R.id.iv_reduce2;
      AppCompatImageView ivReduce2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce2 == null) {
        break missingId;
      }

      id = R.id.iv_reduce3;
      AppCompatImageView ivReduce3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce3 == null) {
        break missingId;
      }

      id = R.id.ll_gm;
      LinearLayout llGm = ViewBindings.findChildViewById(rootView, id);
      if (llGm == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_gm;
      TextView tvGm = ViewBindings.findChildViewById(rootView, id);
      if (tvGm == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded.
      return new FragmentCct2Binding((LinearLayout) rootView, dragProgressView1, dragProgressView2,
          dragProgressView3, ivAdd1, ivAdd2, ivAdd3, ivReduce1, ivReduce2, ivReduce3, llGm,
          llTemperature, tvBrightness, tvGm, tvTemp);
    }
    // getResourceName turns the integer id into its package:type/name form. If only tv_temp were
    // absent, the first thirteen checks pass, id holds R.id.tv_temp, and the message ends with
    // id/tv_temp.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so a caller never sees some fields set and others null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
