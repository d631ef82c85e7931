package com.drarezo.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * CustomAspect runs this closure when it proceeds with getLanguage: state[0] is the context and
 * state[1] the join point.
 */
public class LocaleHelper$AjcClosure1 extends AroundClosure {
    public LocaleHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return LocaleHelper.getLanguage_aroundBody0((Context) state[0], (JoinPoint) state[1]);
    }
}
