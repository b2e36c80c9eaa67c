// Stand-in for media3's ForwardingSeekMap (renamed): the wrapped map's positions shifted by the outer start offset.
package app.wrap;

import app.bridge.Callback;
import app.runner.ChainedBitSet;

public final class Wrapper implements Callback {
    public final ChainedBitSet outer;
    public final Callback seekMap;

    public Wrapper(ChainedBitSet outer, Callback seekMap, Callback delegate) {
        this.outer = outer;
        this.seekMap = seekMap;
    }

    @Override
    public long seekPosition(long timeUs) {
        return seekMap.seekPosition(timeUs) + outer.bits;
    }
}
