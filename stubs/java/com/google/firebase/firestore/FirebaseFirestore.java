// Stand-in for the Firestore client and server (not served): a small in-memory document database.
// It loads its collections from the JSON file named by the system property "firestore.data",
// written as { "collection": { "documentId": { "field": value } } }, and keeps documents in id order.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    public static final String DATA_PROPERTY = "firestore.data";

    private static FirebaseFirestore instance;

    private final String dataFile;
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    /** The database of the file that the property names now; it is loaded again when the property changes. */
    public static synchronized FirebaseFirestore getInstance() {
        String dataFile = System.getProperty(DATA_PROPERTY);
        if (instance == null || !Objects.equals(dataFile, instance.dataFile)) {
            instance = new FirebaseFirestore(dataFile);
        }
        return instance;
    }

    private FirebaseFirestore(String dataFile) {
        this.dataFile = dataFile;
        if (dataFile == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject documents = root.getJSONObject(name);
                TreeMap<String, Map<String, Object>> collection = new TreeMap<>();
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    collection.put(id, toMap(documents.getJSONObject(id)));
                }
                collections.put(name, collection);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load the database from " + dataFile, e);
        }
    }

    public CollectionReference collection(String collectionPath) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        // An unknown collection gives an empty one, as in Firestore, but a slash-separated
        // subcollection path is not resolved here.
        return new CollectionReference(documents == null ? new TreeMap<String, Map<String, Object>>() : documents);
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Numbers stay as org.json parsed them, an Integer for small whole numbers, while
        // Firestore returns every integer as a Long.
        return json == JSONObject.NULL ? null : json;
    }
}
