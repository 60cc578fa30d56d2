/*
 * Binds the list_item_bluetooth_dev layout, an RRelativeLayout root holding two TextViews, to
 * typed fields. bind casts the root, then finds the name and status views by id in order and
 * throws on the first missing one. inflate only builds the tree and hands it to bind.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.ruffian.library.widget.RRelativeLayout;

public final class ListItemBluetoothDevBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  /**
   * rlBluetoothDev is the root view itself, not a child, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final RRelativeLayout rlBluetoothDev;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvLinkStatus;

  private ListItemBluetoothDevBinding(@NonNull RRelativeLayout rootView,
      @NonNull RRelativeLayout rlBluetoothDev, @NonNull TextView tvBluetoothName,
      @NonNull TextView tvLinkStatus) {
    this.rootView = rootView;
    this.rlBluetoothDev = rlBluetoothDev;
    this.tvBluetoothName = tvBluetoothName;
    this.tvLinkStatus = tvLinkStatus;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBluetoothDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then adds the root to parent only when attachToParent is true;
   * that case needs a non-null parent.
   */
  @NonNull
  public static ListItemBluetoothDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_bluetooth_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBluetoothDevBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any id lookup, so a root of another type throws ClassCastException
      // even when both children exist.
      RRelativeLayout rlBluetoothDev = (RRelativeLayout) rootView;

      id = R.id.tv_bluetooth_name;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tv_link_status;
      TextView tvLinkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkStatus == null) {
        break missingId;
      }

      // Reached only after tv_bluetooth_name and tv_link_status were both found.
      return new ListItemBluetoothDevBinding((RRelativeLayout) rootView, rlBluetoothDev,
          tvBluetoothName, tvLinkStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
