package c.b.e;

/** Stand-in for the Fast Android Networking string-response listener: a = body on success, b = error. */
public interface c_2 {

    void a(String response);

    void b(Exception error);
}
