package app.util;

/**
 * Receives the format that a read reports.
 */
public final class FormatHolder {
    public Format format;
}
