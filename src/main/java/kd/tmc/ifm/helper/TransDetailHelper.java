/*
 * Reads transaction details ("ifm_transdetail").
 */
package kd.tmc.ifm.helper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class TransDetailHelper {

    // 付款（isPay）或收款明细的id
    public static List<Long> getTransDetails(DynamicObject[] transDetails, boolean isPay) {
        // Keeps the details whose ispay flag equals isPay, in array order, and returns their ids;
        // an empty array gives an empty list.
        return Arrays.stream(transDetails).filter(detail -> detail.getBoolean("ispay") == isPay)
                .map(detail -> detail.getLong("id")).collect(Collectors.toList());
    }
}
