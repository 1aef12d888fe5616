// Stand-in for ExoMedia 4 (not served here; 5.0 has another API): the listener this app's players set.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
