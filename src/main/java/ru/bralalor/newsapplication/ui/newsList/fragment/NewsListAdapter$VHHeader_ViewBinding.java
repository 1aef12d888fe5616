/*
 * Fills the header row holder's four view fields with views looked up by id in the given root
 * view, and nulls them again on unbind. Each lookup is required and typed, so a layout that lacks
 * one of these ids, or holds a view of another type under it, fails when the binding is
 * constructed.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.bralalor.newsapplication.R;

public class NewsListAdapter$VHHeader_ViewBinding implements Unbinder {
  private NewsListAdapter.VHHeader target;

  public NewsListAdapter$VHHeader_ViewBinding(NewsListAdapter.VHHeader target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.topConstraintLayout, "field 'rootLayout'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.topLogoImage, "field 'logo'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.topNewsHeaderText, "field 'headerText'", TextView.class);
    target.subHeaderText = Utils.findRequiredViewAsType(source, R.id.topNewsSubHeaderText, "field 'subHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListAdapter.VHHeader target = this.target;
    // Target is cleared before the fields, so a second unbind finds it null and throws; each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.logo = null;
    target.headerText = null;
    target.subHeaderText = null;
  }
}
