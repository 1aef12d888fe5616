// Stand-in for PdfViewPager (not served here): a ViewPager that first downloads its PDF to the cache.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * Downloads the URL in the background into the app's cache and reports progress, success (with the
 * file's path) or failure to the listener on the main thread. The adapter is set by the caller.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String remoteUrl, DownloadFile.Listener listener) {
        this(context, new Downloader(context, listener), remoteUrl, listener);
    }

    public RemotePDFViewPager(Context context, DownloadFile downloadFile, String remoteUrl, DownloadFile.Listener listener) {
        super(context);
        // The cache file is named from the hex form of the URL's hashCode, so two URLs with equal
        // hash codes share one file. The library instead names it after the file name at the end
        // of the URL.
        String name = Integer.toHexString(remoteUrl.hashCode()) + ".pdf";
        downloadFile.download(remoteUrl, new File(context.getCacheDir(), name).getAbsolutePath());
    }

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static class Downloader implements DownloadFile {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final DownloadFile.Listener listener;

        Downloader(Context context, DownloadFile.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void download(String url, String destinationPath) {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(destinationPath)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = done;
                            main.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                    main.post(() -> listener.onSuccess(url, destinationPath));
                } catch (Exception e) {
                    main.post(() -> listener.onFailure(e));
                }
            }).start();
        }
    }
}
