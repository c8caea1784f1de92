/*
 * Reads the internal finance system parameters ("ifm_sysparam") of an org.
 */
package kd.tmc.ifm.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SystemParamHelper {

    // 付款成功时是否以实际付款日期更新记账日期，无参数时为否
    public static boolean isUpdateBookDate(long orgId) {
        // Only the isupdatebookdate field is loaded, so the returned row carries nothing else to
        // read.
        DynamicObject param = BusinessDataServiceHelper.loadSingle("ifm_sysparam", "isupdatebookdate",
                new QFilter[]{new QFilter("org", "=", orgId)});
        // The null check must come first, because a missing parameter row would otherwise fail on
        // the getBoolean call.
        return param != null && param.getBoolean("isupdatebookdate");
    }
}
