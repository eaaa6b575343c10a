/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class CleanupVmInstanceMetadataOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String vmInstanceUuid;

    public String getVmInstanceUuid() { return vmInstanceUuid; }
    public void setVmInstanceUuid(String vmInstanceUuid) { this.vmInstanceUuid = vmInstanceUuid; }
}
