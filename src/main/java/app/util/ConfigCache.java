package app.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A ConfigContainer kept in a file, read and written on executor; the last read or write is
 * held in cachedTask.
 */
public class ConfigCache {
    public final Executor executor;
    public final File file;
    public Deferred<ConfigContainer> cachedTask;

    public ConfigCache(Executor executor, File file) {
        this.executor = executor;
        this.file = file;
    }

    /** The cached container (null when none is stored); a missing or failed read is read again. */
    public synchronized Deferred<ConfigContainer> get() {
        if (cachedTask == null || (cachedTask.isComplete() && !cachedTask.isSuccessful())) {
            cachedTask = TaskUtils.call(executor, () -> file.exists()
                    ? ConfigContainer.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null);
        }
        return cachedTask;
    }

    /** Waits up to 5 seconds for get(); null when nothing is stored or the read fails. */
    public ConfigContainer getBlocking() {
        Deferred<ConfigContainer> task = get();
        CountDownLatch latch = new CountDownLatch(1);
        ((TaskImpl<ConfigContainer>) task).listenerQueue.add(new CompletionListenerEntry<>(Runnable::run, done -> latch.countDown()));
        ((TaskImpl<ConfigContainer>) task).flushListenersIfComplete();
        try {
            if (!latch.await(5, TimeUnit.SECONDS) || !task.isSuccessful()) return null;
        } catch (InterruptedException e) {
            return null;
        }
        return task.getResult();
    }

    /** Writes container to the file; with updateInMemory the write also becomes cachedTask. */
    public Deferred<ConfigContainer> put(ConfigContainer container, boolean updateInMemory) {
        Deferred<ConfigContainer> write = TaskUtils.call(executor, () -> {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), container.toJson().getBytes(StandardCharsets.UTF_8));
            return container;
        });
        if (updateInMemory) {
            synchronized (this) {
                cachedTask = write;
            }
        }
        return write;
    }

    public synchronized void clear() {
        cachedTask = TaskUtils.forResult(null);
        file.delete();
    }
}
