/*
 * An AspectJ around-closure: run calls ServiceDetailActivity.isSubscribed_aroundBody2 with the
 * state it was built with and boxes the boolean result.
 */
package app.serviceno;

import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.info.ServiceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SubscribedClosure extends AroundClosure {
    public SubscribedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object jpObject = null;
        Object[] state = this.state;
        // state must hold the activity at index 0, the ServiceInfo at 1 and the JoinPoint at 2;
        // run ignores its own args.
        jpObject = state[2];
        return Conversions.booleanObject(ServiceDetailActivity.isSubscribed_aroundBody2((ServiceDetailActivity)state[0], (ServiceInfo)state[1], (JoinPoint)jpObject));
    }
}
