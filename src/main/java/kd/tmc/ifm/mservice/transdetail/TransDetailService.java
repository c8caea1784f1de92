/*
 * Creates and deletes the transaction details ("ifm_transdetail") of a payment transaction bill.
 */
package kd.tmc.ifm.mservice.transdetail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TransDetailService {

    // 付款方内部账户的付款明细
    public static DynamicObject[] createTransDetail(DynamicObject transBill) {
        DynamicObject detail = BusinessDataServiceHelper.newDynamicObject("ifm_transdetail");
        // sourcebillid links the detail to the bill; asyncDeleteTransDetail removes details by
        // this same key.
        detail.set("sourcebillid", transBill.getPkValue());
        detail.set("ispay", true);
        detail.set("account", transBill.get("payeracct"));
        detail.set("amount", transBill.get("amount"));
        detail.set("bizdate", transBill.get("paydate"));
        detail.set("bankcheckflag", transBill.get("beibankcheckflag"));
        // Returns what save returns, an array holding the one saved detail. Each call adds another
        // detail, so calling it twice for one bill gives two.
        return SaveServiceHelper.save(new DynamicObject[]{detail});
    }

    // 无任务队列，在调用方事务内立即删除
    public static void asyncDeleteTransDetail(DynamicObject transBill) {
        // Deletes every detail of the bill in one call, whether payment or receipt; when there are
        // none, nothing happens.
        DeleteServiceHelper.delete("ifm_transdetail", new QFilter[]{new QFilter("sourcebillid", "=", transBill.getPkValue())});
    }
}
