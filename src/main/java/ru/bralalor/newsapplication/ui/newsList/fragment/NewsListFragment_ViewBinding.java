/*
 * Assigns the fragment's newsList field from the view tree by id, failing if the id is absent or
 * the view is not a RecyclerView, and nulls the field on unbind.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.bralalor.newsapplication.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.newsList = Utils.findRequiredViewAsType(source, R.id.newsList, "field 'newsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // Only one unbind is allowed; a second one finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsList = null;
  }
}
