/*
 * Answers unrecorded calls with the return type's default: zero or false for primitives, null for
 * everything else.
 */
package org.peltenex;

public class DefaultInvocationAnswerer implements InvocationAnswerer {

    @Override
    public Object answer(Invocation invocation) {
        Class<?> returnType = invocation.getMethodCalled().getReturnType();
        return DefaultValues.defaultValueFor(returnType);
    }

}
