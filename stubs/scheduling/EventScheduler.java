// Stand-in for DataTransport's SynchronizationGuard (renamed); storage.LogDatabase is the one implementation.
package scheduling;

public interface EventScheduler {
}
