/*
 * Pager adapter creating one NewsListFragment per category, in the order of the category list.
 */
package ru.bralalor.newsapplication.ui.newsList;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.ui.newsList.fragment.NewsListFragment;

public class NewsTabAdapter  extends FragmentPagerAdapter {

  private Context context;

  private Categories list;

  public NewsTabAdapter(FragmentManager fm, Categories list, Context context) {
    super(fm);
    this.list = list;
    this.context=context;

  }

  @Override
  public Fragment getItem(int position) {
    Log.d("TAG_POSITION", String.valueOf(position));

    // Position indexes the items list directly, so it must stay below getCount.
    return NewsListFragment.newInstance(list.getItems().get(position));
  }

  @Override
  public int getCount() {
    // The page count comes from Categories.getCount rather than the items list size, so the two
    // must agree; a null list gives zero pages.
    return (list == null) ? 0 : list.getCount();
  }

}
