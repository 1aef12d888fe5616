/*
 * Gives a view pager one ArchiveListFragment per ArchiveType value, with the position equal to the
 * enum ordinal. The page count and fragments follow the enum, while the titles are fixed for
 * positions 0 and 1.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ArchiveTabAdapter extends FragmentPagerAdapter {

    public ArchiveTabAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ArchiveListFragment.newInstance(ArchiveType.values()[position]);
    }

    @Override
    public int getCount() {
        return ArchiveType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are hard-coded by position, and any position past 1 gets an empty title.
        if(position==0){
            return "Подмосковье Сегодня";
        }
        else if(position==1){
            return "Подмосковье Неделя";
        }
        else {
            return "";
        }
    }

    /**
     * The fragment and its BillMe checks compare ordinals, so today must stay at 0 and week at 1.
     */
    enum ArchiveType {
        today,
        week
    }
}
