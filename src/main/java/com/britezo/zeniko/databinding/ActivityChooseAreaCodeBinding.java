/*
 * Gives typed access to the activity_choose_area_code layout: a search field, a list, a SideBar, a
 * title bar and an empty-data text, all under a LinearLayout root. inflate creates the tree, and
 * bind finds each child by id in declaration order. bind throws with the resource name of the
 * first child that is absent.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.britezo.ui.widget.edittext.XEditText;
import com.britezo.zeniko.R;
import com.sahooz.library.countrypicker.SideBar;

/**
 * Contains a binding to an element layout file.
 */
public final class ActivityChooseAreaCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XEditText etSearch;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SideBar side;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvEmptyData;

    private ActivityChooseAreaCodeBinding(@NonNull LinearLayout rootView,
            @NonNull XEditText etSearch, @NonNull RecyclerView rv, @NonNull SideBar side,
            @NonNull TitleBar titleBar, @NonNull TextView tvEmptyData) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rv = rv;
        this.side = side;
        this.titleBar = titleBar;
        this.tvEmptyData = tvEmptyData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so root is the layout itself, which bind casts to LinearLayout. When
        // asked, attaching is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_choose_area_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseAreaCodeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.et_search;
            // The generic lookup casts to XEditText on assignment, so a view of another class
            // under et_search throws ClassCastException rather than breaking out.
            XEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.side;
            SideBar side = ViewBindings.findChildViewById(rootView, id);
            if (side == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_empty_data;
            TextView tvEmptyData = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyData == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The binding holds these five views
            // and the root in final fields.
            return new ActivityChooseAreaCodeBinding((LinearLayout) rootView, etSearch, rv, side,
                titleBar, tvEmptyData);
        }
        // Example: with et_search and rv present but side absent, id is R.id.side at the break.
        // title_bar and tv_empty_data are never searched, and the message names side.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
