package app.util;

/** The same checks as Checks, under the name the lifecycle code uses. */
public final class ArgumentChecks extends Checks {
}
