package app.util;

/** An element of a config file, its fields bound to attributes. */
public class ConfigElement {
}
