package app.util;

/** A value that a TaskProvider's task yields. */
public interface TaskResult<T> {
}
