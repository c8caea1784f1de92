/*
 * What a paid transaction bill books to the bank journal.
 */
package kd.tmc.ifm.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Filled from one transaction bill by JournalBookHelper.createJournalInfo, then copied field by
 * field into a cas_bankjournal row by BankBillSyncStatusHelper.
 */
public class JournalInfo {

    /**
     * Id of the source transaction bill; the journal row is looked up by it, so a repeated
     * callback updates that row rather than adding one.
     */
    private Long sourceBillId;

    private Date bookDate;

    private BigDecimal amount;

    private String bankCheckFlag;

    public Long getSourceBillId() {
        return sourceBillId;
    }

    public void setSourceBillId(Long sourceBillId) {
        this.sourceBillId = sourceBillId;
    }

    public Date getBookDate() {
        return bookDate;
    }

    public void setBookDate(Date bookDate) {
        this.bookDate = bookDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getBankCheckFlag() {
        return bankCheckFlag;
    }

    public void setBankCheckFlag(String bankCheckFlag) {
        this.bankCheckFlag = bankCheckFlag;
    }
}
