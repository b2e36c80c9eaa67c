// Stand-in for Play services' IAccountAccessor (renamed).
package app.connection;

public interface AccountAccessor {
}
