// Stand-in for Play services' ApiKey (renamed): the key an API's connection is filed under.
package app.apis;

public final class ApiKey {
}
