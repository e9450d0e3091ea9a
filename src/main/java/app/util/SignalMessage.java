/*
 * Holds an int of presence bits and two long values, with a Builder that starts from a new
 * SignalMessage whose fields are all zero.
 */
package app.util;

public final class SignalMessage extends ProtoMessage {
    public int presenceBits;
    public long firstValue;
    public long secondValue;

    public static final class Builder extends ProtoMessage.Builder {
        public Builder() {
            super(new SignalMessage());
        }
    }
}
