package org.peltenex;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.InvocationHandler;

/**
 * <p>
 * Uses JDK dynamic proxies or CGLib enhanced proxies for creating stubs based
 * on the class type passed in. Interfaces will result in a
 * {@code java.lang.reflect.Proxy} being created, while all other classes will
 * use {@code net.sf.cglib.proxy.Enhancer}.
 * </p>
 */
public class ProxyFactory {
    /**
     * The reporter must know the proxy's identity before the proxy is handed out. Until then, any
     * call through the proxy fails the reporter's identity check.
     */
    public <T> T createProxyInstance(InvocationHandlerParameters<T> params) {
        T proxy;
        if (params.getStubbedClass().isInterface()) {
            proxy = jdkProxy(params);
        } else {
            proxy = cglibProxy(params);
        }
        params.getReporter().setReportingObject(proxy);
        return proxy;
    }

    /**
     * Enhancer subclasses the stubbed class, so the class must be non-final and have an accessible
     * no-arg constructor. The adapter is needed because StubInvocationHandler implements the JDK
     * InvocationHandler, not the CGLib one.
     */
    @SuppressWarnings("unchecked")
    private <T> T cglibProxy(InvocationHandlerParameters<T> params) {
        final StubInvocationHandler handler = new StubInvocationHandler(params);
        return (T) Enhancer.create(params.getStubbedClass(),
                new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method,
                                         Object[] methodArguments) throws Throwable {
                        return handler.invoke(proxy, method, methodArguments);
                    }
                });
    }

    /**
     * Uses the current thread's context class loader, which must be able to see the stubbed
     * interface.
     */
    @SuppressWarnings("unchecked")
    private <T> T jdkProxy(InvocationHandlerParameters<T> params) {
        return (T) Proxy
                .newProxyInstance(
                        Thread.currentThread().getContextClassLoader(),
                        new Class[]{params.getStubbedClass()},
                        new StubInvocationHandler(params));
    }

}
