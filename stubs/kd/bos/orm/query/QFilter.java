// Stand-in for the host platform's query filter: only "=" is used.
package kd.bos.orm.query;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class QFilter {
    private final String property;
    private final Object value;

    /**
     * Ignores the operator and tests equality only, unlike the platform's QFilter.
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        return BusinessDataServiceHelper.key(row.get(property)).equals(BusinessDataServiceHelper.key(value));
    }
}
