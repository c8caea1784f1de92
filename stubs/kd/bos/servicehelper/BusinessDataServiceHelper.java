// Stand-in for the host platform's data service: holds the in-memory store (entity name, then id, then row).
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static final Map<String, Map<String, DynamicObject>> STORE = new LinkedHashMap<>();

    // Ids and values compare by value, and a row value by its id.
    public static String key(Object value) {
        return String.valueOf(value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
    }

    public static Stream<DynamicObject> rows(String entity, QFilter[] filters) {
        return STORE.getOrDefault(entity, Collections.emptyMap()).values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)));
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(entity);
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        DynamicObject row = STORE.getOrDefault(entity, Collections.emptyMap()).get(key(pk));
        if (row == null) {
            throw new KDBizException(entity + " " + pk + " does not exist.");
        }
        return row.copy();
    }

    public static DynamicObject loadSingle(String entity, String selectFields, QFilter[] filters) {
        return rows(entity, filters).findFirst().map(DynamicObject::copy).orElse(null);
    }
}
