package c.f.b.d.a.d;

/** Stand-in for the Play Core service connection: runs each request right away. */
public class o {

    public void a(Runnable request) {
        request.run();
    }
}
