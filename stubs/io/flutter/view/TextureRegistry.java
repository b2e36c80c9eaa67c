// Stand-in for Flutter's TextureRegistry, called members only: a surface producer hands a plugin the surface that the
// engine would draw as a texture.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceCleanup() {
            }
        }
    }
}
