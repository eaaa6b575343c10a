/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.MessageReply;

public class ConvertVolumeEncryptionOnPrimaryStorageReply extends MessageReply {
    private boolean encrypted;

    public boolean isEncrypted() { return encrypted; }
    public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
}
