// Stand-in for DataTransport's TransportScheduleCallback (renamed); a type only.
package holder;

public interface ScheduleCallback {
}
