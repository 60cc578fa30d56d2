/*
 * Gives typed access to the act__choose_language layout's RecyclerView and TitleBar under a
 * LinearLayout root. The inflate overloads produce the layout's top view and hand it to bind. bind
 * finds each child by id in a fixed order and throws, naming the first absent one, if any is
 * missing.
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

import com.hjq.bar.TitleBar;
import com.britezo.zeniko.R;

/**
 * Contains a binding to an element layout file.
 */
public final class ActChooseLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TitleBar titleBar;

    private ActChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rv = rv;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout's own root rather than parent. When
        // requested, attaching happens below through addView.
        View root = inflater.inflate(R.layout.act__choose_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActChooseLanguageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other root view throws
            // ClassCastException after both lookups succeed.
            return new ActChooseLanguageBinding((LinearLayout) rootView, rv, titleBar);
        }
        // If rv is absent, id is still R.id.rv and title_bar is never looked up, so the message
        // names rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
