package app.util;

import java.lang.reflect.Method;

/** Finds static methods by class and method name in its class loader. */
public final class SignalInvoker {
    public final ClassLoader classLoader;

    public SignalInvoker(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /** The method, or null when the class or method is not there. */
    public Method findMethod(String className, String methodName) {
        try {
            return Class.forName(className, true, classLoader).getMethod(methodName);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }
}
