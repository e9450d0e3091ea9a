/*
 * Mutable holder of seven int counters with no logic; each starts at zero.
 */
package app.util;

public final class FrameMetrics {
    public int cancelCount;
    public int failureCount;
    public int pendingCount;
    public int retryCount;
    public int skipCount;
    public int successCount;
    public int totalCount;
}
