/*
 * Deduction bills made by a payment transaction bill.
 */
package kd.tmc.ifm.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

public class DeductionPayHelper {

    /**
     * Deletes every ifm_deductionbill row whose sourcebillid equals the transaction bill's primary
     * key; when none match, nothing changes.
     */
    public static void revertDeductionBill(DynamicObject transBill) {
        DeleteServiceHelper.delete("ifm_deductionbill", new QFilter[]{new QFilter("sourcebillid", "=", transBill.getPkValue())});
    }
}
