// Replacement of the base library's sync result codes.
package kd.tmc.fbp.service.ebservice.data;

public enum EBResultStatusCode {
    SUCCESS, ROLLBACK
}
