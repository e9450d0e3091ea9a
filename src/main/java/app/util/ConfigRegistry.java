/*
 * Holds one shared instance that owns a Flags map, whose unset flags read as their defaults.
 */
package app.util;

public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();

    public final Flags flagReader = new Flags();
}
