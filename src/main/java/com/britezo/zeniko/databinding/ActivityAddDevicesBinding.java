/*
 * Gives typed access to six views of the activity_add_devices layout under a ConstraintLayout
 * root: a loading image, a tip row, a list, a shadow container, a title bar and a configure text.
 * inflate creates the view tree, and bind looks up each child by id in a fixed order. bind stops
 * at the first missing child and throws with its resource name. The views are found once and kept
 * in final fields, so the binding does not follow later changes to the tree.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
public final class ActivityAddDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The declared type must match the view's class in the layout. findChildViewById is generic,
     * so a mismatch shows up as a ClassCastException in bind, not as a null.
     */
    @NonNull
    public final AppCompatImageView ivLoading;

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

    private ActivityAddDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivLoading, @NonNull LinearLayout llTip,
            @NonNull RecyclerView rv, @NonNull QShadowLayout shadowLayout,
            @NonNull TitleBar titleBar, @NonNull BLTextView tvConfigure) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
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
    public static ActivityAddDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the layout's own top view, which bind must cast to
        // ConstraintLayout. Passing parent still lets it supply layout parameters.
        View root = inflater.inflate(R.layout.activity_add_devices, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply one.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddDevicesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_loading;
            // Null here means no view below rootView has this id; rootView itself is not searched.
            AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ll_tip;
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

            // Reached only when all six lookups found their views. The cast requires the root to
            // be a ConstraintLayout.
            return new ActivityAddDevicesBinding((ConstraintLayout) rootView, ivLoading, llTip, rv,
                shadowLayout, titleBar, tvConfigure);
        }
        // Example: if ivLoading, llTip and rv are found but shadow_layout is not, id holds
        // R.id.shadow_layout. The title_bar and tv_configure lookups are skipped, and the message
        // names shadow_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
