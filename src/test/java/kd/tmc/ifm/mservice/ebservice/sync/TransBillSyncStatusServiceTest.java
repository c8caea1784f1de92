/*
 * Drives TransBillSyncStatusService.syncStatus on the in-memory store. There, payment transaction
 * bill 1 points to acceptance bill 2, which points to payment bill 3, and deduction bill 4 comes
 * from bill 1. A success (TS) callback must pay the bill once even when repeated, and a later
 * failure (TF) must undo the payment. Writes that fail partway must roll back, and a bill not
 * committed to the bank must be refused.
 */
package kd.tmc.ifm.mservice.ebservice.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusDetail;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusInfo;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusResult;
import kd.tmc.fbp.service.ebservice.data.EBResultStatusCode;

class TransBillSyncStatusServiceTest {

    @BeforeEach
    void saveBills() {
        // STORE is static and shared by all tests, so it is cleared before each one; user 7 is the
        // cashier expected after a paid callback.
        BusinessDataServiceHelper.STORE.clear();
        RequestContext.get().setCurrUserId(7L);
        save("ifm_transhandlebill", 1L, "billno", "FK-1", "transtype", "T", "iscommitbe", true, "paidstatus", "B",
                "sourcebilltype", "ifm_payacceptancebill", "sourcebillid", 2L, "amount", 100, "payeracct", 5L);
        save("ifm_payacceptancebill", 2L, "sourcebillid", 3L, "paidstatus", "B");
        save("cas_paybill", 3L);
        save("ifm_deductionbill", 4L, "sourcebillid", 1L);
    }

    @Test
    void repeatedSuccessPaysOnce() {
        assertEquals(EBResultStatusCode.SUCCESS, sync("TS").getStatusCode());
        DynamicObject bill = load("ifm_transhandlebill", 1L);
        assertEquals("D", bill.getString("paidstatus"));
        assertNotNull(bill.getString("bankcheckflag"));
        // Built from transType T and the callback's sequence id SN1: the IFM_ prefix, then T, then
        // SN1.
        assertEquals("IFM_T_SN1", bill.getString("beibankcheckflag"));
        assertEquals(7L, bill.getLong("cashier"));
        assertEquals("D", load("ifm_payacceptancebill", 2L).getString("paidstatus"));
        assertEquals("CAS_T_SN1", load("cas_paybill", 3L).getString("bankcheckflag"));
        // The new detail points at payment bill 3, the acceptance bill's source, not at bill 1.
        assertEquals(3L, BusinessDataServiceHelper.STORE.get("ifm_transdetail").values().iterator().next().getLong("paybillid"));
        // A second identical success must still succeed without adding a detail or a journal.
        assertEquals(EBResultStatusCode.SUCCESS, sync("TS").getStatusCode());
        assertEquals(1, count("ifm_transdetail"));
        assertEquals(1, count("cas_bankjournal"));
    }

    @Test
    void failureAfterPaidRevertsPayment() {
        sync("TS");
        assertEquals(EBResultStatusCode.SUCCESS, sync("TF").getStatusCode());
        assertEquals("B", load("ifm_transhandlebill", 1L).getString("paidstatus"));
        assertEquals("B", load("ifm_payacceptancebill", 2L).getString("paidstatus"));
        assertEquals(0, count("ifm_transdetail") + count("cas_bankjournal") + count("ifm_deductionbill"));
    }

    @Test
    void failedWritesAreRolledBack() {
        sync("TS");
        // With the acceptance bill gone, loading it during the failure callback throws, so the
        // revert stops partway and everything it wrote must be undone.
        BusinessDataServiceHelper.STORE.remove("ifm_payacceptancebill");
        assertEquals(EBResultStatusCode.ROLLBACK, sync("TF").getStatusCode());
        assertEquals("D", load("ifm_transhandlebill", 1L).getString("paidstatus"));
        assertEquals(2, count("ifm_transdetail") + count("cas_bankjournal"));
    }

    @Test
    void billNotCommittedToBankIsRefused() {
        // Saving under id 1 replaces the whole row, so this bill has only these fields.
        save("ifm_transhandlebill", 1L, "billno", "FK-1", "iscommitbe", false, "paidstatus", "B");
        SyncStatusResult result = sync("TS");
        assertEquals(EBResultStatusCode.ROLLBACK, result.getStatusCode());
        assertTrue(result.getErrMsg().contains("FK-1"));
        assertEquals("B", load("ifm_transhandlebill", 1L).getString("paidstatus"));
    }

    private static SyncStatusResult sync(String bankPayStatus) {
        SyncStatusDetail detail = new SyncStatusDetail();
        detail.setBankDetailSeqId("SN1");
        detail.setPayDate(new Date());
        SyncStatusInfo info = new SyncStatusInfo();
        // payBillId carries the transaction bill's id, 1, not payment bill 3.
        info.setPayBillId(1L);
        info.setBankPayStatus(bankPayStatus);
        info.setDetailList(Collections.singletonList(detail));
        return new TransBillSyncStatusService().syncStatus(info);
    }

    private static void save(String entity, long id, Object... fields) {
        DynamicObject row = new DynamicObject(entity);
        row.set("id", id);
        // The fields alternate name and value. The id is set first, so save keeps it instead of
        // assigning one.
        for (int i = 0; i < fields.length; i += 2) {
            row.set((String) fields[i], fields[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{row});
    }

    private static DynamicObject load(String entity, long id) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    private static int count(String entity) {
        // Only works for an entity saved at least once since the store was cleared; otherwise get
        // returns null and size throws.
        return BusinessDataServiceHelper.STORE.get(entity).size();
    }
}
