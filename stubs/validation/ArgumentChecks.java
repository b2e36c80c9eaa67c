// Stand-in for Play services' Preconditions (renamed); the members are app.checks.Checks'.
package validation;

public final class ArgumentChecks extends app.checks.Checks {
}
