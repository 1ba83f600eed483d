/*
 * Binds PlayMusicActivity's seek bar, play button, three text labels and ad container to its
 * fields by id, and sets them back to null on unbind. A missing id or a view of another type makes
 * the lookup fail with a message naming the field.
 */
package com.renrator.alquran.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class PlayMusicActivity_ViewBinding implements Unbinder {
    private PlayMusicActivity target;

    public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
        // Without a given source view, lookups run against the root view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public PlayMusicActivity_ViewBinding(PlayMusicActivity target, View source) {
        // The target is kept so that unbind can clear the same fields.
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
        target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ExtendedFloatingActionButton.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_playing_time = Utils.findRequiredViewAsType(source, R.id.tv_playing_time, "field 'tv_playing_time'", TextView.class);
        target.tv_please_wait = Utils.findRequiredViewAsType(source, R.id.tv_please_wait, "field 'tv_please_wait'", TextView.class);
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlayMusicActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.btn_play = null;
        target.tv_duration = null;
        target.tv_playing_time = null;
        target.tv_please_wait = null;
        target.adContainerView = null;
    }
}
