package c.f.b.d.a.h;

/**
 * Stand-in for the Play Core task: completed once with a result (a) or an error (b); every
 * completion hands the task to the listeners queued in field b.
 */
public class r<T> {

    public final q<T> b = new q<>();

    private boolean complete;
    private T result;
    private Exception error;

    public void a(T result) {
        synchronized (this) {
            this.result = result;
            this.complete = true;
        }
        c();
    }

    public void b(Exception error) {
        synchronized (this) {
            this.error = error;
            this.complete = true;
        }
        c();
    }

    /** When complete, hands the task to every queued listener and empties the queue. */
    public void c() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.b(this);
    }

    public synchronized T d() {
        return result;
    }

    public synchronized boolean e() {
        return complete && error == null;
    }
}
