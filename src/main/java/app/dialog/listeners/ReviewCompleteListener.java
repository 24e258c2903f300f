package app.dialog.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for handling completion of the review request.
 */
public class ReviewCompleteListener implements OnCompleteListener<Void> {

    /**
     * Creates a new instance of {@link ReviewCompleteListener}.
     */
    public ReviewCompleteListener(final ReviewAppClickListener reviewAppClickListener) {
    }

    /**
     * Logs on completion whatever the outcome; the task result is never inspected.
     */
    @Override
    public void onComplete(Task<Void> task) {
        Log.e("Review App", "Complete");
    }
}
