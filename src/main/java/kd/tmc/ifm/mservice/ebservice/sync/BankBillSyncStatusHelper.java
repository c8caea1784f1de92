/*
 * Passes the outcome of a transaction bill's bank callback on to its payment bill ("cas_paybill"),
 * its transaction details and the bank journal.
 */
package kd.tmc.ifm.mservice.ebservice.sync;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusDetail;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusInfo;
import kd.tmc.ifm.bean.JournalInfo;

public class BankBillSyncStatusHelper {

    // 承付单的源单即付款单
    public static long getCasPayBillId(DynamicObject transBill) {
        // Loads the acceptance bill named by the transaction bill's sourcebillid and returns that
        // bill's own sourcebillid. With the test data, bill 1 leads to acceptance bill 2, which
        // gives 3.
        return BusinessDataServiceHelper.loadSingle(transBill.get("sourcebillid"), "ifm_payacceptancebill").getLong("sourcebillid");
    }

    /**
     * With requiresNew false, the writes join whatever transaction the caller has. With true, they
     * run in their own transaction, which any RuntimeException marks for rollback before it is
     * rethrown, so writes made before the failure are rolled back.
     */
    public static void syncPaymentBill(SyncStatusInfo syncInfo, JournalInfo journalInfo, List<Long> transDetailIds, boolean requiresNew) {
        if (!requiresNew) {
            doSyncPaymentBill(syncInfo, journalInfo, transDetailIds);
            return;
        }
        try (TXHandle tx = TX.requiresNew()) {
            try {
                doSyncPaymentBill(syncInfo, journalInfo, transDetailIds);
            } catch (RuntimeException e) {
                tx.markRollback();
                throw e;
            }
        }
    }

    private static void doSyncPaymentBill(SyncStatusInfo syncInfo, JournalInfo journalInfo, List<Long> transDetailIds) {
        // A null syncInfo skips the payment bill and detail writes but still writes the journal
        // when journalInfo is given.
        if (syncInfo != null) {
            DynamicObject payBill = BusinessDataServiceHelper.loadSingle(syncInfo.getPayBillId(), "cas_paybill");
            // Only the first callback detail is used, so the detail list must not be empty.
            SyncStatusDetail detail = syncInfo.getDetailList().get(0);
            payBill.set("bankpaystatus", syncInfo.getBankPayStatus());
            payBill.set("bankcheckflag", detail.getBankDetailSeqId());
            payBill.set("paydate", detail.getPayDate());
            SaveServiceHelper.save(new DynamicObject[]{payBill});
            // Each listed detail is loaded, linked to the payment bill by its id and saved on its
            // own; a null list skips this step, and an empty one does nothing.
            if (transDetailIds != null) {
                for (Long transDetailId : transDetailIds) {
                    DynamicObject transDetail = BusinessDataServiceHelper.loadSingle(transDetailId, "ifm_transdetail");
                    transDetail.set("paybillid", payBill.getPkValue());
                    SaveServiceHelper.save(new DynamicObject[]{transDetail});
                }
            }
        }
        if (journalInfo != null) {
            // 单据已有日记账时更新，重复回调不再新增
            DynamicObject journal = BusinessDataServiceHelper.loadSingle("cas_bankjournal", "id",
                    new QFilter[]{new QFilter("sourcebillid", "=", journalInfo.getSourceBillId())});
            // When a row already exists, it is overwritten field by field, so the second TS
            // callback in the tests still leaves one journal.
            if (journal == null) {
                journal = BusinessDataServiceHelper.newDynamicObject("cas_bankjournal");
            }
            journal.set("sourcebillid", journalInfo.getSourceBillId());
            journal.set("bookdate", journalInfo.getBookDate());
            journal.set("amount", journalInfo.getAmount());
            journal.set("bankcheckflag", journalInfo.getBankCheckFlag());
            SaveServiceHelper.save(new DynamicObject[]{journal});
        }
    }
}
