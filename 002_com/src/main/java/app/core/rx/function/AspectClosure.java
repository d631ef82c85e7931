package app.core.rx.function;

import com.branoro.core.impl.OrganizationCoreImpl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of OrganizationCoreImpl.showToast: state[0] is the instance, state[1] the
 * boxed string resource and state[2] the join point. run ignores args and runs showToastBody.
 */
public class AspectClosure extends AroundClosure {
    public AspectClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OrganizationCoreImpl.showToastBody((OrganizationCoreImpl) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
