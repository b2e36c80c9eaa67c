// Stand-in for kotlinx.coroutines' CoroutineScope (renamed package); the coroutines only cast to it.
package scope;

public interface CoroutineScope {
}
