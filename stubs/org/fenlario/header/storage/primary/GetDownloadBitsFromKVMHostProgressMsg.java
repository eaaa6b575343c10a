/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;

public class GetDownloadBitsFromKVMHostProgressMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private List<String> volumePaths;

    public String getHostUuid() { return hostUuid; }
    public void setHostUuid(String hostUuid) { this.hostUuid = hostUuid; }
    public List<String> getVolumePaths() { return volumePaths; }
    public void setVolumePaths(List<String> volumePaths) { this.volumePaths = volumePaths; }
}
