package app.dialog.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.StartActivity;

/**
 * Listener for handling the exit button click action.
 */
public class ExitAppClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final StartActivity activity;

    /**
     * Creates a new instance of {@link ExitAppClickListener}.
     */
    public ExitAppClickListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // finishAffinity closes this activity and every activity below it with the same affinity,
        // so the whole app exits.
        activity.finishAffinity();
    }
}
