// Stand-in for CameraX's InputConfigurationCompat (renamed): wraps a platform InputConfiguration.
package camera.compat;

import android.hardware.camera2.params.InputConfiguration;

public final class InputConfigCompat {
    public final Impl impl;

    public InputConfigCompat(InputConfiguration platformConfig) {
        this.impl = new Impl(platformConfig);
    }

    public static InputConfigCompat of(InputConfiguration platformConfig) {
        return platformConfig == null ? null : new InputConfigCompat(platformConfig);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof InputConfigCompat && impl.platformConfig.equals(((InputConfigCompat) obj).impl.platformConfig);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    public static final class Impl {
        public final InputConfiguration platformConfig;

        Impl(InputConfiguration platformConfig) {
            this.platformConfig = platformConfig;
        }

        @Override
        public int hashCode() {
            return platformConfig.hashCode();
        }
    }
}
