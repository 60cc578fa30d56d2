/*
 * Binds the activity_home layout. inflate builds the view tree, then bind looks up each required
 * child by id and puts them, with the root cast to LinearLayout, into one holder whose fields
 * never change. BaseVmVbActivity reaches the one-argument inflate by reflection, and
 * BaseVmVbFragment reaches the three-argument one the same way. If any view is missing, bind fails
 * with a NullPointerException that names its id.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.britezo.zeniko.R;

/**
 * Contains a binding to an element layout file.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAdd;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final TextView tvTabDeviceGroups;

    @NonNull
    public final TextView tvTabDevices;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdd, @NonNull AppCompatImageView ivAvatar, @NonNull TextView tvTabDeviceGroups, @NonNull TextView tvTabDevices, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.flAdd = flAdd;
        this.ivAvatar = ivAvatar;
        this.tvTabDeviceGroups = tvTabDeviceGroups;
        this.tvTabDevices = tvTabDevices;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false in every case and adds the root by hand, so the returned root
        // is the layout's own root and not parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the missing
        // view's id, which the error message below uses.
        missingId: {
            id = R.id.fl_add;
            FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
            if (flAdd == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_tab_device_groups;
            TextView tvTabDeviceGroups = ViewBindings.findChildViewById(rootView, id);
            if (tvTabDeviceGroups == null) {
                break missingId;
            }

            id = R.id.tv_tab_devices;
            TextView tvTabDevices = ViewBindings.findChildViewById(rootView, id);
            if (tvTabDevices == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast works only while the root of activity_home is a LinearLayout; any other
            // root type fails here with a ClassCastException.
            return new ActivityHomeBinding((LinearLayout) rootView, flAdd, ivAvatar, tvTabDeviceGroups, tvTabDevices, tvTitle, viewPager);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
