/*
 * Connects ArchiveActivity's five view fields to views by id. Each lookup goes through
 * findRequiredViewAsType, which fails if a view is missing or has another type. unbind sets all
 * five fields back to null and refuses a second call.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import ru.bralalor.newsapplication.R;

public class ArchiveActivity_ViewBinding implements Unbinder {
  private ArchiveActivity target;

  public ArchiveActivity_ViewBinding(ArchiveActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ArchiveActivity_ViewBinding(ArchiveActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.newsPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLay = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLay'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    ArchiveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLay = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
