/*
 * Applies a bank payment status callback to an internal payment transaction bill
 * ("ifm_transhandlebill") and then passes the outcome on to the linked payment bill. syncStatus
 * first runs doSyncStatusMainProcess and transBillPaysuccess inside a new transaction and saves
 * the bill, rolling everything back on any exception. Only after that commit does it build journal
 * info and, for bills sourced from "ifm_payacceptancebill", a SyncStatusInfo aimed at the linked
 * payment bill, and hand both to BankBillSyncStatusHelper.syncPaymentBill. Callers learn the
 * outcome from the status code alone: SUCCESS, or ROLLBACK with the stack trace as the message.
 */
package kd.tmc.ifm.mservice.ebservice.sync;

import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.ExceptionUtils;
import kd.tmc.fbp.common.enums.BeBillStatusEnum;
import kd.tmc.fbp.common.helper.GenBankcheckCode;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusDetail;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusInfo;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusResult;
import kd.tmc.fbp.service.ebservice.data.EBResultStatusCode;
import kd.tmc.fbp.service.ebservice.sync.IPayBillSyncStatusService;
import kd.tmc.ifm.bean.JournalInfo;
import kd.tmc.ifm.enums.TransBillPaidStatusEnum;
import kd.tmc.ifm.helper.DeductionPayHelper;
import kd.tmc.ifm.helper.JournalBookHelper;
import kd.tmc.ifm.helper.SystemParamHelper;
import kd.tmc.ifm.helper.TransBillHelper;
import kd.tmc.ifm.helper.TransDetailHelper;
import kd.tmc.ifm.mservice.transdetail.TransDetailService;

/**
 * Implements the payment-bill status sync contract for transaction bills, so callbacks for them
 * arrive through syncStatus.
 */
public class TransBillSyncStatusService implements IPayBillSyncStatusService{

    private static final Log logger = LogFactory.getLog(TransBillSyncStatusService.class);


    // 同步状态
    @Override
    public SyncStatusResult syncStatus(SyncStatusInfo info) {
        logger.info("内部付款交易处理单同步状态参数：{}",SerializationUtils.toJsonString(info));
        // The result starts as SUCCESS and is switched to ROLLBACK by either of the two catch
        // blocks below.
        SyncStatusResult result = new SyncStatusResult();
        result.setStatusCode(EBResultStatusCode.SUCCESS);

        Long payBillId = info.getPayBillId();
        DynamicObject transBill = BusinessDataServiceHelper.loadSingle(payBillId, "ifm_transhandlebill");
        String transType = transBill.getString("transtype");
        //获取中心生成的对账码
        String bankCheckFlag = GenBankcheckCode.genCode();
        List<Long> transDetailIds = null;
        String beiBankCheckFlag = "";
        try(TXHandle tx = TX.requiresNew()) {
            try {
                // The paid status must be read before doSyncStatusMainProcess, which sets it to
                // PAID on a TS callback. Without this, transBillPaysuccess could not tell a first
                // success from a repeated one.
                String paidStatus = transBill.getString("paidstatus");
                // 更新交易单状态并拿到银行对账码
                beiBankCheckFlag = doSyncStatusMainProcess(info, transBill);
                // 处理交易明细
                transDetailIds = transBillPaysuccess(transBill, paidStatus, info.getBankPayStatus(), bankCheckFlag, beiBankCheckFlag);
                // 保存交易单
                SaveServiceHelper.save(new DynamicObject[]{transBill});
            } catch (Exception e) {
                //数据库事务回滚，原子操作
                tx.markRollback();
                result.setErrMsg(ExceptionUtils.getExceptionStackTraceMessage(e));
                result.setStatusCode(EBResultStatusCode.ROLLBACK);
                // Returning here skips the whole second phase, so the payment bill is never
                // updated when the transaction bill could not be saved.
                return result;
            }
        }

        logger.info("update transbill success");
        // This phase runs after the commit. A failure here reports ROLLBACK but leaves the saved
        // transaction bill and its details in place.
        try {
            String sourceBillType = transBill.getString("sourcebilltype");
            SyncStatusInfo syncInfo = null;
            JournalInfo journalInfo = null;
            // For any other source type syncInfo stays null and is passed as null to
            // syncPaymentBill.
            if("ifm_payacceptancebill".equals(sourceBillType)){
                long casPayBillId = BankBillSyncStatusHelper.getCasPayBillId(transBill);
                if(BeBillStatusEnum.TS.getValue().equals(info.getBankPayStatus())){
                    // The false flag here and the true flag in transBillPaysuccess ask
                    // TransBillHelper for the payment-bill side and the center side of the bank
                    // code respectively.
                    final String bankCheckBei = TransBillHelper.getBankCheckFlag(transType, beiBankCheckFlag, false);
                    String bankCheckFlagToCas = TransBillHelper.getBankCheckFlagToCas(transBill, bankCheckFlag, bankCheckBei);
                    logger.info("to cas bankcheckflage:{}", bankCheckFlagToCas);
                    syncInfo = getSyncStatusInfo(info, bankCheckFlagToCas, casPayBillId, transBill.getDate("commitbetime"),transBill.getDate("paydate"));
                }else{
                    logger.info("pay not success");
                    // For any non-TS status the payment bill receives an empty check flag instead
                    // of a derived one.
                    syncInfo = getSyncStatusInfo(info,"", casPayBillId, transBill.getDate("commitbetime"),transBill.getDate("paydate"));
                }

            }
            // Journal info is built for every TS callback, whatever the source type.
            if(BeBillStatusEnum.TS.getValue().equals(info.getBankPayStatus())){
                // 生成日记账信息
                journalInfo = JournalBookHelper.createJournalInfo(transBill);
            }

            // transDetailIds is non-null only on a first TS success of a bill sourced from an
            // acceptance bill. In every other case null is passed.
            BankBillSyncStatusHelper.syncPaymentBill(syncInfo, journalInfo, transDetailIds, true);

        } catch (Exception e) {
            result.setErrMsg(ExceptionUtils.getExceptionStackTraceMessage(e));
            result.setStatusCode(EBResultStatusCode.ROLLBACK);
        }

        return result;
    }

    /**
     * 支付成功后生成交易明细，由已付款转为交易失败时回退
     * @param transBill
     * @param bankPayStatus
     */
    private List<Long> transBillPaysuccess(DynamicObject transBill, String paidStatus, String bankPayStatus, String bankCheckFlag, String beiBankCheckFlag){
        // A TS callback creates details once; a TF callback undoes a prior payment. Every other
        // status only changes fields in doSyncStatusMainProcess.
        if(BeBillStatusEnum.TS.getValue().equals(bankPayStatus)){

            // This guard keeps a repeated TS callback from writing check codes and creating
            // transaction details a second time.
            if (!TransBillPaidStatusEnum.PAID.getValue().equals(paidStatus)) {
                String transType = transBill.getString("transtype");
                transBill.set("bankcheckflag", bankCheckFlag);
                String ifmBankCheckFlag = TransBillHelper.getBankCheckFlag(transType, beiBankCheckFlag, true);
                // The stored "beibankcheckflag" is replaced by a code derived from the bank serial
                // number that doSyncStatusMainProcess has just written.
                transBill.set("beibankcheckflag", ifmBankCheckFlag);

                // 内部付款交易处理单-写单据状态
                TransBillHelper.writePayAccStatus(transBill);
                return createTransDetail(transBill);
            } else {
                logger.info("内部付款交易处理单已付款,不再重复执行，单据ID：{}", transBill.getPkValue());
            }

        }else if (BeBillStatusEnum.TF.getValue().equals(bankPayStatus)) {
            // A TF callback only reverts when the bill was PAID before this call. The undo steps
            // follow the reverse order of what a payment produced: journal, details, acceptance
            // bill, then deduction bill.
            if (TransBillPaidStatusEnum.PAID.getValue().equals(paidStatus)) {

                // 取消日记账
                TransBillHelper.cancelJournal(transBill);
                // 删除交易明细
                TransDetailService.asyncDeleteTransDetail(transBill);
                // 回退承付单
                TransBillHelper.revertPayAcceptanceBill(transBill);
                // 回退抵扣单
                DeductionPayHelper.revertDeductionBill(transBill);
            }
        }
        return null;
    }

    /**
     * Throws KDBizException when the bill was not committed to the bank; syncStatus catches it and
     * rolls back. Returns the incoming bank serial number unchanged, even for OF/OP, where the
     * bill's own codes are cleared.
     */
    protected String doSyncStatusMainProcess(SyncStatusInfo info, DynamicObject transBill) {
        logger.info("-------执行内部交易付款单同步状态主流程: SyncStatusInfo = " + SerializationUtils.toJsonString(info));
        if (!transBill.getBoolean("iscommitbe")) {
            logger.info("--银行付款单同步状态失败（付款交易处理单是否提交银企为否，不支持同步付款状态；traceid：{}", RequestContext.get().getTraceId());
            throw new KDBizException(ResManager.loadKDString("付款交易处理单“%1$s”中“提交银企”的值为否，不支持操作“同步付款状态”。","TransBillSyncStatusService_0","tmc-ifm-mservice",new Object[]{transBill.getString("billno")}));
        }

        // Only the first detail is read. An empty list throws here, and the caller turns that into
        // a ROLLBACK.
        SyncStatusDetail infoDetail = info.getDetailList().get(0);
        //获取回调同步过来的支付状态值
        String bankpaystate = info.getBankPayStatus();
        //银行对账码
        String beiBankCheckFlag = infoDetail.getBankDetailSeqId();
        //返回报文
        String bankReturnMsg = infoDetail.getEbStatusMsg();

        // OF and OP clear only the two check codes and leave the status, pay date and message
        // untouched.
        if (BeBillStatusEnum.OF.getValue().equals(bankpaystate)
                || BeBillStatusEnum.OP.getValue().equals(bankpaystate) ) {
            //清空对账码
            transBill.set("bankcheckflag", null);
            transBill.set("beibankcheckflag", null);
        } else if (BeBillStatusEnum.TS.getValue().equals(bankpaystate)){
            //------- 系统状态改为已支付
            transBill.set("paidstatus", TransBillPaidStatusEnum.PAID.getValue());
            //实际付款日期：银企互联进行的交易返回的交易日期，为空取当前时间
            Date  payDate = infoDetail.getPayDate();
            transBill.set("paydate", EmptyUtil.isNoEmpty(payDate) ? payDate : new Date());
            // The stored code is read before it is overwritten further down, so the comparison is
            // stored code versus incoming code. Example: both are "X" and "acttradedate" is set,
            // so the pay date becomes "acttradedate"; otherwise it is the bank date or the current
            // time.
            String tranBankCheckFlag = transBill.getString("beibankcheckflag");
            //银行交易日期存在且对账码一致时，以银行交易日期为实际付款日期
            if (EmptyUtil.isNoEmpty(transBill.getDate("acttradedate")) && EmptyUtil.isNoEmpty(tranBankCheckFlag) && tranBankCheckFlag.equals(beiBankCheckFlag)){
                transBill.set("paydate", transBill.getDate("acttradedate"));
            }
            DynamicObject scorg = transBill.getDynamicObject("scorg");
            // A bill without "scorg" never has its book date moved.
            boolean isUpdateBookdate = scorg != null && SystemParamHelper.isUpdateBookDate(scorg.getLong("id"));
            if(isUpdateBookdate) {
                transBill.set("bookdate", transBill.getDate("paydate"));
            }
            transBill.set("bankpaystatus", bankpaystate);
            //记录返回报文信息
            transBill.set("bankreturnmsg", bankReturnMsg);

            //beibankcheckflag存储银行流水号，为空不处理
            if (beiBankCheckFlag != null && beiBankCheckFlag.trim().length() > 0) {
                transBill.set("beibankcheckflag", beiBankCheckFlag);
            }
            //出纳为当前用户
            transBill.set("cashier", RequestContext.get().getCurrUserId());
        }else if(BeBillStatusEnum.TF.getValue().equals(bankpaystate)) {
            //------- 系统状态支付中
            transBill.set("paidstatus", TransBillPaidStatusEnum.PAYING.getValue());
            // TF returns the bill to PAYING and clears the pay date, center code and cashier, but
            // still keeps the incoming bank serial number.
            transBill.set("paydate", null);
            transBill.set("bankpaystatus", bankpaystate);
            transBill.set("bankreturnmsg", bankReturnMsg);
            transBill.set("bankcheckflag", null);
            transBill.set("beibankcheckflag", beiBankCheckFlag);
            transBill.set("cashier", null);
        }else {
            //清空中心对账码
            transBill.set("bankcheckflag", null);
            transBill.set("beibankcheckflag", beiBankCheckFlag);

            transBill.set("bankpaystatus", bankpaystate);
            transBill.set("bankreturnmsg", bankReturnMsg);
            transBill.set("paydate", null);
        }

        return beiBankCheckFlag;
    }
    /**
     * Repoints the callback at the payment bill. Each detail of the incoming info gets the given
     * check flag, the transaction bill id as its entry id, and the transaction bill's pay date.
     */
    private SyncStatusInfo getSyncStatusInfo(SyncStatusInfo info, String bankCheckFlagToCas, long casPayBillId, Date commitbetime, Date payDate){

        logger.info("transbill writeback caspaybill, tranbillid:{}, casPayBillId:{}", info.getPayBillId(), casPayBillId);
        SyncStatusInfo syncInfo = new SyncStatusInfo();
        syncInfo.setCommitBe(true);
        syncInfo.setCommitBeTime(commitbetime);
        syncInfo.setBankPayStatus(info.getBankPayStatus());
        syncInfo.setStatusCode(info.getStatusCode());
        // 付款单id
        syncInfo.setPayBillId(casPayBillId);
        //明细
        List<SyncStatusDetail> detailList = info.getDetailList();
        for(SyncStatusDetail statusDetail : detailList){
            // The bank serial number is replaced by the derived flag; for a non-TS callback that
            // flag is empty.
            statusDetail.setBankDetailSeqId(bankCheckFlagToCas);
            statusDetail.setPayBillEntryId(info.getPayBillId()); //交易处理单id
            statusDetail.setPayDate(payDate);//实际付款日期
        }
        syncInfo.setDetailList(detailList);

        syncInfo.setBatchSeqId(info.getBatchSeqId());
        syncInfo.setErrMsg(info.getErrMsg());
        syncInfo.setBankBillId(info.getBankBillId());
        syncInfo.setErrCode(info.getErrCode());

        return syncInfo;
    }

    /**
     * 生成交易明细
     * @param transBill
     * @return 来源为承付单时返回交易明细id列表，否则为null
     */
    private List<Long> createTransDetail(DynamicObject transBill){
        DynamicObject[] transDetails = TransDetailService.createTransDetail(transBill);
        String sourceBillType = transBill.getString("sourcebilltype");
        // Details are created for every source type, but their ids are returned only for
        // acceptance-bill sources, matching the only case in which syncStatus forwards them.
        if("ifm_payacceptancebill".equals(sourceBillType)){
            return TransDetailHelper.getTransDetails(transDetails, true);
        }
        return null;
    }

}
