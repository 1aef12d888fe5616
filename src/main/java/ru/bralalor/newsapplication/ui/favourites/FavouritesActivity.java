/*
 * onCreate sets up the toolbar, the list with its NewsListAdapter and a swipe handler, then
 * registers on the default EventBus and fills the list from DbFavouritesMethod.getFavouritesList.
 * A swipe only hands the row's position to adapter.pendingRemoval. After that the activity learns
 * of changes through FavouriteUpdateEvent, which reloads the whole list, and FavouriteEmptyEvent,
 * which shows the empty label without reloading. Registration lasts from onCreate to onDestroy, so
 * events also arrive while the activity is in the background.
 */
package ru.bralalor.newsapplication.ui.favourites;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.events.FavouriteEmptyEvent;
import ru.bralalor.newsapplication.events.FavouriteUpdateEvent;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.ui.newsList.fragment.NewsListAdapter;

/**
 * The saved publications. A swipe marks a row, which is removed after the adapter's delay; with no
 * rows left the empty state shows. The list reloads whenever a favourite changes elsewhere.
 */
public class FavouritesActivity extends AppCompatActivity {
    private NewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);

        RecyclerView list = findViewById(R.id.newsList);
        adapter = new NewsListAdapter(this, getSupportFragmentManager(), false, true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The drag flags are 0, so rows can only be swiped left or right, and onMove just returns
        // false.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Only the position is handed over, and the row stays in the list until the
                // adapter removes it.
                adapter.pendingRemoval(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(list);

        // Registering after the adapter is assigned means an event handler never finds adapter
        // null.
        EventBus.getDefault().register(this);
        loadFavourites();
    }

    private void loadFavourites() {
        List<Publication> favourites = DbFavouritesMethod.getFavouritesList();
        adapter.setData(favourites);
        // The label is set from each loaded list, so a reload after an add hides the label that
        // FavouriteEmptyEvent showed.
        showEmpty(favourites.isEmpty());
    }

    private void showEmpty(boolean empty) {
        findViewById(R.id.lblEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so adapter and views can be used directly even
     * when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavouriteUpdate(FavouriteUpdateEvent event) {
        loadFavourites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavouriteEmpty(FavouriteEmptyEvent event) {
        showEmpty(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity;
        // otherwise the default EventBus keeps holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
