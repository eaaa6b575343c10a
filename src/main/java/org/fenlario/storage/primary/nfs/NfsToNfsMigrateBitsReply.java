/*
 * Answers a folder migration with each copied file's actual size in bytes, keyed by its full path
 * on the destination storage; the map is null until set.
 */
package org.fenlario.storage.primary.nfs;

import java.util.Map;

import org.fenlario.header.message.MessageReply;

public class NfsToNfsMigrateBitsReply extends MessageReply {
    private Map<String, Long> dstFilesActualSize;

    public Map<String, Long> getDstFilesActualSize() {
        return dstFilesActualSize;
    }

    public void setDstFilesActualSize(Map<String, Long> dstFilesActualSize) {
        this.dstFilesActualSize = dstFilesActualSize;
    }
}
