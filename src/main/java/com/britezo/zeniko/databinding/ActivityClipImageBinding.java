/*
 * Gives typed access to the activity_clip_image layout under a ConstraintLayout root: a
 * RelativeLayout bottom container, two TextViews (bt_ok and btn_cancel) and a ClipViewLayout. Both
 * inflate overloads build the tree and pass its top view to bind. bind resolves each child by id
 * in order and throws, naming the first one missing.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.ui.common.clip.ClipViewLayout;

/**
 * Contains a binding to an element layout file.
 */
public final class ActivityClipImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final TextView btOk;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ClipViewLayout clipViewLayout2;

    private ActivityClipImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout bottom, @NonNull TextView btOk, @NonNull TextView btnCancel,
            @NonNull ClipViewLayout clipViewLayout2) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btOk = btOk;
        this.btnCancel = btnCancel;
        this.clipViewLayout2 = clipViewLayout2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so root is the inflated layout and not parent, which keeps bind's
        // ConstraintLayout cast valid. When requested, addView attaches the view afterward, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_clip_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClipImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The bottom container is checked first, so its absence is reported even if later
            // views are missing too.
            id = R.id.bottom;
            RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.bt_ok;
            TextView btOk = ViewBindings.findChildViewById(rootView, id);
            if (btOk == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.clipViewLayout2;
            ClipViewLayout clipViewLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (clipViewLayout2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout, even though all four children were found.
            return new ActivityClipImageBinding((ConstraintLayout) rootView, bottom, btOk,
                btnCancel, clipViewLayout2);
        }
        // Example: if clipViewLayout2 is the only view missing, id is R.id.clipViewLayout2 at the
        // break, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
