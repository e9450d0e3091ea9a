/*
 * Supplies context signals asynchronously: each getTask call builds a new ContextSignalCallable
 * around this supplier, submits it to the executor and returns the resulting future.
 */
package app.util;

import android.content.Context;

public final class ContextSignalSupplier implements TaskProvider<ContextSignal> {
	public final Context context;

	public final TaskExecutor taskRunner;

	public ContextSignalSupplier(Context context, TaskExecutor taskRunner) {
		this.context = context;
		this.taskRunner = taskRunner;
	}

	@Override
	public final ExecutableFuture<ContextSignal> getTask() {
		return taskRunner.submit(new ContextSignalCallable(this));
	}
}
