/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

public class PhysicalCapacityUsage {
    private long totalPhysicalSize;
    private long availablePhysicalSize;

    public long getTotalPhysicalSize() { return totalPhysicalSize; }
    public void setTotalPhysicalSize(long totalPhysicalSize) { this.totalPhysicalSize = totalPhysicalSize; }
    public long getAvailablePhysicalSize() { return availablePhysicalSize; }
    public void setAvailablePhysicalSize(long availablePhysicalSize) { this.availablePhysicalSize = availablePhysicalSize; }
}
