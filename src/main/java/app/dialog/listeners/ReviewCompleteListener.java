package app.dialog.listeners;

import android.util.Log;

/**
 * Listener for handling completion of the review request.
 */
public class ReviewCompleteListener implements c.f.b.d.a.h.a_2<Void> {

    /**
     * Creates a new instance of {@link ReviewCompleteListener}.
     */
    public ReviewCompleteListener(final ReviewAppClickListener reviewAppClickListener) {
    }

    /**
     * Logs on completion whatever the outcome; the task result is never inspected.
     */
    @Override
    public void a(c.f.b.d.a.h.r<Void> task) {
        Log.e("Review App", "Complete");
    }
}
