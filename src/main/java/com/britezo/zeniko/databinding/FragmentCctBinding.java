/*
 * Inflates or wraps the fragment_cct layout and returns one object holding typed references to its
 * LinearLayout root and eighteen child views, arranged as six groups of three numbered siblings.
 * Both inflate overloads pass the new view to bind. bind looks up each child by R.id in a fixed
 * order and only then calls the private constructor, so an instance exists only when all eighteen
 * were found. The fields are final and assigned once, and no other state is shared. Callers must
 * create the binding before reading any field.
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
 * Implementing ViewBinding lets shared fragment or adapter code reach the root through getRoot
 * without knowing this concrete class.
 */
public final class FragmentCctBinding implements ViewBinding {
  /**
   * This is the top view of fragment_cct; bind casts it to LinearLayout, so a root of another type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragProgressView dragProgressView1;

  @NonNull
  public final DragProgressView dragProgressView2;

  @NonNull
  public final DragProgressView dragProgressView3;

  /**
   * etNum1 to etNum3 are bound with the declared type TextView, so any view with these ids that is
   * a TextView or a subclass of it passes the lookup cast.
   */
  @NonNull
  public final TextView etNum1;

  @NonNull
  public final TextView etNum2;

  @NonNull
  public final TextView etNum3;

  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivAdd2;

  @NonNull
  public final AppCompatImageView ivAdd3;

  /**
   * The three ivSub image views are checked after all the ivAdd views, so if both an iv_add and an
   * iv_sub id were absent, the error names the iv_add one.
   */
  @NonNull
  public final AppCompatImageView ivSub1;

  @NonNull
  public final AppCompatImageView ivSub2;

  @NonNull
  public final AppCompatImageView ivSub3;

  /**
   * The three tvLeftTip fields are resolved before the three tvRightTip fields, and that order
   * sets which missing id is reported first.
   */
  @NonNull
  public final TextView tvLeftTip1;

  @NonNull
  public final TextView tvLeftTip2;

  @NonNull
  public final TextView tvLeftTip3;

  @NonNull
  public final TextView tvRightTip1;

  @NonNull
  public final TextView tvRightTip2;

  @NonNull
  public final TextView tvRightTip3;

  /**
   * The constructor is private so that instances can be made only after bind has found every
   * child; it stores the eighteen references unchanged.
   */
  private FragmentCctBinding(@NonNull LinearLayout rootView,
      @NonNull DragProgressView dragProgressView1, @NonNull DragProgressView dragProgressView2,
      @NonNull DragProgressView dragProgressView3, @NonNull TextView etNum1,
      @NonNull TextView etNum2, @NonNull TextView etNum3, @NonNull AppCompatImageView ivAdd1,
      @NonNull AppCompatImageView ivAdd2, @NonNull AppCompatImageView ivAdd3,
      @NonNull AppCompatImageView ivSub1, @NonNull AppCompatImageView ivSub2,
      @NonNull AppCompatImageView ivSub3, @NonNull TextView tvLeftTip1,
      @NonNull TextView tvLeftTip2, @NonNull TextView tvLeftTip3,
      @NonNull TextView tvRightTip1, @NonNull TextView tvRightTip2,
      @NonNull TextView tvRightTip3) {
    this.rootView = rootView;
    this.dragProgressView1 = dragProgressView1;
    this.dragProgressView2 = dragProgressView2;
    this.dragProgressView3 = dragProgressView3;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.ivAdd1 = ivAdd1;
    this.ivAdd2 = ivAdd2;
    this.ivAdd3 = ivAdd3;
    this.ivSub1 = ivSub1;
    this.ivSub2 = ivSub2;
    this.ivSub3 = ivSub3;
    this.tvLeftTip1 = tvLeftTip1;
    this.tvLeftTip2 = tvLeftTip2;
    this.tvLeftTip3 = tvLeftTip3;
    this.tvRightTip1 = tvRightTip1;
    this.tvRightTip2 = tvRightTip2;
    this.tvRightTip3 = tvRightTip3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Each call returns the same root; the binding never inflates the layout again.
    return rootView;
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the views are inflated detached, and the layout_ attributes on the XML root
    // have no container to produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so that when parent is given the
    // inflater can still derive LayoutParams from it without attaching the view.
    View root = inflater.inflate(R.layout.fragment_cct, parent, false);
    // parent is required to be non-null when attachToParent is true, because addView is then
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup form one step, so a layout lacking any bound id fails immediately
    // instead of yielding a binding with gaps.
    return bind(root);
  }

  @NonNull
  public static FragmentCctBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check jumps past the return to the code below the block, with id still holding
    // the value that was just tried. The String named missingId below shares the label's name,
    // which Java allows because the two live in separate namespaces.
    missingId: {
      id = R.id.drag_progress_view1;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is cast to the declared type, so a view of an incompatible class throws ClassCastException
      // instead.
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

      // Although the field names begin with et, these three are looked up and held as plain
      // TextView.
      id = R.id.et_num1;
      TextView etNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num2;
      TextView etNum2 = ViewBindings.findChildViewById(rootView, id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num3;
      TextView etNum3 = ViewBindings.findChildViewById(rootView, id);
      if (etNum3 == null) {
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

      id = R.id.iv_sub1;
      AppCompatImageView ivSub1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSub1 == null) {
        break missingId;
      }

      id = R.id.iv_sub2;
      AppCompatImageView ivSub2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSub2 == null) {
        break missingId;
      }

      id = R.id.iv_sub3;
      AppCompatImageView ivSub3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSub3 == null) {
        break missingId;
      }

      id = R.id.tv_left_tip1;
      TextView tvLeftTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTip1 == null) {
        break missingId;
      }

      id = R.id.tv_left_tip2;
      TextView tvLeftTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTip2 == null) {
        break missingId;
      }

      id = R.id.tv_left_tip3;
      TextView tvLeftTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTip3 == null) {
        break missingId;
      }

      id = R.id.tv_right_tip1;
      TextView tvRightTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip1 == null) {
        break missingId;
      }

      id = R.id.tv_right_tip2;
      TextView tvRightTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip2 == null) {
        break missingId;
      }

      id = R.id.tv_right_tip3;
      TextView tvRightTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip3 == null) {
        break missingId;
      }

      // This point is reached only after all eighteen lookups returned non-null views.
      return new FragmentCctBinding((LinearLayout) rootView, dragProgressView1, dragProgressView2,
          dragProgressView3, etNum1, etNum2, etNum3, ivAdd1, ivAdd2, ivAdd3, ivSub1, ivSub2, ivSub3,
          tvLeftTip1, tvLeftTip2, tvLeftTip3, tvRightTip1, tvRightTip2, tvRightTip3);
    }
    // getResourceName gives the id in package:type/name form. For example, if tv_right_tip2 alone
    // were absent, seventeen checks pass or precede it, and the message ends in id/tv_right_tip2.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is reported as NullPointerException with that name, and no binding object is
    // produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
