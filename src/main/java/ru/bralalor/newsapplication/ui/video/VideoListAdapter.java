/*
 * Feeds a RecyclerView with videos one page at a time and opens the video the user picks. setData
 * keeps the first Videos object and appends each later page's items to one list, which
 * onBindViewHolder reads by position. Each play button carries its row position as a tag, so a
 * click reaches openVideo for that row. openVideo chooses a direct-stream or YouTube player and
 * shows it either as a fragment in the two-pane container or as a separate activity.
 */
package ru.bralalor.newsapplication.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Video;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.utils.ColoredHeaderFormatter;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds every loaded item in display order; it stays null until the first setData, and
     * getItemCount treats that as zero rows.
     */
    List<Video> list;
    /**
     * The first page's Videos object, returned by getVideos; later calls to setData do not replace
     * it.
     */
    Videos videos;
    private Context mContext;
    private boolean mTwoPane;
    private FragmentManager fragmentManager;

    public VideoListAdapter(Context context, FragmentManager fragmentManager, boolean mTwoPane) {
        mContext = context;
        this.mTwoPane = mTwoPane;
        this.fragmentManager = fragmentManager;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(Videos videos) {
        // The first call, while the field is still null, starts a fresh list copied from the page;
        // every later call is treated as the next page and appended.
        if (this.videos == null) {
            this.videos = videos;
            list = new ArrayList<>(videos.getItems());
            notifyDataSetChanged();
            // In two-pane mode the first video plays beside the list; an empty page plays none.
            loadFirstVideoForTablet();
        } else {
            // Example: with 20 rows loaded and a 20-item page arriving, oldListSize is 20 and rows
            // 20 to 39 are announced as inserted, so existing rows are not rebound.
            int oldListSize = list.size();
            list.addAll(videos.getItems());
            // This stores the combined list in the incoming page object, the parameter, and not in
            // the stored field.
            videos.setItems(list);

            notifyItemRangeInserted(oldListSize, list.size() - oldListSize);

        }
    }

    private void loadFirstVideoForTablet() {
        if (mTwoPane && !list.isEmpty()) {
            openVideo(0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        View v = inflater.inflate(R.layout.item_video, vg, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.headerText.setText(ColoredHeaderFormatter.createHeaderText(list.get(position).getTimestamp(), false));
        holder.subHeaderText.setText(list.get(position).getTitle());
        holder.anonceText.setText(list.get(position).getAnnounce());
        Glide.with(mContext).load(list.get(position).getFull_image()).into(holder.logo);

        //Set on play button click listener
        holder.play.setTag(position);
        // One listener serves every row and reads the row from the tag set above; holders are
        // reused, so each bind overwrites the tag with the current position.
        holder.play.setOnClickListener(onItemClickListener);

        //Set on favourites button click listener
        holder.favouritesButton.setTag(position);
        holder.favouritesButton.setOnClickListener(onFavouritesClickListener);
    }

    private void openVideo(int position) {
        Bundle bundle;
        Video selectedVideo = list.get(position);
        int videoHostingServiceID;//0 - direct stream; 1 - youtube
        // A non-empty video_stream selects the direct player; a null or empty one falls through to
        // YouTube.
        if (selectedVideo.getVideo_stream() != null && !selectedVideo.getVideo_stream().isEmpty()) {
            videoHostingServiceID = 0;
        } else {
            videoHostingServiceID = 1;
        }
        bundle = new Bundle();

        // Both players read their source from the same "youtube" key, which holds either the
        // YouTube value or the stream URL.
        if (videoHostingServiceID != 0) {
            bundle.putString("youtube", String.valueOf(selectedVideo.getYoutube()));
        } else {
            bundle.putString("youtube", selectedVideo.getVideo_stream());
        }

        if (mTwoPane) {
            Fragment fragment;
            if (videoHostingServiceID != 0) {
                fragment = new YoutubeDetailFragment();
            } else {
                fragment = new VideoDetailFragment();
            }
            fragment.setArguments(bundle);
            // replace swaps out whatever video fragment is in the container, so only the latest
            // choice is shown.
            fragmentManager.beginTransaction().replace(R.id.item_youtube_container, fragment).commit();
        } else {
            // Without two panes, the same flag picks the activity, and the bundle travels as
            // intent extras that VideoMyActivity reads back with getStringExtra("youtube").
            Intent intent = new Intent(mContext, videoHostingServiceID != 0 ? YouTubeMyActivity.class : VideoMyActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position at bind time, and the cast unboxes it.
            int selectedVideoPosition = (Integer) v.getTag();
            openVideo(selectedVideoPosition);
        }
    };

    private View.OnClickListener onFavouritesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedVideoPosition = (Integer) v.getTag();
        }
    };

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public Videos getVideos() {
        return videos;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logoImage)
        ImageView logo;
        @BindView(R.id.playImage)
        ImageView play;
        @BindView(R.id.newsHeaderText)
        TextView headerText;
        @BindView(R.id.newsSubHeaderText)
        TextView subHeaderText;
        @BindView(R.id.newsAnonceText)
        TextView anonceText;
        @BindView(R.id.favouritesButton)
        ImageButton favouritesButton;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
