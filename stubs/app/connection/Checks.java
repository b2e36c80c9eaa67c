// Stand-in for Play services' Preconditions (renamed); the members are app.checks.Checks'.
package app.connection;

public final class Checks extends app.checks.Checks {
}
