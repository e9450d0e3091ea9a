/*
 * Declares the remote-config switch, a boolean Flag that defaults to false.
 */
package app.util;

public final class ConfigFlags {
    public static final Flag<Boolean> REMOTE_CONFIG_ENABLED = new Flag<>(false);
}
