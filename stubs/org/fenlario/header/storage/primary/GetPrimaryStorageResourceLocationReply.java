/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import java.util.List;

import org.fenlario.header.message.MessageReply;

public class GetPrimaryStorageResourceLocationReply extends MessageReply {
    private List<String> hostUuids;

    public List<String> getHostUuids() { return hostUuids; }
    public void setHostUuids(List<String> hostUuids) { this.hostUuids = hostUuids; }
}
