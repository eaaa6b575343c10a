/*
 * Holds four plain string properties with no checks or defaults, so each stays null until set: the
 * host that does the copy, the source folder on this storage, the destination folder and the uuid
 * of the storage that receives it.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;

/** Copies a folder of the storage to another NFS primary storage, through one host. */
public class NfsToNfsMigrateBitsMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private String srcFolderPath;
    /**
     * A full folder path on the destination storage; the tests pass paths such as
     * /mnt/ps-2/dataVolumes/vol-v1.
     */
    private String dstFolderPath;
    private String dstPrimaryStorageUuid;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getSrcFolderPath() {
        return srcFolderPath;
    }

    public void setSrcFolderPath(String srcFolderPath) {
        this.srcFolderPath = srcFolderPath;
    }

    public String getDstFolderPath() {
        return dstFolderPath;
    }

    public void setDstFolderPath(String dstFolderPath) {
        this.dstFolderPath = dstFolderPath;
    }

    public String getDstPrimaryStorageUuid() {
        return dstPrimaryStorageUuid;
    }

    public void setDstPrimaryStorageUuid(String dstPrimaryStorageUuid) {
        this.dstPrimaryStorageUuid = dstPrimaryStorageUuid;
    }
}
