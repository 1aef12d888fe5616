/*
 * Binds the fragment's newsList field to the RecyclerView with id newsList in the given root view
 * and clears the field on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.bralalor.newsapplication.R;

public class ArchiveListFragment_ViewBinding implements Unbinder {
  private ArchiveListFragment target;

  public ArchiveListFragment_ViewBinding(ArchiveListFragment target, View source) {
    this.target = target;

    target.newsList = Utils.findRequiredViewAsType(source, R.id.newsList, "field 'newsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArchiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsList = null;
  }
}
