/*
 * Computes an untyped value from a RequestContext.
 */
package app.util;

public interface ValueFunction {
    Object apply(RequestContext context);
}
