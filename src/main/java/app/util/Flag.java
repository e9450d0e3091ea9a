package app.util;

/** A named setting; its default holds until a value is set for it in Flags. */
public final class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
