/*
 * Around-closure for MailUtil.showMailUnreadCount: run reads the lifecycle provider, consumer and
 * join point from state slots 0 to 2, in the order showMailUnreadCount stored them, calls
 * showMailUnreadCountFallback and returns null.
 */
package com.branoro.utils;

import com.drarezo.lifecycle.McLifecycleProvider;

import io.reactivex.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MailUtil$AjcClosure9 extends AroundClosure {
    public MailUtil$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MailUtil.showMailUnreadCountFallback(((McLifecycleProvider) state[0]), ((Consumer) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
