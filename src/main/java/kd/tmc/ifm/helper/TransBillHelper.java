/*
 * Check codes of a payment transaction bill, and the writes a payment makes or undoes on its
 * acceptance bill and journal.
 */
package kd.tmc.ifm.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.ifm.enums.TransBillPaidStatusEnum;

public class TransBillHelper {

    // 中心侧（isIfm）或付款单侧的对账码，银行流水号为空时原样返回
    public static String getBankCheckFlag(String transType, String beiBankCheckFlag, boolean isIfm) {
        if (!EmptyUtil.isNoEmpty(beiBankCheckFlag)) {
            return beiBankCheckFlag;
        }
        // For transType T, code SN1 and isIfm true this gives IFM_T_SN1; with isIfm false it gives
        // CAS_T_SN1.
        return (isIfm ? "IFM_" : "CAS_") + transType + "_" + beiBankCheckFlag;
    }

    // 无银行对账码时沿用交易单已有的中心对账码，重复回调不生成新码
    public static String getBankCheckFlagToCas(DynamicObject transBill, String bankCheckFlag, String bankCheckBei) {
        // The code is chosen in this order: bankCheckBei if not empty, then the bill's
        // bankcheckflag if not empty, then the passed bankCheckFlag. For example, bankCheckBei
        // null, held code X and passed code Y give X.
        if (EmptyUtil.isNoEmpty(bankCheckBei)) {
            return bankCheckBei;
        }
        String held = transBill.getString("bankcheckflag");
        return EmptyUtil.isNoEmpty(held) ? held : bankCheckFlag;
    }

    /**
     * Marks the source acceptance bill as paid (D), and does nothing unless the bill's
     * sourcebilltype is ifm_payacceptancebill.
     */
    public static void writePayAccStatus(DynamicObject transBill) {
        setPayAcceptanceStatus(transBill, TransBillPaidStatusEnum.PAID);
    }

    /**
     * Undoes writePayAccStatus by putting the acceptance bill back to paying (B), under the same
     * source-type condition.
     */
    public static void revertPayAcceptanceBill(DynamicObject transBill) {
        setPayAcceptanceStatus(transBill, TransBillPaidStatusEnum.PAYING);
    }

    private static void setPayAcceptanceStatus(DynamicObject transBill, TransBillPaidStatusEnum status) {
        if ("ifm_payacceptancebill".equals(transBill.getString("sourcebilltype"))) {
            // Only paidstatus is set on the loaded acceptance bill before it is saved; the
            // transaction bill passed in is not changed.
            DynamicObject acceptanceBill = BusinessDataServiceHelper.loadSingle(transBill.get("sourcebillid"), "ifm_payacceptancebill");
            acceptanceBill.set("paidstatus", status.getValue());
            SaveServiceHelper.save(new DynamicObject[]{acceptanceBill});
        }
    }

    public static void cancelJournal(DynamicObject transBill) {
        // Deletes every bank journal row whose sourcebillid is this bill's primary key, the same
        // id that createJournalInfo puts into the journal's sourcebillid.
        DeleteServiceHelper.delete("cas_bankjournal", new QFilter[]{new QFilter("sourcebillid", "=", transBill.getPkValue())});
    }
}
