/*
 * Keeps cookies per host in a map of cookie name to Cookie, mirrored in SharedPreferences under
 * keys of the form host|name. The constructor rebuilds the maps from the stored entries. add
 * writes through to both places, and get drops expired cookies from both as it finds them. Each
 * stored value is the hex text of a Java-serialised SerializableOkHttpCookie, produced by encode
 * and read back by decode.
 */
package com.sylevel.network.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies per host, kept in memory and in the preferences file "CookiePrefsFile" (each cookie
 * serialised as a SerializableOkHttpCookie, in hex), so a session outlives the process.
 */
public class PersistentCookieStore {
    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /**
     * Keyed by host, then by cookie name, so a new cookie with the same name replaces the old one
     * for that host.
     */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    /**
     * A key is split at its first | only (limit 2), so a name that contains | stays whole. A key
     * with no | or a value that fails to decode is skipped.
     */
    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] hostAndName = entry.getKey().split("\\|", 2);
            Cookie cookie = decode((String) entry.getValue());
            if (hostAndName.length == 2 && cookie != null) {
                hostMap(hostAndName[0]).put(hostAndName[1], cookie);
            }
        }
    }

    /**
     * Creates and registers an empty map for a host on first use, so callers can put into the
     * result directly.
     */
    private Map<String, Cookie> hostMap(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    /** Stores the cookie for the url's host; an expired one removes the stored cookie of that name. */
    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String key = host + "|" + cookie.name();
        // A cookie whose expiry is already past is treated as a deletion: the stored cookie of
        // that name is removed from memory and from the file, and nothing new is saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostMap(host).remove(cookie.name());
            prefs.edit().remove(key).apply();
        } else {
            hostMap(host).put(cookie.name(), cookie);
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    /** The unexpired cookies of the url's host that match the url. */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // An unknown host gives an empty list without creating a map for it.
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null) {
            return result;
        }
        Iterator<Cookie> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Expired cookies are pruned lazily here, through the iterator and by key in the file,
            // so they never reach a request.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                iterator.remove();
                prefs.edit().remove(url.host() + "|" + cookie.name()).apply();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Serialises the cookie wrapper and writes each byte as two lowercase hex digits. The & 0xff
     * keeps negative bytes from sign-extending, so the byte -1 becomes "ff". Returns null on an
     * IOException.
     */
    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookie(cookie));
            out.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes.toByteArray()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reverses encode: each pair of characters is parsed as one base-16 byte, so "0aff" gives the
     * bytes 10 and -1. A null input, an IOException or an unknown class all give null.
     */
    private static Cookie decode(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // The stored object is the SerializableOkHttpCookie wrapper, and getCookies unwraps
            // the OkHttp Cookie from it.
            return ((SerializableOkHttpCookie) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
