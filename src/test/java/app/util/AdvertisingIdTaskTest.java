/*
 * AdvertisingIdTask calls readPair by class and method name through SignalInvoker and parses "12,
 * 34" into two fields of the message. Because the builder was marked built, the values go into a
 * fresh copy, leaving the original with presenceBits 0. The copy gets presence bits 4096 and 8192
 * and the builder is no longer marked built.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class AdvertisingIdTaskTest {

    /**
     * Public and static so that the reflective call can find it from the class name and method
     * name alone.
     */
    public static String readPair() {
        return "12, 34";
    }

    @Test
    public void valuesReadThroughTheMethodLandInACopyOfTheBuiltMessage() throws Exception {
        SignalMessage.Builder builder = new SignalMessage.Builder();
        SignalMessage built = (SignalMessage) builder.instance;
        builder.built = true;
        new AdvertisingIdTask(new SignalInvoker(getClass().getClassLoader()), getClass().getName(), "readPair", builder, 0).call();

        SignalMessage message = (SignalMessage) builder.instance;
        assertNotSame(built, message);
        assertEquals(0, built.presenceBits);
        assertFalse(builder.built);
        assertEquals(4096 | 8192, message.presenceBits);
        assertEquals(12, message.firstValue);
        assertEquals(34, message.secondValue);
    }
}
