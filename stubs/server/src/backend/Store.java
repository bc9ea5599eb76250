package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's state: named collections of JSON objects, each object with a string "id".
 * Loaded from seed.json; the handlers read and change it (the server calls them one at a time).
 */
public class Store {

    private final JSONObject db;

    Store(String seedJson) {
        db = JSON.parseObject(seedJson);
    }

    /** Adds another seed file's collections: their objects go after those already there. */
    void merge(String seedJson) {
        JSONObject more = JSON.parseObject(seedJson);
        for (String coll : more.keySet()) {
            JSONArray a = db.getJSONArray(coll);
            if (a == null) {
                db.put(coll, more.get(coll));
            } else {
                a.addAll(more.getJSONArray(coll));
            }
        }
    }

    /** The collection's objects (an empty collection is made on first use). */
    public List<JSONObject> all(String coll) {
        JSONArray a = db.getJSONArray(coll);
        if (a == null) {
            a = new JSONArray();
            db.put(coll, a);
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    /** Objects whose field key equals value (compared as text). */
    public List<JSONObject> where(String coll, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : all(coll)) {
            if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first object whose field key equals value, or null. */
    public JSONObject first(String coll, String key, Object value) {
        List<JSONObject> list = where(coll, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    public JSONObject get(String coll, Object id) {
        return first(coll, "id", id);
    }

    /** Adds item with a new id (one more than the largest numeric id in the collection). */
    public JSONObject add(String coll, JSONObject item) {
        long max = 0;
        for (JSONObject o : all(coll)) {
            try {
                max = Math.max(max, Long.parseLong(o.getString("id")));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        item.put("id", String.valueOf(max + 1));
        db.getJSONArray(coll).add(item);
        return item;
    }

    public boolean remove(String coll, Object id) {
        JSONObject o = get(coll, id);
        return o != null && db.getJSONArray(coll).remove(o);
    }
}
