/*
 * Around-closure for MailUtil.sync: run casts state slot 0 to the listener and slot 1 to the join
 * point, calls syncFallback and returns null.
 */
package com.branoro.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MailUtil$AjcClosure11 extends AroundClosure {
    public MailUtil$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MailUtil.syncFallback(((MailUtil.MailSyncListener) state[0]), ((JoinPoint) state[1]));
        return null;
    }
}
