/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;

public class GetVolumeBackingChainFromPrimaryStorageMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private List<String> rootInstallPaths;

    public String getHostUuid() { return hostUuid; }
    public void setHostUuid(String hostUuid) { this.hostUuid = hostUuid; }
    public List<String> getRootInstallPaths() { return rootInstallPaths; }
    public void setRootInstallPaths(List<String> rootInstallPaths) { this.rootInstallPaths = rootInstallPaths; }
}
