/*
 * Wraps one inflated fragment_his_2 layout whose root is a ScrollView and keeps direct references
 * to sixteen child views, so callers do not repeat id lookups. Control enters either through
 * inflate, which builds the view tree and passes it to bind, or straight through bind with a tree
 * that already exists. bind resolves every id in a fixed order and only then calls the private
 * constructor, so any instance that exists has all of its fields set. If any lookup fails, bind
 * throws instead of returning a partly filled object.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.ColorPieView;
import com.britezo.zeniko.view.DragProgressView;
import com.noober.background.view.BLView;

public final class FragmentHis2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final DragProgressView dragProgressView2;

  @NonNull
  public final DragProgressView dragProgressView3;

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

  @NonNull
  public final ColorPieView pieView;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvHus;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSaturation;

  @NonNull
  public final BLView vColor;

  /**
   * Private, so bind is the only way to get an instance; the arguments come in the same order bind
   * looked them up.
   */
  private FragmentHis2Binding(@NonNull ScrollView rootView,
      @NonNull DragProgressView dragProgressView1, @NonNull DragProgressView dragProgressView2,
      @NonNull DragProgressView dragProgressView3, @NonNull AppCompatImageView ivAdd1,
      @NonNull AppCompatImageView ivAdd2, @NonNull AppCompatImageView ivAdd3,
      @NonNull AppCompatImageView ivReduce1, @NonNull AppCompatImageView ivReduce2,
      @NonNull AppCompatImageView ivReduce3, @NonNull ColorPieView pieView,
      @NonNull TextView tvBrightness, @NonNull TextView tvH, @NonNull TextView tvHus,
      @NonNull TextView tvS, @NonNull TextView tvSaturation, @NonNull BLView vColor) {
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
    this.pieView = pieView;
    this.tvBrightness = tvBrightness;
    this.tvH = tvH;
    this.tvHus = tvHus;
    this.tvS = tvS;
    this.tvSaturation = tvSaturation;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHis2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout attributes on the XML root are not turned into layout params,
    // and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHis2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; parent is passed only so the root's layout
    // params are built for it, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_his_2, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHis2Binding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view not found; for
    // example, if drag_progress_view1 exists but drag_progress_view2 does not, the error reports
    // drag_progress_view2 and the later ids are never checked.
    int id;
    // The labeled block gives one shared exit: any break skips the return and falls through to the
    // throw below.
    missingId: {
      id = R.id.drag_progress_view1;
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

      id = R.id.pie_view;
      ColorPieView pieView = ViewBindings.findChildViewById(rootView, id);
      if (pieView == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_h;
      TextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_hus;
      TextView tvHus = ViewBindings.findChildViewById(rootView, id);
      if (tvHus == null) {
        break missingId;
      }

      id = R.id.tv_s;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.tv_saturation;
      TextView tvSaturation = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturation == null) {
        break missingId;
      }

      id = R.id.v_color;
      BLView vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed; if the root is not a ScrollView,
      // this throws ClassCastException rather than the missing-id error.
      return new FragmentHis2Binding((ScrollView) rootView, dragProgressView1, dragProgressView2,
          dragProgressView3, ivAdd1, ivAdd2, ivAdd3, ivReduce1, ivReduce2, ivReduce3, pieView,
          tvBrightness, tvH, tvHus, tvS, tvSaturation, vColor);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
