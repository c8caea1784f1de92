/*
 * Builds the journal info of a paid transaction bill.
 */
package kd.tmc.ifm.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.ifm.bean.JournalInfo;

public class JournalBookHelper {

    // 记账日期为空时取实际付款日期
    public static JournalInfo createJournalInfo(DynamicObject transBill) {
        JournalInfo journalInfo = new JournalInfo();
        journalInfo.setSourceBillId(transBill.getLong("id"));
        Date bookDate = transBill.getDate("bookdate");
        // If both bookdate and paydate are null, the journal's book date is left null.
        journalInfo.setBookDate(bookDate != null ? bookDate : transBill.getDate("paydate"));
        journalInfo.setAmount(transBill.getBigDecimal("amount"));
        // The check code is read from beibankcheckflag; the bill's bankcheckflag field holds a
        // separate code and is not used here.
        journalInfo.setBankCheckFlag(transBill.getString("beibankcheckflag"));
        return journalInfo;
    }
}
