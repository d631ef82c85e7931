/*
 * Carries the seven-element state array built by ImNormalNotice.handleIMTransaction. run ignores
 * its own arguments, calls runTransaction with that state unpacked by index in the same order, and
 * returns null.
 */
package app.im.notice;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransactionClosure extends AroundClosure {
    public TransactionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImNormalNotice.runTransaction((ImNormalNotice) state[0], (Collection) state[1], (List) state[2], (Set) state[3], (List) state[4], (List) state[5], (JoinPoint) state[6]);
        return null;
    }
}
