/*
 * Around-closure for MailUtil.getMailList: run unboxes top from state slot 0 with
 * Conversions.intValue and returns getMailListFallback's result as the list.
 */
package com.branoro.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MailUtil$AjcClosure13 extends AroundClosure {
    public MailUtil$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MailUtil.getMailListFallback(Conversions.intValue(state[0]), ((JoinPoint) state[1]));
    }
}
