package app.download;

/**
 * A source of download speed.
 */
public interface SpeedSource {
}
