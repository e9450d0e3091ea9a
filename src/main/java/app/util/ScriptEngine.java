package app.util;

/** A running script engine, which takes messages for its functions. */
public interface ScriptEngine extends ScriptTarget {
}
