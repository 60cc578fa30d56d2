/*
 * Binds the fragment_color_picker_camera layout, whose root is a LinearLayoutCompat, to typed
 * references to twenty-four views: layout containers, a camera PreviewView, three DragProgressView
 * instances, two MySwitchMask views, text views and plain views. The inflate overloads build the
 * tree and pass its root to bind, which looks up twenty-three ids one by one and throws on the
 * first that is absent. The remaining field, llRoot, is not looked up at all but is the root view
 * itself, so it and getRoot refer to the same object. A constructed binding therefore holds no
 * null field.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.DragProgressView;
import com.britezo.zeniko.view.MySwitchMask;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class FragmentColorPickerCameraBinding implements ViewBinding {
  /**
   * Same object as llRoot; both come from the single rootView passed to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BLConstraintLayout blBottomBar;

  @NonNull
  public final ConstraintLayout clBrightness;

  @NonNull
  public final ConstraintLayout clH;

  @NonNull
  public final ConstraintLayout clS;

  @NonNull
  public final ConstraintLayout clXxx;

  @NonNull
  public final BLView colorPointer;

  /**
   * The three DragProgressView fields come from three distinct ids, so each refers to a separate
   * view.
   */
  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final DragProgressView dragProgressView2;

  @NonNull
  public final DragProgressView dragProgressView3;

  @NonNull
  public final LinearLayout llResult;

  /**
   * Filled from the root view by a cast, not by an id lookup, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final View pointerRing;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final BLTextView tvCapture;

  @NonNull
  public final BLTextView tvH;

  @NonNull
  public final TextView tvProgressBrightness;

  @NonNull
  public final TextView tvProgressH;

  @NonNull
  public final TextView tvProgressS;

  @NonNull
  public final TextView tvResultH;

  @NonNull
  public final TextView tvResultS;

  @NonNull
  public final BLTextView tvS;

  @NonNull
  public final MySwitchMask vCameraMask;

  @NonNull
  public final View vCaptureColor;

  @NonNull
  public final MySwitchMask vSwitchMask2;

  /**
   * Private, so the only way to get an instance is through bind, which passes the root view for
   * both rootView and llRoot.
   */
  private FragmentColorPickerCameraBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BLConstraintLayout blBottomBar, @NonNull ConstraintLayout clBrightness,
      @NonNull ConstraintLayout clH, @NonNull ConstraintLayout clS,
      @NonNull ConstraintLayout clXxx, @NonNull BLView colorPointer,
      @NonNull DragProgressView dragProgressView1, @NonNull DragProgressView dragProgressView2,
      @NonNull DragProgressView dragProgressView3, @NonNull LinearLayout llResult,
      @NonNull LinearLayoutCompat llRoot, @NonNull View pointerRing, @NonNull PreviewView previewView,
      @NonNull BLTextView tvCapture, @NonNull BLTextView tvH,
      @NonNull TextView tvProgressBrightness, @NonNull TextView tvProgressH,
      @NonNull TextView tvProgressS, @NonNull TextView tvResultH, @NonNull TextView tvResultS,
      @NonNull BLTextView tvS, @NonNull MySwitchMask vCameraMask, @NonNull View vCaptureColor,
      @NonNull MySwitchMask vSwitchMask2) {
    this.rootView = rootView;
    this.blBottomBar = blBottomBar;
    this.clBrightness = clBrightness;
    this.clH = clH;
    this.clS = clS;
    this.clXxx = clXxx;
    this.colorPointer = colorPointer;
    this.dragProgressView1 = dragProgressView1;
    this.dragProgressView2 = dragProgressView2;
    this.dragProgressView3 = dragProgressView3;
    this.llResult = llResult;
    this.llRoot = llRoot;
    this.pointerRing = pointerRing;
    this.previewView = previewView;
    this.tvCapture = tvCapture;
    this.tvH = tvH;
    this.tvProgressBrightness = tvProgressBrightness;
    this.tvProgressH = tvProgressH;
    this.tvProgressS = tvProgressS;
    this.tvResultH = tvResultH;
    this.tvResultS = tvResultS;
    this.tvS = tvS;
    this.vCameraMask = vCameraMask;
    this.vCaptureColor = vCaptureColor;
    this.vSwitchMask2 = vSwitchMask2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorPickerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns this layout's root, the view bind
    // expects; parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_color_picker_camera, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorPickerCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break below leaves this block with id set to the lookup that failed, skipping the
    // constructor call.
    missingId: {
      id = R.id.bl_bottom_bar;
      // Lookups run in field order; if several views are absent, only the first in this order is
      // named in the exception.
      BLConstraintLayout blBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (blBottomBar == null) {
        break missingId;
      }

      id = R.id.cl_brightness;
      ConstraintLayout clBrightness = ViewBindings.findChildViewById(rootView, id);
      if (clBrightness == null) {
        break missingId;
      }

      id = R.id.cl_h;
      ConstraintLayout clH = ViewBindings.findChildViewById(rootView, id);
      if (clH == null) {
        break missingId;
      }

      id = R.id.cl_s;
      ConstraintLayout clS = ViewBindings.findChildViewById(rootView, id);
      if (clS == null) {
        break missingId;
      }

      id = R.id.cl_xxx;
      ConstraintLayout clXxx = ViewBindings.findChildViewById(rootView, id);
      if (clXxx == null) {
        break missingId;
      }

      id = R.id.color_pointer;
      BLView colorPointer = ViewBindings.findChildViewById(rootView, id);
      if (colorPointer == null) {
        break missingId;
      }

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

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so it is taken by cast. A root
      // that is not a LinearLayoutCompat throws ClassCastException here, but only if the ten
      // lookups above all found their views; otherwise the missing-view error comes first. id is
      // left unchanged since nothing can be missing at this step.
      LinearLayoutCompat llRoot = (LinearLayoutCompat) rootView;

      id = R.id.pointer_ring;
      // pointer_ring, like v_capture_color below, is bound as a plain View, so only View methods
      // are available on it without a cast.
      View pointerRing = ViewBindings.findChildViewById(rootView, id);
      if (pointerRing == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // The PreviewView is only located here; nothing in this class connects it to a camera.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      BLTextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_h;
      BLTextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_progress_brightness;
      TextView tvProgressBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressBrightness == null) {
        break missingId;
      }

      id = R.id.tv_progress_h;
      TextView tvProgressH = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressH == null) {
        break missingId;
      }

      id = R.id.tv_progress_s;
      TextView tvProgressS = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressS == null) {
        break missingId;
      }

      id = R.id.tv_result_h;
      TextView tvResultH = ViewBindings.findChildViewById(rootView, id);
      if (tvResultH == null) {
        break missingId;
      }

      id = R.id.tv_result_S;
      TextView tvResultS = ViewBindings.findChildViewById(rootView, id);
      if (tvResultS == null) {
        break missingId;
      }

      id = R.id.tv_s;
      BLTextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.v_camera_mask;
      MySwitchMask vCameraMask = ViewBindings.findChildViewById(rootView, id);
      if (vCameraMask == null) {
        break missingId;
      }

      id = R.id.v_capture_color;
      View vCaptureColor = ViewBindings.findChildViewById(rootView, id);
      if (vCaptureColor == null) {
        break missingId;
      }

      id = R.id.v_switch_mask_2;
      MySwitchMask vSwitchMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchMask2 == null) {
        break missingId;
      }

      return new FragmentColorPickerCameraBinding((LinearLayoutCompat) rootView, blBottomBar,
          clBrightness, clH, clS, clXxx, colorPointer, dragProgressView1, dragProgressView2,
          dragProgressView3, llResult, llRoot, pointerRing, previewView, tvCapture, tvH,
          tvProgressBrightness, tvProgressH, tvProgressS, tvResultH, tvResultS, tvS, vCameraMask,
          vCaptureColor, vSwitchMask2);
    }
    // For example, if the layout lacked only v_switch_mask_2, the twenty-two earlier lookups would
    // pass, id would still hold R.id.v_switch_mask_2, and the message would end in the
    // package-qualified name id/v_switch_mask_2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a mismatched layout surfaces here at bind time rather
    // than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
