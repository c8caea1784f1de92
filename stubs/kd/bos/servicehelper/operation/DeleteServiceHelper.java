// Stand-in for the host platform's delete service, on the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {
    public static int delete(String entity, QFilter[] filters) {
        Object[] ids = BusinessDataServiceHelper.rows(entity, filters).map(row -> BusinessDataServiceHelper.key(row.getPkValue())).toArray();
        for (Object id : ids) {
            BusinessDataServiceHelper.STORE.get(entity).remove(id);
        }
        return ids.length;
    }
}
