/*
 * Main news screen: it shows one tab per news category in a view pager, with a navigation drawer
 * for login, logout and other sections. Categories come either from the launching intent or, if
 * absent, from NewsListPresenter, which calls back into setData to build the tabs. The drawer
 * header is kept in step with the stored user by checkAuth, which runs at startup, after logout
 * and after any child activity returns. At startup the stored user is also refreshed from the
 * server when a login exists.
 */
package ru.bralalor.newsapplication.ui.newsList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.AuthActivityListener;
import ru.bralalor.newsapplication.ui.archive.ArchiveActivity;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;
import ru.bralalor.newsapplication.ui.auth.BCallback;
import ru.bralalor.newsapplication.ui.favourites.FavouritesActivity;
import ru.bralalor.newsapplication.ui.video.VideoListActivity;
import ru.bralalor.newsapplication.utils.ErrorUtils;

/**
 * Mosby LCE view-state activity whose content is a CoordinatorLayout and whose data is Categories;
 * it also handles drawer menu clicks and auth callbacks.
 */
public class NewsListActivity extends MvpLceViewStateActivity<CoordinatorLayout, Categories, INewsListView, NewsListPresenter>

        implements NavigationView.OnNavigationItemSelectedListener, INewsListView, AuthActivityListener {

    @BindView(R.id.navigationView)
    NavigationView navigationView;

    @BindView(R.id.newsPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    public TabLayout mTabLay;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawer;

    /**
     * Categories currently shown as tabs; null until delivered by the intent extra or by setData.
     */
    Categories listCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up the views in it.
        setContentView(R.layout.activity_news_list);
        setRetainInstance(true);

        // An intent carrying a serialized Categories under "categories" skips the network load.
        if (getIntent().getExtras() != null) {
            listCategories = (Categories) getIntent().getSerializableExtra("categories");
        }

        // Binding comes before setupSideMenu and setupTabView because both use the bound views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupSideMenu();
        // With categories already in hand the tabs are built at once; otherwise loadData asks the
        // presenter, whose success reaches setData and builds them then.
        if (listCategories != null) {
            setupTabView();
        } else {
            loadData(false);
        }
        reloadUser();
    }

    /**
     * Refreshes the stored user from the server using the saved token, only when a user is logged
     * in; on success the new user replaces the stored one, and the drawer header shows it the next
     * time checkAuth runs.
     */
    private void reloadUser() {
        if (AuthManager.isAuth(this)) {
            String token = AuthManager.getCurrentUser(this).getToken();
            RetrofitForMyApp.getRetrofitService().currentUser(token).enqueue(new BCallback<AuthResult<User>>(this) {
                @Override
                protected void onSuccess(AuthResult<User> result) {
                    AuthManager.store(NewsListActivity.this, result.getResult());
                }
            });
        }
    }

    @Override
    public NewsListPresenter createPresenter() {
        return new NewsListPresenter();
    }

    /**
     * Attaches a pager adapter with one fragment per category, links the tab bar to the pager,
     * then replaces each tab's view with an inflated custom layout showing the category name.
     */
    private void setupTabView() {
        if (listCategories != null) {

            NewsTabAdapter mAdapter = new NewsTabAdapter(getSupportFragmentManager(), listCategories, this);
            mViewPager.setAdapter(mAdapter);
            // setupWithViewPager creates the tabs from the adapter, so they exist before the loop
            // sets custom views on them.
            mTabLay.setupWithViewPager(mViewPager);

            for (int i = 0; i < listCategories.getItems().size(); i++) {

                View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                TextView text = view.findViewById(R.id.itemTab);
                text.setText(listCategories.getItems().get(i).getName());
                // Margins are reapplied to all tab views on each pass, so the last pass covers
                // every tab.
                setTabLeftSpace();
                // Tabs are looked up by index; an index with no tab is skipped rather than
                // failing.
                if (mTabLay != null && mTabLay.getTabAt(i) != null) {
                    mTabLay.getTabAt(i).setCustomView(view);
                }

            }
        }
    }

    /**
     * Sets pixel margins on the tab views inside the tab strip (the TabLayout's first child): 64
     * dp left on the first tab, 8 dp left on the rest, 8 dp right on all. At density 2.0 that is
     * 128 px, 16 px and 16 px; the cast truncates, so density 1.5 gives 96 and 12.
     */
    private void setTabLeftSpace() {
        ViewGroup tabStrip = ((ViewGroup) mTabLay.getChildAt(0));
        float density = getResources().getDisplayMetrics().density;
        int firstMargin = (int) (density * 64);
        int marginAll = (int) (density * 8);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) tabStrip.getChildAt(i).getLayoutParams();
            lp.leftMargin = (i == 0) ? firstMargin : marginAll;

            lp.rightMargin = marginAll;
        }
    }

    /**
     * Wires the drawer toggle to the toolbar, makes this activity the menu listener, and hooks the
     * login and logout buttons in the drawer header; the final checkAuth sets which of them is
     * visible.
     */
    private void setupSideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.findViewById(R.id.btnAuth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewsListActivity.this, AuthActivity.class);
                i.putExtra("reg", "login");
                // The result is not inspected; onActivityResult just rechecks the stored user.
                startActivityForResult(i, 123);
            }
        });
        navigationView.findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored user and rechecking hides the profile pane and shows the
                // login button again.
                AuthManager.clear(NewsListActivity.this);
                checkAuth();
            }
        });
        checkAuth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkAuth();
    }

    /**
     * Shows either the login button (no stored user) or the profile pane with the user's name and
     * avatar, loaded by Glide as a circle-cropped image with a default placeholder; both branches
     * set both views, so exactly one of them is visible.
     */
    private void checkAuth() {
        User user = AuthManager.getCurrentUser(this);
        if (user == null) {
            navigationView.findViewById(R.id.profilePane).setVisibility(View.GONE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.VISIBLE);
        } else {
            navigationView.findViewById(R.id.profilePane).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.GONE);
            ((TextView) navigationView.findViewById(R.id.tvName)).setText(user.getName());
            // The avatar path from the user is appended to a fixed server address.
            Glide.with(this)
                    .load("https://newsportal.example/" + user.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.drawable.def_ava))
                    .into((ImageView) navigationView.findViewById(R.id.iv_ava));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_favourites:
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
            case R.id.nav_archive:
                startActivity(new Intent(this, ArchiveActivity.class));
                break;
            case R.id.nav_video:
                startActivity(new Intent(this, VideoListActivity.class));
                break;


        }

        // Every menu selection, including ids with no case, closes the drawer and is reported as
        // handled.
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @NonNull
    @Override
    public LceViewState<Categories, INewsListView> createViewState() {
        // The view state is held in memory, matching setRetainInstance(true) in onCreate.
        return new RetainingLceViewState<>();

    }

    @Nullable
    @Override
    public Categories getData() {
        return null;
    }

    @Override
    public void setData(Categories data) {
        // Called by the presenter on success; storing the list first lets setupTabView build from
        // it.
        listCategories = data;
        setupTabView();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; each call starts a fresh category request through the
        // presenter.
        presenter.getCategories();
    }


    @Override
    public void showError(String textError) {
        // Both showError overloads hand the message to ErrorUtils with this activity as context,
        // while showToastError shows a plain long toast.
        ErrorUtils.showError(textError, this);
    }

    @Override
    public void showError(int error) {
        ErrorUtils.showError(error,this);
    }

    @Override
    public void showToastError(String textError) {
        Toast.makeText(this, textError, Toast.LENGTH_LONG).show();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

}
