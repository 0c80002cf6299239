/*
 * Unchecked exception raised by the exception-mode default answerer; its message names the
 * unanswered method.
 */
package org.peltenex;

import java.lang.reflect.Method;

public class NoReplyRegisteredException extends RuntimeException {
    public NoReplyRegisteredException(Method methodCalled) {
        super(String.format("No reply registered for %s", methodCalled));
    }
}
