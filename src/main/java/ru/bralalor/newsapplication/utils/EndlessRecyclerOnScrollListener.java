package ru.bralalor.newsapplication.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 7; // The minimum amount of items to have below your current scroll position before loading more.
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Loading ends when the item count grows past the last seen total; a load that adds
        // nothing ends through loadEnded.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Fires when at most visibleThreshold items lie past the first visible one. For example,
        // with 20 items, 5 visible and the first at 8, 15 <= 15 triggers.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {

            current_page++;

            onLoadMore(current_page);

            loading = true;
        }
    }

    /**
     * For the list's screen to call when a load has ended, with or without items: a page load
     * that added none (a failed one, say) ends here, and a later scroll asks for that page again.
     */
    public void loadEnded() {
        if (loading && mLinearLayoutManager.getItemCount() <= previousTotal) {
            current_page--;
            loading = false;
        }
    }

    /**
     * This leaves previousTotal and loading as they are.
     */
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public abstract void onLoadMore(int current_page);
}
