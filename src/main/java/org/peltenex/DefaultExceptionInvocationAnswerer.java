/*
 * Answers every unrecorded call by throwing NoReplyRegisteredException naming the called method.
 */
package org.peltenex;

public class DefaultExceptionInvocationAnswerer implements InvocationAnswerer {

    @Override
    public Object answer(Invocation invocation) {
        throw new NoReplyRegisteredException(invocation.getMethodCalled());
    }

}
