package c.f.b.d.a.f;

import c.f.b.d.a.h.n;

/** Stand-in for the Play Core review-info request: run() completes the source with a new review info. */
public class f implements Runnable {

    private final n<b_2> source;

    public f(h service, n<b_2> source, n<b_2> listenerSource) {
        this.source = source;
    }

    @Override
    public void run() {
        source.a(new b_2());
    }
}
