/*
 * Fills the regular row holder's five view fields, the preview text included, with views looked up
 * by id in the given root view, and nulls them again on unbind. Any missing id, or a view of the
 * wrong type, fails when the binding is constructed.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.bralalor.newsapplication.R;

public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.ViewHolder target;

  public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootRelLayout, "field 'rootLayout'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logo'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.newsHeaderText, "field 'headerText'", TextView.class);
    target.subHeaderText = Utils.findRequiredViewAsType(source, R.id.newsSubHeaderText, "field 'subHeaderText'", TextView.class);
    // The preview view is required here, so each row layout inflated for this holder must contain
    // newsSubPreviewText, even where the row shows no preview.
    target.subPreviewText = Utils.findRequiredViewAsType(source, R.id.newsSubPreviewText, "field 'subPreviewText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.logo = null;
    target.headerText = null;
    target.subHeaderText = null;
    target.subPreviewText = null;
  }
}
