package app.db.recall;

import com.drarezo.im.api.model.TeamInfo;

import org.aspectj.runtime.internal.AroundClosure;

import java.util.Collection;

/**
 * MainAspect runs this closure when it proceeds with createAll: state[0] is the dao, state[1] the
 * teams and state[2] the join point.
 */
public class TeamInfoCacheDao$AjcClosure1 extends AroundClosure {
    public TeamInfoCacheDao$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return ((TeamInfoCacheDao) state[0]).createAll_aroundBody0((Collection<TeamInfo>) state[1]);
    }
}
