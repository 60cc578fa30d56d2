/*
 * Gives typed access to the act_audio_recording layout: a recording button view and a schedule
 * view under a LinearLayout root. Both inflate overloads create the view tree and pass its top
 * view to bind. bind finds each child by id and either builds the binding or throws, naming the
 * missing view.
 */
package com.britezo.zeniko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britezo.zeniko.R;
import com.britezo.zeniko.view.AudioRecordingButtonView;
import com.britezo.zeniko.view.AudioRecordingScheduleView;

/**
 * Contains a binding to an element layout file.
 */
public final class ActAudioRecordingBinding implements ViewBinding {
    /**
     * The top view of the layout. bind casts the given view to LinearLayout, so the layout's
     * outermost element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AudioRecordingButtonView audioRecordingBtn;

    @NonNull
    public final AudioRecordingScheduleView audioRecordingSchedule;

    private ActAudioRecordingBinding(@NonNull LinearLayout rootView,
            @NonNull AudioRecordingButtonView audioRecordingBtn,
            @NonNull AudioRecordingScheduleView audioRecordingSchedule) {
        this.rootView = rootView;
        this.audioRecordingBtn = audioRecordingBtn;
        this.audioRecordingSchedule = audioRecordingSchedule;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActAudioRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActAudioRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that root is the layout's own top view; inflating with attach true
        // would return parent instead. Parent is still passed so that its layout parameters apply.
        View root = inflater.inflate(R.layout.act_audio_recording, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActAudioRecordingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.audio_recording_btn;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none of them has the id.
            AudioRecordingButtonView audioRecordingBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordingBtn == null) {
                break missingId;
            }

            id = R.id.audio_recording_schedule;
            AudioRecordingScheduleView audioRecordingSchedule = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordingSchedule == null) {
                break missingId;
            }

            return new ActAudioRecordingBinding((LinearLayout) rootView, audioRecordingBtn,
                audioRecordingSchedule);
        }
        // Example: if the button is found but the schedule view is not, id still holds
        // R.id.audio_recording_schedule at the break, so the message ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
