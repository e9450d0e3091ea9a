/*
 * A session that only records whether it has been released.
 */
package app.util;

public class Session {
    public boolean released;

    public void release() {
        released = true;
    }
}
