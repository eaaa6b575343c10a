/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.Message;

/** A message the bus hands to the storage of its primary storage uuid. */
public class PrimaryStorageMessage extends Message {
    private String primaryStorageUuid;

    public String getPrimaryStorageUuid() { return primaryStorageUuid; }
    public void setPrimaryStorageUuid(String primaryStorageUuid) { this.primaryStorageUuid = primaryStorageUuid; }
}
