package app.core.rx.transformer;

import androidx.annotation.NonNull;

import com.branoro.model.BaseOrganizationUser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Tells whether a local copy is still fresh: the value is the time it was fetched (a Long, 0 when
 * there is none) or a cached member, whose modify time is that time. A copy older than the
 * expire time is not valid, and the caller asks the server again.
 */
public class ExpireTransformer<T> implements ObservableTransformer<T, ExpireTransformer.Cache<T>> {

    public final long expireTime;

    public ExpireTransformer(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public ObservableSource<Cache<T>> apply(@NonNull Observable<T> upstream) {
        return upstream.map(value -> new Cache<>(value, isFresh(value, System.currentTimeMillis())));
    }

    private boolean isFresh(T value, long now) {
        long fetched;
        if (value instanceof BaseOrganizationUser) {
            BaseOrganizationUser user = (BaseOrganizationUser) value;
            if (!user.isValid()) {
                return false;
            }
            try {
                fetched = Long.parseLong(user.getModifytimestamp());
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (value instanceof Number) {
            fetched = ((Number) value).longValue();
        } else {
            return false;
        }
        return fetched > 0 && now - fetched < expireTime;
    }

    /** A value and whether it is still fresh. */
    public static class Cache<T> {
        public final T value;
        public final boolean valid;

        public Cache(T value, boolean valid) {
            this.value = value;
            this.valid = valid;
        }

        public T getValue() {
            return value;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
