package app.download;

/**
 * Records the start point of a download for speed tracking.
 */
public interface SpeedRecorder {

    void markStart(long sofarBytes);
}
