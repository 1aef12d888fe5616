/*
 * Lets the user pick a text size step from 0 to 10 with a seek bar in a dialog, stores it in the
 * activity's private preferences and turns it into a scale factor. The dialog opens at the saved
 * step. OK saves and then calls the callback so the screen can reapply sizes, while Cancel keeps
 * the old step. getTextMultiplier reads the same stored step.
 */
package ru.bralalor.newsapplication.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import ru.bralalor.newsapplication.R;

public class TextSizeUtil {

    public static void showSetTextDialog(final Activity context, final onTextSizeChangeCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.text_setting_tittle);
        builder.setMessage(R.string.text_setting_message);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        final SeekBar seek = new SeekBar(context);
        // With 0.15 per step, steps 0 to 10 give multipliers from 1.0 to 2.5.
        seek.setMax(10);
        seek.setProgress(getFromPreference(context));


        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT

                );

        // LayoutParams margins are in raw pixels.
        layoutParams.topMargin = 26;
        layoutParams.leftMargin = 26;
        layoutParams.rightMargin = 26;
        layoutParams.bottomMargin = 26;

        seek.setLayoutParams(layoutParams);
        linearLayout.addView(seek);

        builder.setView(linearLayout);


        builder.setPositiveButton(R.string.text_setting_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // Saving before the callback lets onChanged already read the new step through
                     // getTextMultiplier.
                     saveToPreference(context, seek);
                        dialog.dismiss();
                        callback.onChanged();
                    }
                });
        builder.setNegativeButton(R.string.text_setting_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                    }
                });

        builder.show();


    }


    private static void saveToPreference(Activity activity, SeekBar seek) {
        // getPreferences is scoped to the activity's class, so a step saved from one activity is
        // not read by another.
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("shared_textsize", seek.getProgress());
        // commit writes synchronously, so the step is stored before this method returns.
        editor.commit();
    }

    private static int getFromPreference(Activity activity) {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to step 0, a multiplier of 1.0, until a step is saved.
        return preferences.getInt("shared_textsize", 0);
    }

    public static double getTextMultiplier(Activity activity) {
        // Example: step 4 gives 1 + 4 × 0.15 = 1.6.
        return 1 + (getFromPreference(activity) * 0.15);
    }

    public interface onTextSizeChangeCallback {
        void onChanged();
    }
}
