/*
 * Supplies ads data as an executor task: each getTask call submits a new LoadRequest built on this
 * source and returns its future.
 */
package app.util;

import android.content.Context;

public final class AdsDataSource implements TaskProvider<AdsData> {

    public AppRepository repository;
    public TaskExecutor executor;
    public Context context;

    public AdsDataSource(AppRepository repository, TaskExecutor executor, Context context) {
        this.repository = repository;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ExecutableFuture<AdsData> getTask() {
        // The request receives this source itself, so it can reach the repository, executor and
        // context fields.
        return executor.submit(new LoadRequest(this));
    }
}
