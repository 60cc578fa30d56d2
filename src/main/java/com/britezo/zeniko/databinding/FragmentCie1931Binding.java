/*
 * Inflates the layout fragment_cie_1931 and keeps typed references to twelve of its views plus its
 * LinearLayout root, among them a CoordinateView, a DragProgressView, a CIE1931ColorPickerView,
 * two AppCompatImageView views and five BLTextView views. Both inflate overloads end in bind,
 * which must find every id before the private constructor runs, so no instance exists with a field
 * unset. The binding only holds references; it sets no listeners or values on the views.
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
import com.britezo.zeniko.view.CIE1931ColorPickerView;
import com.britezo.zeniko.view.CoordinateView;
import com.britezo.zeniko.view.DragProgressView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class FragmentCie1931Binding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind casts the view it was given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinateView coordinateView;

  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivReduce1;

  @NonNull
  public final BLTextView tv2020;

  @NonNull
  public final BLTextView tv709;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final BLTextView tvP3;

  @NonNull
  public final BLTextView tvX;

  @NonNull
  public final BLTextView tvY;

  @NonNull
  public final BLView vC;

  @NonNull
  public final CIE1931ColorPickerView xy;

  /**
   * Private, so only bind constructs instances, after all twelve lookups have returned non-null
   * views.
   */
  private FragmentCie1931Binding(@NonNull LinearLayout rootView,
      @NonNull CoordinateView coordinateView, @NonNull DragProgressView dragProgressView1,
      @NonNull AppCompatImageView ivAdd1, @NonNull AppCompatImageView ivReduce1,
      @NonNull BLTextView tv2020, @NonNull BLTextView tv709, @NonNull TextView tvBrightness,
      @NonNull BLTextView tvP3, @NonNull BLTextView tvX, @NonNull BLTextView tvY,
      @NonNull BLView vC, @NonNull CIE1931ColorPickerView xy) {
    this.rootView = rootView;
    this.coordinateView = coordinateView;
    this.dragProgressView1 = dragProgressView1;
    this.ivAdd1 = ivAdd1;
    this.ivReduce1 = ivReduce1;
    this.tv2020 = tv2020;
    this.tv709 = tv709;
    this.tvBrightness = tvBrightness;
    this.tvP3 = tvP3;
    this.tvX = tvX;
    this.tvY = tvY;
    this.vC = vC;
    this.xy = xy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCie1931Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; LayoutInflater then has no parent to turn the
    // root element's layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCie1931Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root; parent, if any, only
    // supplies LayoutParams, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_cie_1931, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCie1931Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // On break, id holds the last value written, which is the id whose lookup returned null; the
    // views after it in this order are not checked.
    missingId: {
      id = R.id.coordinate_view;
      CoordinateView coordinateView = ViewBindings.findChildViewById(rootView, id);
      if (coordinateView == null) {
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

      id = R.id.tv_2020;
      BLTextView tv2020 = ViewBindings.findChildViewById(rootView, id);
      if (tv2020 == null) {
        break missingId;
      }

      id = R.id.tv_709;
      BLTextView tv709 = ViewBindings.findChildViewById(rootView, id);
      if (tv709 == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_p3;
      BLTextView tvP3 = ViewBindings.findChildViewById(rootView, id);
      if (tvP3 == null) {
        break missingId;
      }

      id = R.id.tv_x;
      BLTextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.tv_y;
      BLTextView tvY = ViewBindings.findChildViewById(rootView, id);
      if (tvY == null) {
        break missingId;
      }

      id = R.id.v_c;
      BLView vC = ViewBindings.findChildViewById(rootView, id);
      if (vC == null) {
        break missingId;
      }

      id = R.id.xy;
      // findChildViewById is generic, so the expected class comes from this variable's type; a
      // view with id xy but a different class throws ClassCastException here rather than being
      // reported as missing.
      CIE1931ColorPickerView xy = ViewBindings.findChildViewById(rootView, id);
      if (xy == null) {
        break missingId;
      }

      // Runs after all twelve views were found; if the root is not a LinearLayout the cast throws
      // ClassCastException instead of the missing-view error.
      return new FragmentCie1931Binding((LinearLayout) rootView, coordinateView, dragProgressView1,
          ivAdd1, ivReduce1, tv2020, tv709, tvBrightness, tvP3, tvX, tvY, vC, xy);
    }
    // The int id is turned into its resource name, so a missing v_c is reported by a name ending
    // in id/v_c.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
