/*
 * Holds one process-wide, thread-safe map from string keys to JSON objects; ConcurrentHashMap
 * rejects null keys and null values.
 */
package app.game;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class JsonCache {
   @NotNull
   public static final ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();
}
