package com.branoro.serviceno.bean;

import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * MeetingAspect runs this closure when it proceeds with setTodoDetailBtnText: state[0] to state[2]
 * are the holder, the message and the push, state[3] the join point.
 */
public class ServiceBean$AjcClosure1 extends AroundClosure {
    public ServiceBean$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ServiceBean.setTodoDetailBtnText_aroundBody0((ToDoViewHolder) state[0], (ServiceMessageInfo) state[1], (ServicePushInfo) state[2], (JoinPoint) state[3]);
        return null;
    }
}
