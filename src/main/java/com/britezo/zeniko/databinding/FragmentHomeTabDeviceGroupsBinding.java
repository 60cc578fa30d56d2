/*
 * Holds the NestedScrollView root of fragment_home_tab_device_groups and the RecyclerView with id
 * rv inside it, giving callers one typed handle. bind is the only path to an instance, and it
 * throws if rv is absent.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

public final class FragmentHomeTabDeviceGroupsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rv;

  private FragmentHomeTabDeviceGroupsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabDeviceGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabDeviceGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_home_tab_device_groups, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabDeviceGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      // Only one view is required, so a missing rv is the only way this block breaks out to the
      // throw below.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if bind is given a tree with a
      // different root type.
      return new FragmentHomeTabDeviceGroupsBinding((NestedScrollView) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
