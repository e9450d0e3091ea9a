/*
 * A task result that carries only a package name.
 */
package app.util;

public final class ContextSignal implements TaskResult<Object> {
    public final String packageName;

    public ContextSignal(String packageName) {
        this.packageName = packageName;
    }
}
