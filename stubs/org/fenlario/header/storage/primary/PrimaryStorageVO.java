/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.Set;

/** The record of a primary storage, with the clusters it is attached to. */
public class PrimaryStorageVO {
    private String uuid;
    private String name;
    private String url;
    private String mountPath;
    private String type;
    private Set<String> attachedClusterUuids = new java.util.LinkedHashSet<>();

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMountPath() { return mountPath; }
    public void setMountPath(String mountPath) { this.mountPath = mountPath; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Set<String> getAttachedClusterUuids() { return attachedClusterUuids; }
    public void setAttachedClusterUuids(Set<String> attachedClusterUuids) { this.attachedClusterUuids = attachedClusterUuids; }
}
