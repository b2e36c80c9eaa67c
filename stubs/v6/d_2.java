// Stand-in for an in_app_purchase Pigeon result callback (renamed: a takes the result).
package v6;

public interface d_2 {
    void a(Object result);
}
