/*
 * Reply carrying a created volume's install path together with two long sizes; fields that are
 * never set stay null or 0, and an error is carried by the inherited MessageReply.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.message.MessageReply;

public class CreateTemporaryVolumeFromSnapshotReply extends MessageReply {
    private String installPath;
    private long size;
    private long actualSize;

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getActualSize() {
        return actualSize;
    }

    public void setActualSize(long actualSize) {
        this.actualSize = actualSize;
    }
}
