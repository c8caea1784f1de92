// Stand-in for the host platform's save service, on the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {
    private static long nextId = 100000L;

    public static DynamicObject[] save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            if (row.getPkValue() == null) {
                row.set("id", nextId++);
            }
            BusinessDataServiceHelper.STORE.computeIfAbsent(row.entityName(), entity -> new LinkedHashMap<>())
                    .put(BusinessDataServiceHelper.key(row.getPkValue()), row.copy());
        }
        return rows;
    }
}
