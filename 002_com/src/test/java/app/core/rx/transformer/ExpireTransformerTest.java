package app.core.rx.transformer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.model.OrganizationUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ExpireTransformerTest {

    private static <T> boolean fresh(T value, long expireTime) {
        return Observable.just(value).compose(new ExpireTransformer<T>(expireTime)).blockingFirst().isValid();
    }

    private static OrganizationUser user(long fetchedAgo, long timestamp) {
        OrganizationUser user = new OrganizationUser();
        user.setUid("u1");
        user.setModifytimestamp(String.valueOf(System.currentTimeMillis() - fetchedAgo));
        user.setTimestamp(timestamp);
        return user;
    }

    @Test
    public void aCopyIsFreshUntilItsExpireTime() {
        long now = System.currentTimeMillis();
        assertTrue(fresh(now - 1_000L, 60_000L));
        assertFalse(fresh(now - 120_000L, 60_000L));
        assertFalse("never fetched", fresh(0L, 60_000L));

        assertTrue(fresh(user(1_000L, 5L), 60_000L));
        assertFalse(fresh(user(120_000L, 5L), 60_000L));
        assertFalse("marked stale for more fields", fresh(user(1_000L, 0L), 60_000L));
    }
}
