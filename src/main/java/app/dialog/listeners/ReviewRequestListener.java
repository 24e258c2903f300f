package app.dialog.listeners;

import android.util.Log;

/**
 * Receives the review request's task: on success it launches the review flow through the manager,
 * whose end reaches ReviewCompleteListener; on failure it logs.
 */
public class ReviewRequestListener implements c.f.b.d.a.h.a_2<c.f.b.d.a.f.b_2> {

    public final ReviewAppClickListener clickListener;
    public final c.f.b.d.a.f.c_2 manager;

    public ReviewRequestListener(final ReviewAppClickListener clickListener, final c.f.b.d.a.f.c_2 manager) {
        this.clickListener = clickListener;
        this.manager = manager;
    }

    @Override
    public void a(c.f.b.d.a.h.r<c.f.b.d.a.f.b_2> task) {
        if (task.e()) {
            c.f.b.d.a.h.r<Void> flow = manager.a(clickListener.activity, task.d());
            flow.b.a(new c.f.b.d.a.h.g<>(c.f.b.d.a.h.e_2.a, new ReviewCompleteListener(clickListener)));
            flow.c();
        } else {
            Log.e("Review App", "Request failed");
        }
    }
}
