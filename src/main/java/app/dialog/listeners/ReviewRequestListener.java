/*
 * Second step of the in-app review chain. The review request started by ReviewAppClickListener
 * completes here, and only a successful task's ReviewInfo is passed to launchReviewFlow, together
 * with that listener's activity.
 */
package app.dialog.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Receives the review request's task: on success it launches the review flow through the manager,
 * whose end reaches ReviewCompleteListener; on failure it logs.
 */
public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewAppClickListener clickListener;
    public final ReviewManager manager;

    public ReviewRequestListener(final ReviewAppClickListener clickListener, final ReviewManager manager) {
        this.clickListener = clickListener;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // getResult is read only on success, since a failed task holds no ReviewInfo; on failure a
        // log line is written and the flow stops.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(clickListener.activity, task.getResult())
                    .addOnCompleteListener(new ReviewCompleteListener(clickListener));
        } else {
            Log.e("Review App", "Request failed");
        }
    }
}
