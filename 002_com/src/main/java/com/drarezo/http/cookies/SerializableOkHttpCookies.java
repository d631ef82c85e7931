/*
 * Makes an OkHttp Cookie storable with Java serialization by writing its fields by hand, because
 * the Cookie itself is kept in transient fields. writeObject emits nine values in a fixed order,
 * and readObject must read them back in exactly that order to rebuild a new Cookie into
 * clientCookies. getCookies then returns that rebuilt cookie when present, otherwise the one given
 * to the constructor.
 */
package com.drarezo.http.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    public static final String TAG = SerializableOkHttpCookies.class.getSimpleName();
    /**
     * Final, so readObject cannot assign it; after deserialization it stays null and the rebuilt
     * cookie lives in clientCookies instead.
     */
    public final transient Cookie cookies;
    public transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
                builder.name(name).value(value).expiresAt(expiresAt).path(path);
        // A host-only cookie must be rebuilt with hostOnlyDomain so it still matches only that
        // exact host; domain would let it match subdomains as well.
        if (hostOnly) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        if (secure) {
            builder.secure();
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        clientCookies = builder.build();
    }
}
