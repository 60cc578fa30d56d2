/*
 * Binds the dialog_common_style2 layout: a LinearLayout root holding an EditText and three
 * TextViews, the ones for tv_title, tv_ok and tv_cancle. inflate builds the tree and hands it to
 * bind. bind resolves all four children in turn and refuses to build a binding unless every one is
 * present. The result is an immutable holder whose public fields a dialog can read without its own
 * lookups.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;

/**
 * Contains a binding to an element layout file.
 */
public final class DialogCommonStyle2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * EditText found under id et.
     */
    @NonNull
    public final EditText et;

    /**
     * TextView under id tv_cancle.
     */
    @NonNull
    public final TextView tvCancle;

    /**
     * TextView under id tv_ok.
     */
    @NonNull
    public final TextView tvOk;

    /**
     * TextView under id tv_title.
     */
    @NonNull
    public final TextView tvTitle;

    private DialogCommonStyle2Binding(@NonNull LinearLayout rootView, @NonNull EditText et, @NonNull TextView tvCancle, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.et = et;
        this.tvCancle = tvCancle;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonStyle2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView does it below, and it requires parent to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_common_style2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonStyle2Binding bind(@NonNull View rootView) {
        int id;
        // Order is et, tv_cancle, tv_ok, tv_title; a missing view stops the chain, so with both et
        // and tv_ok absent the error names et alone.
        missingId: {
            id = R.id.et;
            EditText et = ViewBindings.findChildViewById(rootView, id);
            if (et == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the dialog layout's root is not a LinearLayout.
            return new DialogCommonStyle2Binding((LinearLayout) rootView, et, tvCancle, tvOk, tvTitle);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
