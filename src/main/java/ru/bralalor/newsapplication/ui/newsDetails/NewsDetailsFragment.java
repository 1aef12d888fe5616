/*
 * Fills a details layout once, when the view is created, from a Publication read from the
 * arguments. The head video frame appears only for a publication with a YouTube id. With
 * structured parts, the plain content view is hidden and the parts are built by CreateManualView,
 * sized, then filled by FillManualView; otherwise the plain content is shown.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.utils.ColoredHeaderFormatter;

/**
 * Details of the "publication" argument, shown beside the list on wide screens: date, title,
 * image, copyright, the head video of an item with a YouTube id, and the content, plain or in
 * structured parts.
 */
public class NewsDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is required: without it the lines below fail with a NullPointerException.
        Publication publication = (Publication) getArguments().getSerializable("publication");
        ((TextView) view.findViewById(R.id.headerText)).setText(ColoredHeaderFormatter.createHeaderText(publication.getTimestamp(), false));
        ((TextView) view.findViewById(R.id.subHeaderText)).setText(publication.getTitle());
        ((TextView) view.findViewById(R.id.copyrightText)).setText(publication.getFull_image_copyright());
        Glide.with(this).load(publication.getFull_image()).into((ImageView) view.findViewById(R.id.logoImage));
        if (publication.getYoutube() != null) {
            FrameLayout player = view.findViewById(R.id.ytPlayer);
            player.setVisibility(View.VISIBLE);
            // The child fragment manager keeps this and the parts' player fragments nested inside
            // this fragment.
            FillManualView.showVideo(getChildFragmentManager(), player, publication.getYoutube());
        }
        TextView contentText = view.findViewById(R.id.contentText);
        if (publication.getStructuredPublications() != null) {
            contentText.setVisibility(View.GONE);
            LinearLayout container = view.findViewById(R.id.ll_in_scroll_view);
            ArrayList<TextView> texts = new ArrayList<>();
            ArrayList<ImageView> images = new ArrayList<>();
            ArrayList<FrameLayout> frames = new ArrayList<>();
            ArrayList<WebView> webs = new ArrayList<>();
            // Creation must come first: FillManualView only writes into views these lists already
            // hold.
            CreateManualView.addManualViewToList(getContext(), container, publication, texts, images, frames, webs);
            // contentText is GONE but still carries its styled size in pixels, so the structured
            // text matches the plain-text size.
            FillManualView.updateTextSizeInManualView(texts, contentText.getTextSize());
            FillManualView.showContentInManualView(getContext(), container, publication, getChildFragmentManager(), texts, images, frames, webs);
        } else {
            contentText.setText(publication.getContent());
        }
    }
}
