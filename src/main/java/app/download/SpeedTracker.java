package app.download;

import android.os.SystemClock;

/**
 * Helpers for download speed tracking.
 */
public class SpeedTracker implements SpeedRecorder, SpeedSource {

    /**
     * The beginning bytes that boot download
     */
    public long beginBytes;

    /**
     * The beginning timestamp in milliseconds that boot download
     */
    public long beginTime;

    /**
     * The speed of downloading
     */
    public int speed;

    /**
     * The update interval
     */
    public int intervalMillis = 1000;

    /**
     * The last updated timestamp in milliseconds for sake of update interval.
     */
    public long lastUpdateTime;
    /**
     * The last updated bytes for sake of update interval.
     */
    public long lastBytes;


    @Override
    public void markStart(long sofarBytes) {
        this.beginTime = SystemClock.uptimeMillis();
        this.beginBytes = sofarBytes;
    }


    public void computeSpeed(long sofarBytes) {
        if (this.beginTime <= 0) {
            return;
        }

        final long downloadingTime = SystemClock.uptimeMillis() - this.beginTime;
        this.lastUpdateTime = 0;
        final long downloadedBytes = sofarBytes - this.beginBytes;

        if (downloadingTime <= 0) {
            this.speed = (int) downloadedBytes;
        } else {
            this.speed = (int) (downloadedBytes / downloadingTime);
        }
    }


    public void updateSpeed(final long sofarBytes) {
        if (this.intervalMillis <= 0) {
            return;
        }

        boolean update = false;
        if (this.lastUpdateTime == 0) {

            update = true;
        } else {
            final long intervalTime = SystemClock.uptimeMillis() - this.lastUpdateTime;
            // recompute once the interval has passed, or early while the speed is still 0
            if (intervalTime >= this.intervalMillis || this.speed == 0 && intervalTime > 0) {
                this.speed = (int) ((sofarBytes - this.lastBytes) / intervalTime);
                this.speed = Math.max(0, this.speed);
                update = true;
            }
        }

        if (update) {
            this.lastBytes = sofarBytes;
            this.lastUpdateTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Reset value for tracker speed.
     */
    public void reset() {
        this.speed = 0;
        this.lastUpdateTime = 0;
    }
}
