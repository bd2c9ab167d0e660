/*
 * Builds dynamic proxies that forward interface calls to an object, matching the method by name
 * and parameter types through the target's own class loader. Also checks method names against an
 * allow-list that accepts extra debug-only entries on eng and userdebug builds.
 */
package app.reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ReflectionUtils {
    /**
     * A null handler yields null; otherwise the proxy is built with this class's loader and
     * implements only iface.
     */
    public static <T> T createProxy(final Class<T> iface, final InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }

        final Object object = Proxy.newProxyInstance(ReflectionUtils.class.getClassLoader(),
                new Class<?>[]{iface},
                invocationHandler);

        return iface.cast(object);
    }

    public static boolean isAllowed(final Collection<String> allowed, final String methodName) {
        // With allowed holding only "sync:dev", the name "sync" passes on a userdebug build but
        // not on a user build.
        return allowed.contains(methodName) || (isDebugBuild() && allowed.contains(methodName + ":dev"));
    }

    private static boolean isDebugBuild() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    public static InvocationHandler forwardingHandler(final Object delegate) {
        if (delegate == null) {
            return null;
        }
        return new MethodForwardingHandler(delegate);
    }

    private static class MethodForwardingHandler implements InvocationHandler {
        private final Object target;

        public MethodForwardingHandler(final Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            // The method is looked up again through the target's loader, so the interface the
            // proxy was built on may come from a different loader than the target's classes.
            final ClassLoader classLoader = this.target.getClass().getClassLoader();
            try {
                final Method delegateMethod = resolveMethod(method, classLoader);
                return delegateMethod.invoke(this.target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }

    public static Method resolveMethod(final Method explicitMethod, final ClassLoader classLoader) throws
            ClassNotFoundException, NoSuchMethodException {
        final String explicitClassName = explicitMethod.getDeclaringClass().getName();
        final Class<?> actiCallbackClass = Class.forName(explicitClassName, true, classLoader);

        final Class<?>[] methodSignature = explicitMethod.getParameterTypes();

        // getDeclaredMethod matches only methods declared on that class itself, not inherited
        // ones, and forName with true also initializes the class.
        return actiCallbackClass.getDeclaredMethod(explicitMethod.getName(), methodSignature);
    }
}
