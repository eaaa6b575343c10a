/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;
import java.util.Map;

import org.fenlario.header.message.MessageReply;

public class GetVolumeBackingChainFromPrimaryStorageReply extends MessageReply {
    private Map<String, List<String>> backingChainInstallPath = new java.util.concurrent.ConcurrentHashMap<>();
    private Map<String, Long> backingChainSize = new java.util.concurrent.ConcurrentHashMap<>();

    public Map<String, List<String>> getBackingChainInstallPath() { return backingChainInstallPath; }
    public void setBackingChainInstallPath(Map<String, List<String>> backingChainInstallPath) { this.backingChainInstallPath = backingChainInstallPath; }
    public Map<String, Long> getBackingChainSize() { return backingChainSize; }
    public void setBackingChainSize(Map<String, Long> backingChainSize) { this.backingChainSize = backingChainSize; }

    public void putBackingChainInstallPath(String installPath, List<String> backingChain) {
        backingChainInstallPath.put(installPath, backingChain);
    }

    public void putBackingChainSize(String installPath, long size) {
        backingChainSize.put(installPath, size);
    }
}
