/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. writeObject streams the
 * cookie's attributes one by one, and readObject rebuilds a new Cookie from them into a separate
 * field. getCookies prefers the rebuilt cookie when there is one, so a deserialized instance
 * yields the restored cookie and a freshly constructed one yields the cookie it was given. Both
 * fields are transient, so default serialization writes nothing for them and only these two hooks
 * carry the data.
 */
package com.sylevel.network.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookie implements Serializable {

    /**
     * Set only by the constructor; deserialization does not run that constructor, so on a
     * deserialized instance this stays null and clientCookies holds the data instead.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookie(Cookie cookie) {
        this.cookies = cookie;
    }

    /**
     * Returns clientCookies when readObject has filled it, otherwise the cookie passed to the
     * constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if(clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * Reads every attribute from the constructor's cookie, so it needs an instance built with a
     * non-null cookie. The write order (name, value, expiresAt, domain, path, then the four flags)
     * is the exact order readObject consumes.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(cookies.name());
        oos.writeObject(cookies.value());
        oos.writeLong(cookies.expiresAt());
        oos.writeObject(cookies.domain());
        oos.writeObject(cookies.path());
        oos.writeBoolean(cookies.secure());
        oos.writeBoolean(cookies.httpOnly());
        oos.writeBoolean(cookies.hostOnly());
        oos.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        String name = (String) ois.readObject();
        String value = (String) ois.readObject();
        long expiresAt = ois.readLong();
        String domain = (String)ois.readObject();
        String path = (String) ois.readObject();
        boolean secure = ois.readBoolean();
        boolean httpOnly = ois.readBoolean();
        boolean hostOnly = ois.readBoolean();
        // The value is read only to keep the stream aligned with what writeObject wrote; the
        // rebuilt cookie takes nothing from it.
        ois.readBoolean(); // persistent
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // Choosing hostOnlyDomain or domain reproduces the written hostOnly flag on the rebuilt
        // cookie.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure() and httpOnly() take no argument, so each flag is applied only when it was
        // written as true.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

}
