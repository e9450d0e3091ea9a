package app.util;

/** Two numbers read from text of the form "first,second". */
public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(String text) {
        int comma = text.indexOf(',');
        first = Long.parseLong(text.substring(0, comma).trim());
        second = Long.parseLong(text.substring(comma + 1).trim());
    }
}
