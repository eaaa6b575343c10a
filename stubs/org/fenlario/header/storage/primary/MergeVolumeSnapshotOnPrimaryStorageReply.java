/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.MessageReply;

public class MergeVolumeSnapshotOnPrimaryStorageReply extends MessageReply {
}
