/*
 * Holds typed references to the views of the item_activity_help_center_qa_list layout, whose root
 * is a LinearLayout containing a ConstraintLayout, an image, two text views and a plain view.
 * Callers either use an inflate method, which always ends in bind, or call bind on a view tree
 * they already have. bind looks up each required child by id and builds the binding only if all
 * five are found. The fields are final and set once in the private constructor, so a binding keeps
 * referring to the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class ItemActivityHelpCenterQaListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores here the same view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clQuestion;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final View vLine;

  private ItemActivityHelpCenterQaListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuestion, @NonNull AppCompatImageView ivArrow,
      @NonNull TextView tvAnswer, @NonNull TextView tvQuestion, @NonNull View vLine) {
    this.rootView = rootView;
    this.clQuestion = clQuestion;
    this.ivArrow = ivArrow;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHelpCenterQaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHelpCenterQaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and
    // attaching is done by the explicit addView below; when attachToParent is true, parent must
    // not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_activity_help_center_qa_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHelpCenterQaListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Ids are checked in a fixed order and id is updated before each lookup, so after a break it
    // holds the first id not found; if tv_answer is missing, for example, cl_question and iv_arrow
    // were found, tv_question and v_line are never searched, and the message names tv_answer.
    missingId: {
      id = R.id.cl_question;
      ConstraintLayout clQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ItemActivityHelpCenterQaListBinding((LinearLayout) rootView, clQuestion, ivArrow,
          tvAnswer, tvQuestion, vLine);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
