package app.dialog.listeners;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.StartActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.concurrent.Executor;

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
        Context context = activity;
        int wrapperState = PlayCoreDialogWrapperActivity.c;
        c.f.b.c.a_2.v(context.getPackageManager(),
                new ComponentName(context.getPackageName(),
                        "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
        Context applicationContext = context.getApplicationContext();
        // Prefer the application context so the review service does not keep the activity alive;
        // fall back when it is null.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        c.f.b.d.a.f.c_2 manager = new c.f.b.d.a.f.c_2(new c.f.b.d.a.f.h(reviewContext));
        c.f.b.d.a.f.h service = manager.a;
        c.f.b.d.a.d.f logger = c.f.b.d.a.f.h.c_4;
        logger.b(4, "requestInAppReview (%s)", new Object[]{service.b});
        // Request the review flow, or fail right away when the Play Store is unavailable
        c.f.b.d.a.h.r task;
        // With no Play Store connection the task is failed at once with an error, so the listener
        // still gets called.
        if (service.a == null) {
            logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
            c.f.b.d.a.f.e_2 error = new c.f.b.d.a.f.e_2();
            task = new c.f.b.d.a.h.r();
            task.b(error);
        } else {
            c.f.b.d.a.h.n taskSource = new c.f.b.d.a.h.n<>();
            service.a.a(new c.f.b.d.a.f.f(service, taskSource, taskSource));
            // Otherwise the request is queued on the service and the task completes when it
            // answers.
            task = taskSource.a;
        }
        ReviewRequestListener listener = new ReviewRequestListener(this, manager);
        Executor executor = c.f.b.d.a.h.e_2.a;
        // The listener runs on the given executor and receives the manager for the next review
        // step.
        task.b.a(new c.f.b.d.a.h.g<>(executor, listener));
        task.c();
    }
}
