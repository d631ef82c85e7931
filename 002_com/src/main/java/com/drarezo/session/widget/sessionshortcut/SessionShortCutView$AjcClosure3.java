/*
 * Wraps the body of getContactsActionList as an AspectJ around-closure, so MeetingAspect can
 * proceed into getContactsActionList_aroundBody2 with the join point held in state.
 */
package com.drarezo.session.widget.sessionshortcut;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SessionShortCutView$AjcClosure3 extends AroundClosure {
    public SessionShortCutView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return SessionShortCutView.getContactsActionList_aroundBody2((JoinPoint) state[0]);
    }
}
