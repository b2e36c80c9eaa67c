// Stand-in for CameraX's FocusMeteringControl (renamed): the state of focus and metering runs, and how metering
// points become camera2 regions.
package impl;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import cameracore.MeteringPoints;

import completers.FocusResult;

import executors.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class FocusSession {
    public static final MeteringRectangle[] EMPTY_REGIONS = new MeteringRectangle[0];

    public final CameraController camera;
    public final TaskScheduler scheduler;
    public boolean active;
    public Rational aspectRatio;
    public FocusCallback callback;
    public FocusResult pendingResult;
    public Future pendingCancel;
    public Future pendingTimeout;
    public MeteringRectangle[] afRegions = EMPTY_REGIONS;
    public MeteringRectangle[] aeRegions = EMPTY_REGIONS;
    public MeteringRectangle[] awbRegions = EMPTY_REGIONS;
    public boolean focusOn;
    public boolean aeOnly;
    public int triggerId = 1;
    public int retries;
    public long sequence;

    public FocusSession(CameraController camera, TaskScheduler scheduler) {
        this.camera = camera;
        this.scheduler = scheduler;
    }

    /**
     * The regions of the sensor crop that the points stand for, at most maxRegions of them. A point is given on a
     * surface of its own aspect ratio (else aspectRatio) that shows the middle of the crop; points outside
     * [0, 1] and regions that come out empty are left out. The lists are per metering mode already.
     */
    public List buildRegions(List points, int maxRegions, Rational aspectRatio, Rect crop, int meteringMode) {
        List regions = new ArrayList();
        double cropRatio = (double) crop.width() / crop.height();
        for (Object entry : points) {
            if (regions.size() >= maxRegions) {
                break;
            }
            MeteringPoints.Point point = (MeteringPoints.Point) entry;
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            Rational surface = point.surfaceAspectRatio != null ? point.surfaceAspectRatio : aspectRatio;
            // Above 1 the surface is wider than the crop and shows only a middle band of its height; below 1, of
            // its width.
            double scale = surface.doubleValue() / cropRatio;
            double x = scale < 1 ? 0.5 + (point.x - 0.5) * scale : point.x;
            double y = scale > 1 ? 0.5 + (point.y - 0.5) / scale : point.y;
            int centerX = crop.left + (int) (x * crop.width());
            int centerY = crop.top + (int) (y * crop.height());
            int halfWidth = (int) (point.size * crop.width() / 2);
            int halfHeight = (int) (point.size * crop.height() / 2);
            Rect region = new Rect(Math.max(crop.left, centerX - halfWidth), Math.max(crop.top, centerY - halfHeight),
                    Math.min(crop.right, centerX + halfWidth), Math.min(crop.bottom, centerY + halfHeight));
            if (region.width() > 0 && region.height() > 0) {
                regions.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return regions;
    }
}
