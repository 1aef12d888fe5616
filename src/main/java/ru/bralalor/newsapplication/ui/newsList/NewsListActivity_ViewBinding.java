/*
 * Binds the activity's view fields to views found by id and clears them again. The one-argument
 * constructor searches the window's decor view; each lookup fails with an exception if the view is
 * absent or of the wrong type. unbind nulls the fields and the target so the activity can be
 * released.
 */
package ru.bralalor.newsapplication.ui.newsList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import ru.bralalor.newsapplication.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error raised if its view is missing.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.newsPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLay = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLay'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLay = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
