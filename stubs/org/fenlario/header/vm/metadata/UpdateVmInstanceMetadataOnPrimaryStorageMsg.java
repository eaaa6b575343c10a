/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.vm.metadata;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;

public class UpdateVmInstanceMetadataOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String vmInstanceUuid;
    private String metadata;

    public String getVmInstanceUuid() { return vmInstanceUuid; }
    public void setVmInstanceUuid(String vmInstanceUuid) { this.vmInstanceUuid = vmInstanceUuid; }
    public String getMetadata() { return metadata; }
    public void setMetadata(String metadata) { this.metadata = metadata; }
}
