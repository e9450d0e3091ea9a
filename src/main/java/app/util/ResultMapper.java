/*
 * Maps an error object to another object that callers use instead.
 */
package app.util;

public interface ResultMapper {
    Object mapError(Object error);
}
