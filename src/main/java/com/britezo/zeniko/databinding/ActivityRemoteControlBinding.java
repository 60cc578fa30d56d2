/*
 * Wraps the activity_remote_control layout, whose LinearLayout root holds a RecyclerView tab
 * strip, a TitleBar and a ViewPager2. inflate creates the tree and passes it to bind. bind
 * resolves the three views in a fixed order and stops at the first missing one, so a binding
 * exists only when all three were found. Callers reach the views through the public final fields,
 * which never change after construction.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.britezo.zeniko.R;
import com.hjq.bar.TitleBar;

/**
 * Contains a binding to an element layout file.
 */
public final class ActivityRemoteControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * RecyclerView found under id rv_tab.
     */
    @NonNull
    public final RecyclerView rvTab;

    @NonNull
    public final TitleBar titleBar;

    /**
     * ViewPager2 found under id view_pager.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityRemoteControlBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTab, @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.rvTab = rvTab;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps parent's layout parameters
        // while leaving the attach to this method; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_remote_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemoteControlBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run rv_tab, title_bar, view_pager; if both rv_tab and view_pager are missing,
        // only rv_tab is reported, because the first null breaks out with id set to it.
        missingId: {
            id = R.id.rv_tab;
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, or ClassCastException is
            // thrown.
            return new ActivityRemoteControlBinding((LinearLayout) rootView, rvTab, titleBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
