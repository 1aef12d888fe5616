/*
 * Shows a category's publications, or the favourites, in a RecyclerView: a large header row at
 * position zero, then regular rows, with later pages appended as they arrive. Tapping a row either
 * replaces the detail fragment beside the list in two-pane mode or starts NewsDetailsActivity.
 * Rows can be marked for removal: pendingRemoval redraws the row in a blank coloured state and
 * schedules remove after a delay. remove deletes the row from the list and from the favourites
 * database, and posts FavouriteEmptyEvent once the list is empty. On wide portrait screens,
 * regular rows also show an announce preview whose line count is fitted to the height left in the
 * row.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.events.FavouriteEmptyEvent;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.ui.newsDetails.NewsDetailsActivity;
import ru.bralalor.newsapplication.ui.newsDetails.NewsDetailsFragment;
import ru.bralalor.newsapplication.utils.ColoredHeaderFormatter;
import ru.bralalor.newsapplication.utils.RegexUtils;
import ru.bralalor.newsapplication.utils.SizeUtils;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, so adapter position i is list.get(i), header included; null until the
     * first setData, which getItemCount reports as zero rows.
     */
    List<Publication> list;
    /**
     * The Publications object from the first setData call, or from every call in favourites mode;
     * getPublications returns it.
     */
    Publications publications;
    /**
     * View types from getItemViewType; TYPE_HEADER only marks position zero, and
     * onCreateViewHolder still builds a regular row for it in two-pane or favourites mode.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final String TAG = NewsListAdapter.class.getSimpleName();
    /**
     * The inflater of this adapter's own context.
     */
    private LayoutInflater inflater;
    private Context mContext;


    /**
     * Besides choosing the click path, while true it suppresses the header row and enables the
     * selection highlight.
     */
    private boolean mTwoPane;
    /**
     * When true, no header row is created and every setData replaces the rows.
     */
    private boolean isFavourite;
    boolean undoOn; // is undo on

    private Handler handler = new Handler(); // handler for running delayed runnables

    /**
     * The delayed removal runnable posted for each item marked by pendingRemoval, keyed by that
     * item.
     */
    HashMap<Publication, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Items whose rows show the pending-removal state; lookups use contains, so they rely on
     * Publication equality.
     */
    List<Publication> itemsPendingRemoval;
    /**
     * Milliseconds between pendingRemoval and the actual remove, as handler.postDelayed expects.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 1500;

    /**
     * Row highlighted in two-pane mode; it starts at 0 to match the first publication that
     * loadFirstNewsForTablet shows, and each click updates it.
     */
    private int selectedPosition;
    private FragmentManager fragmentManager;

    public NewsListAdapter(Context context, FragmentManager fragmentManager, boolean mTwoPane) {
        this(context, fragmentManager, mTwoPane, false);
    }

    public NewsListAdapter(Context context, FragmentManager fragmentManager, boolean mTwoPane, boolean isFavourite) {
        selectedPosition = 0;
        this.mContext = context;
        this.mTwoPane = mTwoPane;
        this.isFavourite = isFavourite;
        this.fragmentManager = fragmentManager;
        itemsPendingRemoval = new ArrayList<>();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Wraps a plain list in a Publications whose count is the list size, then takes the same
     * replace-or-append path; the list must not be null, since size() is called on it.
     */
    public void setData (List<Publication> list) {
        Publications publications = new Publications();
        publications.setItems(list);
        publications.setCount(list.size());
        setData(publications);
    }

    public void setData(Publications publications) {
        if (this.publications == null || isFavourite) {//Если мы подгружаем все новости избранного(в одном списке), нам нужно чтобы отовсюду список перезаписывался.
            this.publications = publications;
            // A copy, so appending later pages never touches the caller's item list.
            this.list = new ArrayList<>(publications.getItems());
            notifyDataSetChanged();
            // Runs only when the rows are replaced, so each fresh list puts its first item in the
            // detail pane.
            loadFirstNewsForTablet();
        } else {//Если мы получаем новость с другой страницы, мы добавляем ее в конец списка.
            // Taken before addAll, so it serves both as the start index and as the base for the
            // inserted count: 20 rows plus a page of 10 gives notifyItemRangeInserted(20, 10).
            int sizeBeforeAddNewItems = list.size();
            list.addAll(publications.getItems());
            publications.setItems(list);
            notifyItemRangeInserted(sizeBeforeAddNewItems, list.size() - sizeBeforeAddNewItems);
        }
    }

    /**
     * When mTwoPane is set, mContext must be an Activity. If the activity has no detail container,
     * or the first page is empty, two-pane mode is switched off for this adapter, and clicks then
     * open NewsDetailsActivity.
     */
    private void loadFirstNewsForTablet() {
        // Short-circuit evaluation means the cast to Activity is only reached when two-pane mode
        // is on and the list is non-empty.
        if (mTwoPane && !list.isEmpty() && (((Activity)mContext).findViewById(R.id.item_news_container) != null)) {
            Bundle arguments = new Bundle();
            // Uses the same "publication" key that the click path uses for the detail fragment.
            arguments.putSerializable("publication", list.get(0));
            NewsDetailsFragment fragment = new NewsDetailsFragment();
            fragment.setArguments(arguments);
            fragmentManager.beginTransaction()
                    .replace(R.id.item_news_container, fragment)
                    .commit();
        } else {
            mTwoPane = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Position zero gets the header layout only in single-pane, non-favourites mode; otherwise
        // the header view type falls through to a regular row, and onBindViewHolder binds it as
        // one.
        if (viewType == TYPE_HEADER && !mTwoPane && !isFavourite) {
            view = inflater.inflate(R.layout.item_news_top, parent, false);
            return new VHHeader(view);
        } else {
            // Screens at least 600dp wide in portrait get the layout with the announce preview;
            // all others get the plain row layout.
            if (SizeUtils.screenWidthDp(mContext) >= 600 && SizeUtils.screenRotationPortrait(mContext)) {
                view = inflater.inflate(R.layout.item_news_with_preview, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_news, parent, false);
            }
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    /**
     * Regular rows set visibility and background from the pending-removal state, fill texts and
     * image, fit the preview, attach the click handler and apply the selection colour; the header
     * row only fills its texts and full image.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // A one-element array, so the posted runnables can add to a shared running height; a
            // plain local int could not be changed from inside them.
            int[] heightContentDp = {0};
            if (itemsPendingRemoval.contains(list.get(position))) {
                ((ViewHolder)holder).headerText.setVisibility(View.GONE);
                ((ViewHolder)holder).subHeaderText.setVisibility(View.GONE);
                // INVISIBLE, not GONE: GONE marks the row layouts without a preview, and a
                // recycled holder must show its preview again.
                if (((ViewHolder)holder).subPreviewText.getVisibility() != View.GONE) {
                    ((ViewHolder) holder).subPreviewText.setVisibility(View.INVISIBLE);
                }
                ((ViewHolder)holder).logo.setVisibility(View.GONE);
                ((ViewHolder)holder).rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ((ViewHolder)holder).headerText.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).subHeaderText.setVisibility(View.VISIBLE);
                if (((ViewHolder)holder).subPreviewText.getVisibility() != View.GONE) {
                    ((ViewHolder) holder).subPreviewText.setVisibility(View.VISIBLE);
                }
                ((ViewHolder)holder).logo.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            ((ViewHolder) holder).headerText.setText(ColoredHeaderFormatter.createHeaderText(list.get(position).getTimestamp(), false));
            ((ViewHolder) holder).headerText.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so getHeight is the measured header height; it is
                    // converted to dp and added to the running total.
                    heightContentDp[0] += SizeUtils.convertPixelsToDp(((ViewHolder) holder).headerText.getHeight(), mContext);
                }
            });
            ((ViewHolder) holder).subHeaderText.setText(list.get(position).getTitle());
            ((ViewHolder) holder).subHeaderText.post(new Runnable() {
                @Override
                public void run() {
                    // Adds the gap between header and title, then the title's laid-out height, all
                    // in dp.
                    heightContentDp[0] += SizeUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.gap_8dp), mContext);
                    heightContentDp[0] += SizeUtils.convertPixelsToDp(((ViewHolder) holder).subHeaderText.getHeight(), mContext);
                }
            });
            if (((ViewHolder) holder).subPreviewText.getVisibility() != View.GONE) {
                ((ViewHolder) holder).subPreviewText.setText(RegexUtils.removeSpaceInStart(list.get(position).getAnnounce()));
                ((ViewHolder) holder).subPreviewText.post(new Runnable() {
                    @Override
                    public void run() {
                        // A second gap, between the title and the preview.
                        heightContentDp[0] += SizeUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.gap_8dp), mContext);
                        int lineHeight = SizeUtils.convertPixelsToDp(((ViewHolder) holder).subPreviewText.getLineHeight(), mContext);
                        // The preview gets what news_preview_size leaves after the heights already
                        // summed, divided by the line height; integer division drops a partial
                        // line. Example: 120dp minus 58dp used leaves 62dp, and at 18dp per line
                        // that is 3 lines.
                        int lineCountForTextView = (SizeUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.news_preview_size), mContext) - heightContentDp[0])
                                / lineHeight;
                        ((ViewHolder) holder).subPreviewText.setMaxLines(lineCountForTextView);
                        ((ViewHolder) holder).subPreviewText.setLines(lineCountForTextView);

                        // setLines fixes the height, but the text can still run past it, so
                        // cropTextByWord trims it to whole words followed by an ellipsis.
                        cropTextByWord(((ViewHolder) holder).subPreviewText, lineCountForTextView);
                    }
                });
            }

            // Regular rows load the list image, while the header row loads the full image.
            Glide.with(mContext).
                    load(list.get(position).getList_image()).
                    into(((ViewHolder) holder).logo);
            ((ViewHolder) holder).rootLayout.setTag(holder);
            ((ViewHolder) holder).rootLayout.setOnClickListener(onItemClickListener);

            // In two-pane mode the selected row is highlighted; a row pending removal keeps the
            // colour set above.
            if (selectedPosition == position && mTwoPane) {
                ((ViewHolder) holder).rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.divider));
            } else if (!isPendingRemoval(position)) {
                ((ViewHolder) holder).rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (holder instanceof VHHeader) {
            ((VHHeader) holder).headerText.setText(ColoredHeaderFormatter.createHeaderText(list.get(position).getTimestamp(), true));
            ((VHHeader) holder).subHeaderText.setText(list.get(position).getTitle());
            Glide.with(mContext).
                    load(list.get(position).getFull_image()).
                    into(((VHHeader) holder).logo);
            ((VHHeader) holder).rootLayout.setTag(holder);
            ((VHHeader) holder).rootLayout.setOnClickListener(onItemClickListener);

        }
    }

    /**
     * The listener trims on each layout pass while the text has more lines than maxLines, and
     * removes itself once the text fits, so a recycled view keeps no stale listener.
     */
    private void cropTextByWord(final TextView textView, final int maxLines) {
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (textView.getLayout() != null && textView.getLineCount() > maxLines) {
                    // getLineEnd(maxLines - 1) is the character offset just past the last line
                    // allowed to show; with maxLines 3 it is the end of line index 2.
                    int end = textView.getLayout().getLineEnd(maxLines - 1);
                    // Setting the shortened text causes another layout pass, so the check repeats
                    // until the line count fits.
                    subString(textView, end);
                } else if (textView.getLayout() != null) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Cuts three characters before end, then back to the last space, and appends "...". With end
     * 40 it keeps the first 37 characters up to their last space, so the cut falls between words
     * and the ellipsis fits where the dropped characters were.
     */
    private void subString(TextView textView, int end) {
        // An end of zero leaves the text untouched.
        if (end > 0) {
            String text = (String) textView.getText();
            String substring = text.subSequence(0, end - 3).toString();
            String finalSubstring = substring.subSequence(0, substring.lastIndexOf(" ")).toString();
            String newString = finalSubstring + "...";
            textView.setText(newString);
        }
    }

    /**
     * Records the clicked position as selected. In two-pane mode it then replaces the detail
     * fragment and redraws the rows to move the highlight; otherwise it opens NewsDetailsActivity
     * with the publication.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row's holder, whose position follows removals above it.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            selectedPosition = position;
            if (mTwoPane) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("publication", list.get(position));
                NewsDetailsFragment fragment = new NewsDetailsFragment();
                fragment.setArguments(arguments);
                fragmentManager.beginTransaction()
                        .replace(R.id.item_news_container, fragment)
                        .commit();
                // A full refresh, since both the old and the new selected rows change colour.
                notifyDataSetChanged();
            } else {
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("publication", list.get(position));
                mContext.startActivity(intent);
            }
        }
    };

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The fragment returns this as its view-state data.
     */
    public Publications getPublications() {
        return publications;
    }

    /**
     * Regular row; the view binding fills its fields and requires all five ids in the inflated
     * layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rootRelLayout) RelativeLayout rootLayout;
        @BindView(R.id.logoImage) ImageView logo;
        @BindView(R.id.newsHeaderText) TextView headerText;
        @BindView(R.id.newsSubHeaderText) TextView subHeaderText;
        @BindView(R.id.newsSubPreviewText) TextView subPreviewText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header row for position zero, bound to the four views of the top layout.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.topConstraintLayout) RelativeLayout rootLayout;
        @BindView(R.id.topLogoImage) ImageView logo;
        @BindView(R.id.topNewsHeaderText) TextView headerText;
        @BindView(R.id.topNewsSubHeaderText) TextView subHeaderText;

        public VHHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    public boolean isUndoOn() {
        return undoOn;
    }

    /**
     * Marks an item only once, so a second call for the same item is ignored. The row is redrawn
     * in its pending state, and a runnable removes it after PENDING_REMOVAL_TIMEOUT.
     */
    public void pendingRemoval(int position) {
        final Publication item = list.get(position);
        if (!itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.add(item);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The item is looked up again at run time because rows above it may have been
                    // removed during the delay, which shifts its position.
                    remove(list.indexOf(item));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    /**
     * Drops the item from the pending set, then from the list and the favourites database,
     * announces the single removed row, and posts FavouriteEmptyEvent when the last row goes.
     */
    public void remove(int position) {
        Publication item = list.get(position);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (list.contains(item)) {
            list.remove(position);
            DbFavouritesMethod.removeFromFavourites(item);
            notifyItemRemoved(position);
            if (list.size() == 0) {
                EventBus.getDefault().post(new FavouriteEmptyEvent());
            }
        }
    }

    /**
     * onBindViewHolder uses this so that the white background does not overwrite the pending
     * colour.
     */
    public boolean isPendingRemoval(int position) {
        Publication item = list.get(position);
        return itemsPendingRemoval.contains(item);
    }

    /**
     * Position zero is always the header view type, whatever the mode; onCreateViewHolder decides
     * whether it really gets the header layout.
     */
    private boolean isHeaderView(int position) {
        return position == 0;
    }

}
