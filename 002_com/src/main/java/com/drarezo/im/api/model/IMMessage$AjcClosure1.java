package com.drarezo.im.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * CustomAspect runs this closure when it proceeds with getFName: state[0] is the message and
 * state[1] the join point.
 */
public class IMMessage$AjcClosure1 extends AroundClosure {
    public IMMessage$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return IMMessage.getFName_aroundBody0((IMMessage) state[0], (JoinPoint) state[1]);
    }
}
