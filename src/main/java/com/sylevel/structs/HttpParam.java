/*
 * Request-parameter map whose put returns the map itself, so calls chain.
 */
package com.sylevel.structs;

import java.util.HashMap;

public class HttpParam extends HashMap<String, Object> {

    @Override
    public HttpParam put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
