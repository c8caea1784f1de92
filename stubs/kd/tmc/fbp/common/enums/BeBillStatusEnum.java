// Replacement of the base library's bank payment status codes.
package kd.tmc.fbp.common.enums;

public enum BeBillStatusEnum {
    TS, TF, OF, OP;

    public String getValue() {
        return name();
    }
}
