/*
 * Signal task that passes 51 and its reflection target to the base constructor. It then calls a
 * static no-argument method, parses the returned string into a LongPair and writes both longs into
 * the shared message builder.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdTask extends ReflectiveSignalTask {

	public AdvertisingIdTask(SignalInvoker invoker, String className, String methodName, SignalMessage.Builder messageBuilder, int index) {
		super(invoker, className, methodName, messageBuilder, index, 51);
	}

	// Reads two values through the reflected method and stores them in the message.
	@Override
	public final void updateAdvertisingId() throws IllegalAccessException, InvocationTargetException {
		// Holding the builder's lock makes both field writes happen together for any other code
		// that synchronizes on the same builder.
		synchronized (builder) {
			LongPair pair = new LongPair((String) method.invoke(null, new Object[0]));
			ProtoMessage.Builder firstBuilder = builder;
			long firstValue = pair.first;
			// If the builder was already built, copyOnWrite runs and built is reset first, so the
			// write goes to a fresh instance.
			if (firstBuilder.built) {
				firstBuilder.copyOnWrite();
				firstBuilder.built = false;
			}
			SignalMessage message = (SignalMessage) firstBuilder.instance;
			// Each value sets its own presence bit, 4096 for the first and 8192 for the second,
			// next to its field.
			message.presenceBits |= 4096;
			message.firstValue = firstValue;
			ProtoMessage.Builder secondBuilder = builder;
			long secondValue = pair.second;
			// The second check finds built already false after the first pass, so no second copy
			// is made.
			if (secondBuilder.built) {
				secondBuilder.copyOnWrite();
				secondBuilder.built = false;
			}
			SignalMessage secondMessage = (SignalMessage) secondBuilder.instance;
			secondMessage.presenceBits |= 8192;
			secondMessage.secondValue = secondValue;
		}
	}
}
