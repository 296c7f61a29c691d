package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (served by no registry).
 * initialize() hands the listener a player at once; the player shows the cued video id as text
 * in this view, as nothing here can play a YouTube video.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        final TextView screen = new TextView(getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF000000);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                screen.setText(videoId);
            }
        }, false);
    }
}
