/*
 * Displays one category's publications as a paged, pull-to-refreshable list and keeps the last
 * data in a retained view state. Scrolling near the end records the next page number and calls
 * loadData, which asks the presenter for that page. Each result reaches setData, which hands it to
 * the adapter to append. A pull-to-refresh sets refreshing, so the next result rebuilds the
 * adapter and the list starts over. Two-pane mode is chosen when the inflated layout contains a
 * detail container.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.customViews.CustomSwipeToRefresh;
import ru.bralalor.newsapplication.repository.model.Category;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.ui.archive.ArchiveActivity;
import ru.bralalor.newsapplication.utils.EndlessRecyclerOnScrollListener;
import ru.bralalor.newsapplication.utils.ErrorUtils;

public class NewsListFragment extends MvpLceViewStateFragment<CustomSwipeToRefresh, Publications, INewsView, NewsPresenter> implements INewsView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.newsList) RecyclerView newsList;
    NewsListAdapter adapter;
    Category category;
    /**
     * Argument key under which newInstance stores the Category and onCreate reads it back.
     */
    static final String CATEGORY = "category_current";
    /**
     * Page that loadData requests; it starts at 1 and is replaced by the page number the scroll
     * listener reports.
     */
    int nextPage = 1;
    LinearLayoutManager linearLayoutManager;

    EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Set by a pull-to-refresh: the list starts over when the first page comes back, and
     * hideLoader clears it, so a failed refresh keeps the rows.
     */
    boolean refreshing;

    /**
     * True only when the layout has item_news_container; each new adapter receives it.
     */
    private boolean mTwoPane;

    public static NewsListFragment newInstance(Category category) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY, category);
        fragment.setArguments(bundle);
        Log.d("TAG_ID", String.valueOf(category.getId()));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so fields such as category and
        // nextPage survive a rotation while the view is rebuilt.
        setRetainInstance(true);
        category = (Category) getArguments().getSerializable(CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        // The subscription button in this layout stays hidden for the news list.
        view.findViewById(R.id.btnSubscribtion).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (view.findViewById(R.id.item_news_container) != null)
            mTwoPane = true;

        view.findViewById(R.id.btnGazeta).setOnClickListener(button -> {
            startActivity(new Intent(getContext(), ArchiveActivity.class));
        });

        // contentView is the swipe-to-refresh layout the base fragment supplies as its content
        // view, so pull gestures reach onRefresh.
        contentView.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newsList.setLayoutManager(linearLayoutManager);
        setupList();
    }

    /**
     * A new adapter and page counter: the adapter appends every page after its first, so a reload
     * starts over with new ones.
     */
    private void setupList() {
        // The child fragment manager hosts the detail fragment inside this fragment's own layout.
        adapter = new NewsListAdapter(getActivity(), getChildFragmentManager(), mTwoPane);
        newsList.setAdapter(adapter);
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d("TAG_SCROLL", String.valueOf(current_page));
                nextPage = current_page;
                loadData(false);
            }
        };
        // Replaces any earlier listener, so only the new listener's page count drives loading.
        newsList.setOnScrollListener(scrollListener);
    }

    @Override
    public void onRefresh() {
        Log.d("TAG_ONREFRESH", "done");
        refreshing = true;
        // Only the category is passed; the presenter chooses what to load.
        presenter.refreshList(category);
    }

    @Override
    public LceViewState<Publications, INewsView> createViewState() {
        // Keeps the loaded data across configuration changes; getData supplies it.
        return new RetainingLceViewState<>();
    }

    @Override
    public Publications getData() {
        // Null before the adapter exists, so there is no data to keep then.
        return adapter == null ? null : adapter.getPublications();
    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void showError(String res) {
        ErrorUtils.showError(res, getActivity());
    }

    @Override
    public void showError(int res) {
        ErrorUtils.showError(res, getActivity());
    }

    @Override
    public void hideLoader() {
        refreshing = false;
        scrollListener.loadEnded();
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(Publications data) {
        // A refresh result gets a new adapter first, so it lands as a fresh first page instead of
        // being appended.
        if (refreshing) setupList();
        adapter.setData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // nextPage is whatever the scroll listener last set, or 1 before any scroll.
        presenter.loadPublications(pullToRefresh, category, nextPage);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Showing content also clears the loaders, which resets refreshing.
        hideLoader();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe indicator spins only for pull-to-refresh loads.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }
}
