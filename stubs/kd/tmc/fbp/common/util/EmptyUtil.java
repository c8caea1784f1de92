// Replacement of the base library's emptiness check.
package kd.tmc.fbp.common.util;

public class EmptyUtil {
    public static boolean isNoEmpty(Object value) {
        return value != null && !(value instanceof String && ((String) value).trim().isEmpty());
    }
}
