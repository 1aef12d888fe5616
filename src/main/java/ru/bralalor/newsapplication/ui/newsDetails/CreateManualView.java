/*
 * Builds the empty views for a publication's structured parts before any content is known. The
 * lists it fills are ordered like the parts, which is what lets FillManualView match parts to
 * views by their position within a kind. The publication's part list must not be null;
 * NewsDetailsFragment checks this before calling.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.StructuredPublication;

/**
 * Adds an empty view per structured part to the container, in the parts' order, and keeps each in
 * the list of its kind: a text view, an image view, a frame for the video player or a web view.
 * FillManualView fills them.
 */
public class CreateManualView {

    public static void addManualViewToList(Context context, LinearLayout container, Publication publication,
                                           ArrayList<TextView> textViews, ArrayList<ImageView> imageViews,
                                           ArrayList<FrameLayout> frameLayouts, ArrayList<WebView> webViews) {
        int gap = (int) context.getResources().getDimension(R.dimen.gap_8dp);
        for (StructuredPublication part : publication.getStructuredPublications()) {
            View view;
            if (StructuredPublication.TYPE_TEXT.equals(part.getType())) {
                TextView text = new TextView(context);
                text.setTextColor(context.getResources().getColor(R.color.text));
                textViews.add(text);
                view = text;
            } else if (StructuredPublication.TYPE_IMAGE.equals(part.getType())) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                imageViews.add(image);
                view = image;
            } else if (StructuredPublication.TYPE_VIDEO.equals(part.getType())) {
                FrameLayout frame = new FrameLayout(context);
                // Each frame gets its own generated id so that FillManualView.showVideo can place
                // a separate player fragment into it through a fragment transaction, which targets
                // containers by id.
                frame.setId(View.generateViewId());
                frameLayouts.add(frame);
                view = frame;
            } else if (StructuredPublication.TYPE_WEB.equals(part.getType())) {
                WebView web = new WebView(context);
                webViews.add(web);
                view = web;
            } else {
                // A part of any other type gets no view and no list entry, and FillManualView
                // skips it too, so positions still line up: parts text, unknown, text give two
                // text views, filled by the first and third parts.
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap is truncated to whole pixels; with a top margin and no bottom margin,
            // consecutive parts end up exactly one gap apart.
            params.setMargins(gap, gap, gap, 0);
            container.addView(view, params);
        }
    }
}
