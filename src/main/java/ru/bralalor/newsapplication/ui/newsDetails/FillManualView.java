/*
 * Walks a publication's parts in order with one counter per kind and writes each value into the
 * next unused view of that kind. Text is rendered from HTML, images are loaded by Glide from the
 * value, video values become YouTube player fragments in their frames, and web values are loaded
 * as HTML. showVideo also serves a publication's head video.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;

import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.StructuredPublication;

/**
 * Fills the views made by CreateManualView with the publication's parts: the n-th part of a kind
 * goes into the n-th view of that kind. A video frame gets a YouTube player for the part's id.
 */
public class FillManualView {

    public static void showContentInManualView(Context context, LinearLayout container, Publication publication,
                                               FragmentManager fragmentManager,
                                               ArrayList<TextView> textViews, ArrayList<ImageView> imageViews,
                                               ArrayList<FrameLayout> frameLayouts, ArrayList<WebView> webViews) {
        if (publication.getStructuredPublications() == null) {
            return;
        }
        // Example: parts text, image, text fill textViews[0], imageViews[0] and textViews[1],
        // leaving text at 2 and image at 1.
        int text = 0, image = 0, video = 0, web = 0;
        for (StructuredPublication part : publication.getStructuredPublications()) {
            String type = part.getType();
            // A counter moves only when a view is filled, and a part with no view left of its kind
            // is skipped instead of failing with an index error.
            if (StructuredPublication.TYPE_TEXT.equals(type) && text < textViews.size()) {
                textViews.get(text++).setText(Html.fromHtml(part.getValue()));
            } else if (StructuredPublication.TYPE_IMAGE.equals(type) && image < imageViews.size()) {
                Glide.with(context).load(part.getValue()).into(imageViews.get(image++));
            } else if (StructuredPublication.TYPE_VIDEO.equals(type) && video < frameLayouts.size()) {
                showVideo(fragmentManager, frameLayouts.get(video++), part.getValue());
            } else if (StructuredPublication.TYPE_WEB.equals(type) && web < webViews.size()) {
                // The value is the HTML itself, not a URL.
                webViews.get(web++).loadData(part.getValue(), "text/html; charset=utf-8", "UTF-8");
            }
        }
    }

    static void showVideo(FragmentManager fragmentManager, FrameLayout frame, String videoId) {
        YouTubePlayerSupportFragment player = YouTubePlayerSupportFragment.newInstance();
        // Replaces whatever fragment the frame holds; the commit is carried out later on the main
        // thread, not at once.
        fragmentManager.beginTransaction().replace(frame.getId(), player).commit();
        player.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player keeps its own video and position, so the id is loaded only on
                // a fresh start.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
    }

    /**
     * Sets every structured text to the given size in pixels.
     */
    public static void updateTextSizeInManualView(ArrayList<TextView> textViews, float sizePx) {
        for (TextView textView : textViews) {
            // PX takes sizePx as final pixels without sp scaling, so a size read from
            // TextView.getTextSize stays the same: 32px stays 32px, whereas setTextSize(32) in sp
            // would give 64px at scaled density 2.0.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }
}
