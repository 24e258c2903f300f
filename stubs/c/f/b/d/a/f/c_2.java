package c.f.b.d.a.f;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import c.f.b.d.a.h.r;

/**
 * Stand-in for the Play Core review manager: launching the flow starts PlayCoreDialogWrapperActivity
 * and returns a task already completed with a null result.
 */
public class c_2 {

    public final h a;

    public c_2(h service) {
        this.a = service;
    }

    public r<Void> a(Activity activity, b_2 reviewInfo) {
        activity.startActivity(new Intent(activity, PlayCoreDialogWrapperActivity.class));
        r<Void> task = new r<>();
        task.a(null);
        return task;
    }
}
