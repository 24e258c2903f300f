package app.dialog.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for handling dialog dismissal.
 */
public class DialogDismissListener implements View.OnClickListener {

    public final SplashHolder holder;
    public final Dialog dialog;

    /**
     * Creates a new instance of {@link DialogDismissListener}.
     */
    public DialogDismissListener(final SplashHolder holder, final Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss the dialog
        dialog.dismiss();

        // The dialog is closed first, then the splash activity is asked to load ads and start.
        holder.activity.loadAdsThenStart();
    }
}
