/*
 * Runnable that hands one FrameMetrics object to the owning dispatcher's listener. The listener is
 * read when the task runs, not when it is built.
 */
package app.util;

public final class DeliverTask implements Runnable {
	public final MetricsDispatcher owner;

	public final FrameMetrics metrics;

	public DeliverTask(MetricsDispatcher owner, FrameMetrics metrics) {
		this.owner = owner;
		this.metrics = metrics;
	}

	@Override
	public final void run() {
		owner.listener.onMetrics(metrics);
	}
}
