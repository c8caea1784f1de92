// Replacement of the base library's check code generator.
package kd.tmc.fbp.common.helper;

import java.util.UUID;

public class GenBankcheckCode {
    public static String genCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
