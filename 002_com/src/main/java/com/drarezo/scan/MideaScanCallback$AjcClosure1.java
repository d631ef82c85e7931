package com.drarezo.scan;

import app.core2.scan.result.ResultHandler;

import com.google.zxing.Result;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * ScanLoginAspect runs this closure when it proceeds with handleDefault: state[0] is the callback,
 * state[1] the result handler, state[2] the raw result and state[3] the join point.
 */
public class MideaScanCallback$AjcClosure1 extends AroundClosure {
    public MideaScanCallback$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MideaScanCallback) state[0]).handleDefault_aroundBody0((ResultHandler) state[1], (Result) state[2]);
        return null;
    }
}
