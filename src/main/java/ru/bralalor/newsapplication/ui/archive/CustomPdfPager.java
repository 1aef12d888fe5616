package ru.bralalor.newsapplication.ui.archive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class CustomPdfPager extends RemotePDFViewPager {
    public CustomPdfPager(Context context, String remoteURL, DownloadFile.Listener listener) {
        super(context, remoteURL, listener);
        tweak();
    }

    /**
     * Applied by every constructor: vertical paging and no overscroll effect.
     */
    private void tweak() {
        setPageTransformer( false,new VerticalPageTransformer());

        setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    public CustomPdfPager(Context context, DownloadFile downloadFile, String destinationPath, DownloadFile.Listener listener) {
        super(context, downloadFile, destinationPath, listener);

        tweak();
    }




    public CustomPdfPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tweak();
    }

    /**
     * Swaps the x and y touch coordinates to simulate a vertical view and forwards that to the super()
     * methods
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean touchEvent = super.onInterceptTouchEvent(swapXY(ev));
        // ev is changed in place. Swapping again restores the caller's coordinates after the
        // intercept check.
        swapXY(ev);
        return touchEvent;
    }

    /**
     * Swaps the x and y touch coordinates to simulate a vertical view and forwards that to the super()
     * methods
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not swapped back; the event ends here.
        return super.onTouchEvent(swapXY(ev));
    }
    /**
     * Maps each axis proportionally onto the other and mutates ev. On a 1080x1920 view, (540, 480)
     * becomes (270, 960). A width or height of 0 divides by zero.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Map each coordinate proportionally onto the other axis
        float newY = (ev.getX() / width) * height;
        float newX = (ev.getY() / height) * width;

        ev.setLocation(newX, newY);
        return ev;
    }
}
