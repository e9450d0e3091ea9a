/*
 * Runnable that holds a start and end value and, when run, reports that interval together with the
 * owner's source to the owner's listener.
 */
package app.util;

public class ScheduledEventTask implements Runnable {

	public final EventDispatcher owner;

	public final long start;

	public final long end;

	public ScheduledEventTask(Scheduler scheduler, EventDispatcher owner, long start, long end) {
		this.owner = owner;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		owner.listener.onInterval(owner.source, start, end);
	}
}
