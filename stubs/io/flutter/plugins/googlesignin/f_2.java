// Stand-in for google_sign_in's Pigeon result callback (renamed): c and d succeed (without and with a value), a and
// b fail with the throwable.
package io.flutter.plugins.googlesignin;

public interface f_2 {
    void c();

    void d(Object value);

    void a(Throwable error);

    void b(Throwable error);
}
