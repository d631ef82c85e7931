/*
 * Wraps the body of getSessionActionList as an AspectJ around-closure, so MeetingAspect can
 * proceed into getSessionActionList_aroundBody0 with the join point held in state.
 */
package com.drarezo.session.widget.sessionshortcut;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SessionShortCutView$AjcClosure1 extends AroundClosure {
    public SessionShortCutView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return SessionShortCutView.getSessionActionList_aroundBody0((JoinPoint) state[0]);
    }
}
