// Replacement of the base library's payment status sync contract.
package kd.tmc.fbp.service.ebservice.sync;

import kd.tmc.fbp.service.ebservice.bean.SyncStatusInfo;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusResult;

public interface IPayBillSyncStatusService {
    SyncStatusResult syncStatus(SyncStatusInfo info);
}
