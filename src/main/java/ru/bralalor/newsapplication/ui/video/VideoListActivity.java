/*
 * Shows a paged, pull-to-refresh list of videos with a navigation drawer, built on Mosby's
 * view-state activity, which retains the loaded Videos across recreation. The endless scroll
 * listener asks for further pages through loadData, which passes nextPage to the presenter;
 * onRefresh instead sets refreshing and calls refreshList. Results arrive through setData, which
 * rebuilds the list first when refreshing, and showContent calls hideLoader, which ends the scroll
 * listener's load and stops both spinners. The drawer shows either the signed-in user's name and
 * avatar or a login button, and it re-reads AuthManager after logout and whenever an activity
 * returns a result.
 */
package ru.bralalor.newsapplication.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.ui.archive.ArchiveActivity;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;
import ru.bralalor.newsapplication.ui.favourites.FavouritesActivity;
import ru.bralalor.newsapplication.ui.newsList.NewsListActivity;
import ru.bralalor.newsapplication.utils.EndlessRecyclerOnScrollListener;
import ru.bralalor.newsapplication.utils.ErrorUtils;

public class VideoListActivity extends MvpLceViewStateActivity<CoordinatorLayout, Videos, IVideoListView, VideoListPresenter>
        implements IVideoListView, SwipeRefreshLayout.OnRefreshListener
        , NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoList)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawer;
    @BindView(R.id.navigationView)
    NavigationView navigationView;

    VideoListAdapter adapter;
    /**
     * The page that the next loadData requests; it starts at 0 and afterwards is set from the
     * scroll listener's page number.
     */
    int nextPage = 0;
    /**
     * Set by a pull-to-refresh: the list starts over when the first page comes back, and
     * hideLoader clears it, so a failed refresh keeps the rows.
     */
    boolean refreshing;
    EndlessRecyclerOnScrollListener scrollListener;

    /**
     * True when the inflated layout contains item_youtube_container; the flag is passed to the
     * adapter.
     */
    private boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Asks the Mosby base to keep the presenter across configuration changes, which
        // RetainingLceViewState relies on.
        setRetainInstance(true);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());

        setupSideMenu();

        if (findViewById(R.id.item_youtube_container) != null) {
            mTwoPane = true;
        }

        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The layout manager is created once here so that setupList can reuse it when a refresh
        // rebuilds the list.
        setupList(linearLayoutManager);
    }

    /**
     * A new adapter and page counter: the adapter appends every page after its first, so a reload
     * starts over with new ones.
     */
    private void setupList(LinearLayoutManager linearLayoutManager) {
        adapter = new VideoListAdapter(this, getSupportFragmentManager(), mTwoPane);
        recyclerView.setAdapter(adapter);

        // A new scroll listener is created together with the new adapter, so its page count starts
        // over too; onLoadMore stores the page and requests it with loadData(false).
        recyclerView.setOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                nextPage = current_page;
                loadData(false);
            }
        });
    }

    private void setupSideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);

        drawer.setDrawerListener(toggle);
        // Calling syncState after the listener is set makes the toolbar icon match the drawer's
        // current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        navigationView.findViewById(R.id.btnAuth).setOnClickListener(v -> {
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("reg", "login");
            // onActivityResult runs checkAuth whatever the result, so the drawer reflects a login
            // made in AuthActivity.
            startActivityForResult(intent, 123);
        });

        navigationView.findViewById(R.id.btnLogout).setOnClickListener(v -> {
            // Clears the stored auth data, then redraws the drawer in its signed-out state.
            AuthManager.clear(this);
            checkAuth();
        });

        checkAuth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkAuth();
    }

    private void checkAuth() {
        User user = AuthManager.getCurrentUser(this);
        // With no stored user, the profile pane is hidden and only the login button shows.
        // Otherwise it is the reverse, and the name and a circle-cropped avatar with a default
        // placeholder are filled in.
        if (user == null) {
            navigationView.findViewById(R.id.profilePane).setVisibility(View.GONE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.VISIBLE);
        } else {
            navigationView.findViewById(R.id.profilePane).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.GONE);
            ((TextView) navigationView.findViewById(R.id.tvName)).setText(user.getName());
            // The user's avatar path is appended to a fixed base address.
            Glide.with(this)
                    .load("https://regional-portal.example/" + user.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .placeholder(R.drawable.def_ava))
                    .into((ImageView) navigationView.findViewById(R.id.iv_ava));
        }
    }

    @Override
    public VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh becomes the presenter's silent flag and is sent with the page last stored
        // by the scroll listener.
        presenter.loadVideos(pullToRefresh, nextPage);
    }

    @Override
    public void onRefresh() {
        // Set before the request, so that setData treats the incoming first page as the start of a
        // new list.
        refreshing = true;
        presenter.refreshList();
    }

    @Override
    public LceViewState<Videos, IVideoListView> createViewState() {
        // RetainingLceViewState keeps the data returned by getData, so Mosby can restore the list
        // after the activity is recreated.
        return new RetainingLceViewState<>();
    }

    @Override
    public Videos getData() {
        // Returns null until setupList has created the adapter.
        return adapter == null ? null : adapter.getVideos();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Keeps the swipe spinner in step with the loading state Mosby switches to; it shows only
        // for pull-to-refresh loads.
        refreshLayout.setRefreshing(pullToRefresh);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void showError(String errorMessage) {
        ErrorUtils.showError(errorMessage, this);
    }

    @Override
    public void showError(int errorMesRes) {
        ErrorUtils.showError(errorMesRes, this);
    }

    @Override
    public void showLoader() {
        // loadingView is the loading view supplied by the Mosby base class.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        refreshing = false;
        // Tells the endless scroll listener that the current load is over; showContent also
        // reaches this point.
        scrollListener.loadEnded();
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setData(Videos data) {
        // On a refresh, the adapter and scroll listener are replaced before the data goes in. For
        // example, with pages 0 to 2 shown, a refresh creates an empty adapter, and the new page 0
        // becomes its only content.
        if (refreshing) setupList((LinearLayoutManager) recyclerView.getLayoutManager());
        adapter.setData(data);
    }

    @Override
    public void showContent() {
        super.showContent();
        hideLoader();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any other item id opens nothing, but the drawer still closes.
        switch (item.getItemId()) {
            case R.id.nav_news:
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case R.id.nav_favourites:
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
            case R.id.nav_archive:
                startActivity(new Intent(this, ArchiveActivity.class));
                break;
        }
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // Returning true marks the selected item as handled.
        return true;
    }
}
