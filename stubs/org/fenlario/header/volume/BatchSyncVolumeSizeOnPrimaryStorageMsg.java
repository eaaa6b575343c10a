/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.volume;

import java.util.Map;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;

public class BatchSyncVolumeSizeOnPrimaryStorageMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private Map<String, String> volumeUuidInstallPaths;

    public String getHostUuid() { return hostUuid; }
    public void setHostUuid(String hostUuid) { this.hostUuid = hostUuid; }
    public Map<String, String> getVolumeUuidInstallPaths() { return volumeUuidInstallPaths; }
    public void setVolumeUuidInstallPaths(Map<String, String> volumeUuidInstallPaths) { this.volumeUuidInstallPaths = volumeUuidInstallPaths; }
}
