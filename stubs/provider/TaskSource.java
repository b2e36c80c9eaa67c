// Stand-in for Play services' component Provider as the integrity component hands out its manager (renamed).
package provider;

public interface TaskSource {
    Object get();
}
