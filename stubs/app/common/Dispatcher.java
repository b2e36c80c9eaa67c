// Stand-in for Firebase Analytics' scheduler type (renamed); app.measurement.Worker is the one implementation.
package app.common;

public class Dispatcher {
}
