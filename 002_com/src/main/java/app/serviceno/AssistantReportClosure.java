/*
 * An AspectJ around-closure: run unpacks the state it was built with, calls
 * ServiceDetailActivity.enableAssistantReport_aroundBody0 and boxes the boolean result.
 */
package app.serviceno;

import com.branoro.serviceno.ServiceDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AssistantReportClosure extends AroundClosure {
    public AssistantReportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object jpObject = null;
        Object[] state = this.state;
        // state must hold the activity at index 0 and the JoinPoint at index 1; run ignores its
        // own args.
        jpObject = state[1];
        return Conversions.booleanObject(ServiceDetailActivity.enableAssistantReport_aroundBody0((ServiceDetailActivity)state[0], (JoinPoint)jpObject));
    }
}
