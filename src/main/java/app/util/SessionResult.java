package app.util;

/** What a session hands back once it is set up. */
public final class SessionResult {
}
