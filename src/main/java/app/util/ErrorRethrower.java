/*
 * Handler that casts its argument to Throwable and passes it to ErrorHandling.rethrow; the
 * trailing throw null raises NullPointerException should that call return.
 */
package app.util;

public final class ErrorRethrower implements ErrorHandling.Handler {

    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    @Override
    public Object handle(Object obj) {
        ErrorHandling.rethrow((Throwable) obj);
        throw null;
    }
}
