// Stand-in for Firestore's DocumentSnapshot (not served): a document's fields, or none when it does
// not exist; toObject sets them onto the class's fields of the same name, private ones included.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public class DocumentSnapshot {
    final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Map<String, Object> getData() {
        return fields;
    }

    public <T> T toObject(Class<T> valueType) {
        if (fields == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    // No type conversion, unlike Firestore's mapper: the value must already fit
                    // the field's type, or field.set throws IllegalArgumentException, which the
                    // catch does not take.
                    field.set(object, fields.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot map document " + id + " to " + valueType.getName(), e);
        }
    }
}
