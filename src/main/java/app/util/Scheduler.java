package app.util;

import java.util.concurrent.Executor;

/**
 * Runs tasks, such as result callbacks and scheduled events, on the thread it chooses.
 */
public interface Scheduler extends Executor {
}
