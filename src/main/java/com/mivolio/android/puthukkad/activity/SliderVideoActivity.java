/*
 * Plays a slide's YouTube video. The HomeSlide comes from the intent extra, and the player is
 * initialized only when one is present. On success the video is cued rather than started.
 */
package com.mivolio.android.puthukkad.activity;

import android.os.Bundle;

import app.model.HomeSlide;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;

public class SliderVideoActivity extends YouTubeBaseActivity

		implements YouTubePlayer.OnInitializedListener {
	private YouTubePlayerView player;
	HomeSlide video = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_video);
		player = (YouTubePlayerView) findViewById(R.id.youtube_view);
		if (getIntent().hasExtra(AppConstants.EXTRA_VIDEO)) {
			video = getIntent().getParcelableExtra(AppConstants.EXTRA_VIDEO);
		}
		// Without the extra the player is never initialized, so neither callback runs while video
		// is null.
		if (video != null) player.initialize(AppConstants.YOUTUBE_API_KEY, this);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		result.isUserRecoverableError();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

		// A restored player keeps its own state, so the video is cued only on a fresh start.
		if (!wasRestored) {
			// The video id is the last '='-separated part of the URL.
			String[] sURL = video.getVideoUrl().split("=", -1);
			// The -1 limit keeps trailing empty parts, so a URL ending in '=' gives an empty id,
			// and a URL with no '=' is used whole.
			youTubePlayer.cueVideo(sURL[sURL.length - 1]);
		}

	}
}
