// Replacement of the base library's bridge from an enum constant to its localized text.
package kd.tmc.fbp.common.enums;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String description;
    private final String resourceID;
    private final String system;

    public MultiLangEnumBridge(String description, String resourceID, String system) {
        this.description = description;
        this.resourceID = resourceID;
        this.system = system;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceID, system);
    }
}
