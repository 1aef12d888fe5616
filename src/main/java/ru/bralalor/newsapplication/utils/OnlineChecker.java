/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * application's connectivity service.
 */
package ru.bralalor.newsapplication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.bralalor.newsapplication.app.MoscowTodayApplication;

public class OnlineChecker {
    public static boolean isOnline() {

        boolean isOnline = false;

        // Any exception, such as no active network leaving netInfo null, leaves the result false.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)MoscowTodayApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            isOnline = netInfo.isConnectedOrConnecting();
        }
        catch (Exception e) {
        }

        return isOnline;

    }
}
