// Stand-in for CameraX's FocusMeteringAction (renamed): the points to focus (AF), expose (AE) and white-balance
// (AWB) on, each a MeteringPoints.Point, and the delay after which the action is cancelled (0: never).
package cameracore;

import android.util.Rational;

import java.util.List;

public final class MeteringPoints {
    public final List afPoints;
    public final List aePoints;
    public final List awbPoints;
    public final long delayMs;

    public MeteringPoints(List afPoints, List aePoints, List awbPoints, long delayMs) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.delayMs = delayMs;
    }

    /** A point in [0, 1] x [0, 1] of a surface, and the share of it that the region covers. */
    public static final class Point {
        public final float x;
        public final float y;
        public final float size;
        public final Rational surfaceAspectRatio;

        public Point(float x, float y, float size, Rational surfaceAspectRatio) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.surfaceAspectRatio = surfaceAspectRatio;
        }
    }
}
