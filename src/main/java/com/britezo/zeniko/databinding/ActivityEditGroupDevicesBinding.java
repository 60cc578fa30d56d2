/*
 * Gives typed access to five views of the activity_edit_group_devices layout under a
 * ConstraintLayout root: a tip row, a list, a shadow container, a title bar and a configure text.
 * inflate builds the view tree, and bind resolves the children by id in a fixed order. bind
 * returns the binding only when all five exist; otherwise it throws with the name of the first
 * absent one.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.britezo.zeniko.R;
import com.britezo.zeniko.view.QShadowLayout;
import com.noober.background.view.BLTextView;

/**
 * Contains a binding to an element layout file.
 */
public final class ActivityEditGroupDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every view field, this is set once in the constructor and is final, so the binding
     * keeps pointing at the views that bind found.
     */
    @NonNull
    public final LinearLayout llTip;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final QShadowLayout shadowLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final BLTextView tvConfigure;

    private ActivityEditGroupDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llTip, @NonNull RecyclerView rv,
            @NonNull QShadowLayout shadowLayout, @NonNull TitleBar titleBar,
            @NonNull BLTextView tvConfigure) {
        this.rootView = rootView;
        this.llTip = llTip;
        this.rv = rv;
        this.shadowLayout = shadowLayout;
        this.titleBar = titleBar;
        this.tvConfigure = tvConfigure;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditGroupDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditGroupDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so root is the inflated layout rather than parent. When attachToParent
        // is true, addView attaches the view and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_group_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditGroupDevicesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ll_tip;
            // findChildViewById returns null when no view below rootView carries the id, which is
            // the only case that triggers a break.
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.shadow_layout;
            QShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_configure;
            BLTextView tvConfigure = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigure == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; otherwise
            // ClassCastException is thrown after all lookups succeed.
            return new ActivityEditGroupDevicesBinding((ConstraintLayout) rootView, llTip, rv,
                shadowLayout, titleBar, tvConfigure);
        }
        // Example: if llTip is missing, id is R.id.ll_tip and none of the other four lookups run,
        // so the message names ll_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
