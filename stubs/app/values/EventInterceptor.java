// Stand-in for AppMeasurement's EventInterceptor (renamed); a type only.
package app.values;

public interface EventInterceptor {
}
