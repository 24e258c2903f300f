package c.f.b.d.a.h;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stand-in for the Play Core task's listener queue: each entry is handed the task once. */
public class q<T> {

    private final Queue<g<T>> entries = new ArrayDeque<>();

    public void a(g<T> entry) {
        synchronized (entries) {
            entries.add(entry);
        }
    }

    public void b(r<T> task) {
        while (true) {
            g<T> entry;
            synchronized (entries) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.a(task);
        }
    }
}
