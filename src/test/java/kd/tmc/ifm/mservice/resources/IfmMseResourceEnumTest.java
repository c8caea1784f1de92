/*
 * Checks that a message of IfmMseResourceEnum fills its two placeholders with the arguments in
 * order, and that passing one argument fails with MissingFormatArgumentException, as String.format
 * does.
 */
package kd.tmc.ifm.mservice.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.MissingFormatArgumentException;

import org.junit.jupiter.api.Test;

class IfmMseResourceEnumTest {

    @Test
    void fillsPlaceholdersInOrder() {
        assertEquals("付款交易处理单“FK-1”已关联开票登记单“KP-2”，请检查。",
                IfmMseResourceEnum.TranBillCdmWritebackService_5.loadKDString("FK-1", "KP-2"));
        assertThrows(MissingFormatArgumentException.class,
                () -> IfmMseResourceEnum.TranBillCdmWritebackService_5.loadKDString("FK-1"));
    }
}
