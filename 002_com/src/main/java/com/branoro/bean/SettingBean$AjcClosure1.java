/*
 * Holds the arguments captured for setSnIdMap as an AspectJ around-closure; run ignores its
 * parameter and unpacks the stored state (bean, cache, key, boxed mode, join point) into
 * SettingBean.applySnIdMode.
 */
package com.branoro.bean;

import com.drarezo.im.api.model.CacheInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SettingBean$AjcClosure1 extends AroundClosure {
    public SettingBean$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingBean.applySnIdMode((SettingBean) state[0], (CacheInfo) state[1],
                (String) state[2], Conversions.intValue(state[3]),
                (JoinPoint) state[4]);
        return null;
    }
}
