package c.f.b.d.a.h;

import java.util.concurrent.Executor;

/** Stand-in for the Play Core queued on-complete entry: calls its listener on its executor. */
public class g<T> {

    private final Executor executor;
    private final a_2<T> listener;

    public g(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(final r<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
