package app.util;

/** A hold on a script engine, given back by release. */
public final class EngineLease {
    public boolean released;

    public void release() {
        released = true;
    }
}
