/*
 * Paid status of a payment transaction bill: B payment in process, D paid.
 */
package kd.tmc.ifm.enums;

public enum TransBillPaidStatusEnum {

    PAYING("B"),

    PAID("D");

    private final String value;

    TransBillPaidStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
