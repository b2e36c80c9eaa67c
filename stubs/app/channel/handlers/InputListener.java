// Stand-in for a CameraX camera-info input listener (renamed); the tree only hands it on.
package app.channel.handlers;

public interface InputListener {
}
