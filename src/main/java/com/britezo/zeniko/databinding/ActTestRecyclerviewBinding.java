/*
 * Binds the act_test_recyclerview layout, whose single required child is a RecyclerView under a
 * LinearLayout root. inflate builds the view tree, and bind checks for the RecyclerView before
 * wrapping both in the binding.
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

import com.britezo.zeniko.R;

/**
 * Contains a binding to an element layout file.
 */
public final class ActTestRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    private ActTestRecyclerviewBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActTestRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActTestRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_test_recyclerview, parent, false);
        // parent must be non-null when attachToParent is true. The one-argument inflate passes
        // false, so it needs no parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActTestRecyclerviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv;
            // Returns null when no view below rootView carries R.id.rv, including when rootView is
            // not a ViewGroup.
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new ActTestRecyclerviewBinding((LinearLayout) rootView, rv);
        }
        // With only one lookup, reaching here always means R.id.rv was not found. getResourceName
        // turns that id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
