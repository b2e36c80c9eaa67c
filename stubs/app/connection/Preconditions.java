// Stand-in for Play services' Preconditions (renamed); the members are app.checks.Checks'.
package app.connection;

public final class Preconditions extends app.checks.Checks {
}
