package app.dialog.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.StartActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewAppClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final StartActivity activity;


    public ReviewAppClickListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // With no Play Store connection the task is failed at once with an error, so the listener
        // still gets called; otherwise the request is queued on the service and the task completes
        // when it answers. The listener runs on the main thread and receives the manager for the
        // next review step.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this, manager));
    }
}
