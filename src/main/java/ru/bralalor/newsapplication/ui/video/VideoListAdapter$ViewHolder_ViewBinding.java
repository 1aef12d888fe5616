/*
 * Binds six view fields of a VideoListAdapter.ViewHolder to child views of an inflated item
 * layout, and clears them again. The constructor looks up each view by id through Butter Knife's
 * Utils, which checks the view's type and uses the quoted field name in its error when a required
 * view is missing. unbind must follow construction and may run only once, because a second call
 * finds target null and throws.
 */
package ru.bralalor.newsapplication.ui.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.bralalor.newsapplication.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logo'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.playImage, "field 'play'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.newsHeaderText, "field 'headerText'", TextView.class);
    target.subHeaderText = Utils.findRequiredViewAsType(source, R.id.newsSubHeaderText, "field 'subHeaderText'", TextView.class);
    target.anonceText = Utils.findRequiredViewAsType(source, R.id.newsAnonceText, "field 'anonceText'", TextView.class);
    target.favouritesButton = Utils.findRequiredViewAsType(source, R.id.favouritesButton, "field 'favouritesButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the check above reject a repeated unbind.
    this.target = null;

    target.logo = null;
    target.play = null;
    target.headerText = null;
    target.subHeaderText = null;
    target.anonceText = null;
    target.favouritesButton = null;
  }
}
