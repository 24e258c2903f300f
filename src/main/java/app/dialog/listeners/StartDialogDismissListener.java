package app.dialog.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.StartActivity;

/**
 * Listener for handling dialog dismissal.
 */
public class StartDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Creates a new instance of {@link StartDialogDismissListener}.
     */
    public StartDialogDismissListener(final StartActivity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the start activity stays open and nothing else changes.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
