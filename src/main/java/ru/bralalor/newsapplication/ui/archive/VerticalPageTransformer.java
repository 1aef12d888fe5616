package ru.bralalor.newsapplication.ui.archive;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a horizontal ViewPager page vertically. Pages outside [-1, 1] are hidden.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            view.setAlpha(1);
            // Cancels the default horizontal slide, and the Y shift moves the page vertically. For
            // example, position 0.5 on a 1000px-tall page moves it down 500px.
            view.setTranslationX(view.getWidth() * -position);

            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        } else { // (1,+Infinity)
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
