/*
 * Binds the fragment_edit_my_info_act_my layout to its LinearLayout root, an AppCompatImageView
 * called osd and a RecyclerView. inflate creates the tree and passes it to bind, which requires
 * both views and reports the first one missing by resource name.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class FragmentEditMyInfoActMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView osd;

  @NonNull
  public final RecyclerView rv;

  private FragmentEditMyInfoActMyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView osd, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.osd = osd;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMyInfoActMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMyInfoActMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root; a true attachToParent then
    // adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_edit_my_info_act_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMyInfoActMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If osd is missing, rv is never looked up and the message names osd, since breaking out skips
    // every later lookup.
    missingId: {
      id = R.id.osd;
      AppCompatImageView osd = ViewBindings.findChildViewById(rootView, id);
      if (osd == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; another root type throws ClassCastException here
      // after both lookups succeed.
      return new FragmentEditMyInfoActMyBinding((LinearLayout) rootView, osd, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
