// Does the host's part: logs a user in, saves the rows of a JSON file into the store and runs syncStatus on its bank callbacks.
package example;

import java.io.File;
import java.util.Date;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusInfo;
import kd.tmc.fbp.service.ebservice.bean.SyncStatusResult;
import kd.tmc.ifm.mservice.ebservice.sync.TransBillSyncStatusService;

public class BankCallbackRunner {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        JsonNode input = MAPPER.readTree(new File(args[0]));
        RequestContext.get().setCurrUserId(input.path("userId").asLong());
        for (Map.Entry<String, JsonNode> entity : input.get("data").properties()) {
            for (JsonNode row : entity.getValue()) {
                SaveServiceHelper.save(new DynamicObject[]{toRow(entity.getKey(), row)});
            }
        }
        for (JsonNode callback : input.get("callbacks")) {
            SyncStatusResult result = new TransBillSyncStatusService().syncStatus(MAPPER.treeToValue(callback, SyncStatusInfo.class));
            String errMsg = result.getErrMsg();
            System.out.println(result.getStatusCode() + (errMsg == null ? "" : ": " + errMsg.split("\\R")[0]));
            BusinessDataServiceHelper.STORE.values().forEach(rows -> rows.values().forEach(row -> System.out.println("  " + row)));
        }
    }

    private static DynamicObject toRow(String entity, JsonNode node) {
        DynamicObject row = new DynamicObject(entity);
        for (Map.Entry<String, JsonNode> field : node.properties()) {
            String name = field.getKey();
            JsonNode value = field.getValue();
            Class<?> type = value.isTextual() && (name.endsWith("date") || name.endsWith("time")) ? Date.class : Object.class;
            row.set(name, value.isObject() ? toRow(name, value) : MAPPER.convertValue(value, type));
        }
        return row;
    }
}
