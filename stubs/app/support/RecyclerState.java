// Stand-in for RecyclerView's State (renamed); the tree only hands it on.
package app.support;

public final class RecyclerState {
}
