/*
 * Process-wide record of seen message ids, read from the id field of the model's JSON form.
 * isUseCache tells whether a model has an id, contents checks the record, and addCache stores the
 * id.
 */
package com.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 收到过的实时消息：按消息的 id 记下，用来过滤重复推送。没有 id 的消息不记。
 */
public class ModelCache {

    private static final ModelCache instance = new ModelCache();

    /**
     * A synchronized set, so ids can be checked and added from several threads.
     */
    private final Set<String> ids = Collections.synchronizedSet(new HashSet<>());
    private final Gson gson = new Gson();

    public static ModelCache instance() {
        return instance;
    }

    public boolean isUseCache(Object model) {
        return getCacheValue(model) != null;
    }

    public boolean contents(Object model) {
        return ids.contains(getCacheValue(model));
    }

    /**
     * 消息的 id，没有时返回 null
     */
    public String getCacheValue(Object model) {
        JsonElement tree = model instanceof JsonElement ? (JsonElement) model : gson.toJsonTree(model);
        JsonElement id = tree.isJsonObject() ? tree.getAsJsonObject().get("id") : null;
        // A JSON number id comes back as its text, so 123 gives "123". A missing id, a null id or
        // a model that is not a JSON object gives null.
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    public String addCache(Object model) {
        String id = getCacheValue(model);
        ids.add(id);
        return id;
    }
}
