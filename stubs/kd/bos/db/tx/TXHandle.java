// Stand-in for the host platform's transaction handle: a rolled back one restores the store it began on.
package kd.bos.db.tx;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TXHandle implements AutoCloseable {
    private final Map<String, Map<String, DynamicObject>> snapshot = new LinkedHashMap<>();
    private boolean rollback;

    TXHandle() {
        BusinessDataServiceHelper.STORE.forEach((entity, rows) -> snapshot.put(entity, new LinkedHashMap<>(rows)));
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            BusinessDataServiceHelper.STORE.clear();
            BusinessDataServiceHelper.STORE.putAll(snapshot);
        }
    }
}
