// Stand-in for the YouTube Android player API (a renderer, not rebuilt): the members this app calls.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
