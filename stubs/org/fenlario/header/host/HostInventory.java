/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.host;

public class HostInventory {
    private String uuid;
    private String clusterUuid;
    private String managementIp;
    private String status;
    private String hypervisorType;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getClusterUuid() { return clusterUuid; }
    public void setClusterUuid(String clusterUuid) { this.clusterUuid = clusterUuid; }
    public String getManagementIp() { return managementIp; }
    public void setManagementIp(String managementIp) { this.managementIp = managementIp; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getHypervisorType() { return hypervisorType; }
    public void setHypervisorType(String hypervisorType) { this.hypervisorType = hypervisorType; }

    public HostInventory() {
    }

    public HostInventory(String uuid, String clusterUuid, String managementIp, String status, String hypervisorType) {
        this.uuid = uuid;
        this.clusterUuid = clusterUuid;
        this.managementIp = managementIp;
        this.status = status;
        this.hypervisorType = hypervisorType;
    }
}
