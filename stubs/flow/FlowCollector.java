// Stand-in for kotlinx.coroutines' FlowCollector (renamed package).
package flow;

import continuations.Continuation;

public interface FlowCollector {
    Object emit(Object value, Continuation completion);
}
