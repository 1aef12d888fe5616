/*
 * Shows the newspaper archive as tabbed pages under a toolbar, with a side navigation drawer.
 * onCreate binds the views, then builds the tab pager and the drawer. The drawer header shows
 * either a login button or the current user's name and avatar. checkAuth refreshes the header on
 * open, after logout and after any returning activity. Menu items start the favourites, news or
 * video screens.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;
import ru.bralalor.newsapplication.ui.favourites.FavouritesActivity;
import ru.bralalor.newsapplication.ui.newsList.NewsListActivity;
import ru.bralalor.newsapplication.ui.video.VideoListActivity;

public class ArchiveActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fields filled by ButterKnife.bind in onCreate; they stay null until then and are set back to
     * null by the binding's unbind.
     */
    @BindView(R.id.newsPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    public
    TabLayout mTabLay;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawer;

    @BindView(R.id.navigationView)
    NavigationView navigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        // Must follow setContentView so the views exist, and precede every use of the bound fields
        // below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        setupTabView();
        setupSideMenu();
    }

    private void setupTabView() {
        // The adapter receives the fragment manager and this activity, and decides which pages the
        // pager holds.
        ArchiveTabAdapter adapter = new ArchiveTabAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // Links the tabs to the pager, so tab titles come from the adapter and selection stays in
        // sync both ways.
        mTabLay.setupWithViewPager(mViewPager);
    }

    private void setupSideMenu() {
        // Puts the drawer toggle icon on the toolbar; syncState then matches the icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // Opens the auth screen with the "reg" extra set to login. Request code 123 is not checked
        // on return, because onActivityResult refreshes the header for any code.
        navigationView.findViewById(R.id.btnAuth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArchiveActivity.this, AuthActivity.class);
                intent.putExtra("reg", "login");
                startActivityForResult(intent, 123);
            }
        });

        navigationView.findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored auth and re-runs checkAuth, so the header switches to the
                // login button at once.
                AuthManager.clear(ArchiveActivity.this);
                checkAuth();
            }
        });
        // Sets the initial header state when the screen is created.
        checkAuth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity, so a login done in AuthActivity shows at once.
        checkAuth();
    }

    /**
     * Reads the stored user. Null means signed out, so only the login button is shown. Otherwise
     * the profile pane shows the name and a circle-cropped avatar, loaded from the site root plus
     * the user's avatar path, with def_ava as the placeholder while loading.
     */
    private void checkAuth() {
        User user = AuthManager.getCurrentUser(this);
        if(user == null) {
            navigationView.findViewById(R.id.profilePane).setVisibility(View.GONE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.VISIBLE);
        }else{
            navigationView.findViewById(R.id.profilePane).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.btnAuth).setVisibility(View.GONE);
            ((TextView) navigationView.findViewById(R.id.tvName)).setText(user.getName());
            Glide.with(this)
                    .load("https://newsportal.example/" + user.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .placeholder(R.drawable.def_ava))
                    .into((ImageView) navigationView.findViewById(R.id.iv_ava));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // An unmatched item starts nothing but still closes the drawer and returns true, marking
        // the selection as handled.
        switch (menuItem.getItemId()){
            case (R.id.nav_favourites):
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
            case (R.id.nav_news):
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case (R.id.nav_video):
                startActivity(new Intent(this, VideoListActivity.class));
                break;
        }
        if(drawer != null) {
            drawer.closeDrawer(Gravity.START);
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
