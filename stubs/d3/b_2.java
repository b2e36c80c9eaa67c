// Stand-in for DataTransport's SynchronizationGuard.CriticalSection (renamed).
package d3;

public interface b_2 {
    Object c();
}
