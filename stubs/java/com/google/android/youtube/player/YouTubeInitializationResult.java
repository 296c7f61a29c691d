package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (served by no
 * registry). The stand-in player never fails, so no value is handed out.
 */
public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }
}
