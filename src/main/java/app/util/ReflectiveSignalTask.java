package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Finds a method by reflection and lets the subclass write what it returns into the message.
 * A method that is not there leaves the message unchanged.
 */
public abstract class ReflectiveSignalTask implements Callable<Void> {
    public final SignalInvoker invoker;
    public final String className;
    public final String methodName;
    public final ProtoMessage.Builder builder;
    public final int index;
    public final int code;
    public Method method;

    public ReflectiveSignalTask(SignalInvoker invoker, String className, String methodName, SignalMessage.Builder builder, int index, int code) {
        this.invoker = invoker;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
        this.index = index;
        this.code = code;
    }

    public abstract void updateAdvertisingId() throws IllegalAccessException, InvocationTargetException;

    @Override
    public Void call() throws Exception {
        method = invoker.findMethod(className, methodName);
        if (method != null) {
            updateAdvertisingId();
        }
        return null;
    }
}
