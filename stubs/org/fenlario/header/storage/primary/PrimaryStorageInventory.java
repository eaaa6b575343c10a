/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;

public class PrimaryStorageInventory {
    private String uuid;
    private String name;
    private String url;
    private String mountPath;
    private String type;
    private List<String> attachedClusterUuids;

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
    public List<String> getAttachedClusterUuids() { return attachedClusterUuids; }
    public void setAttachedClusterUuids(List<String> attachedClusterUuids) { this.attachedClusterUuids = attachedClusterUuids; }

    public static PrimaryStorageInventory valueOf(PrimaryStorageVO vo) {
        PrimaryStorageInventory inv = new PrimaryStorageInventory();
        inv.setUuid(vo.getUuid());
        inv.setName(vo.getName());
        inv.setUrl(vo.getUrl());
        inv.setMountPath(vo.getMountPath());
        inv.setType(vo.getType());
        inv.setAttachedClusterUuids(new java.util.ArrayList<>(vo.getAttachedClusterUuids()));
        return inv;
    }
}
