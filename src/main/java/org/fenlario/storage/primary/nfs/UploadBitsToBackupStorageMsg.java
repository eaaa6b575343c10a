/*
 * Holds three plain string properties, each null until set: the host that does the copy, the
 * source path on this primary storage and the target path on the backup storage.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;

/** Copies a file of the storage to a path of a backup storage. */
public class UploadBitsToBackupStorageMsg extends PrimaryStorageMessage {
    private String hostUuid;
    private String primaryStorageInstallPath;
    /**
     * A file path on the backup storage, such as /backup/images/img9.qcow2; the upload test
     * expects a single file there with no backing link.
     */
    private String backupStorageInstallPath;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getPrimaryStorageInstallPath() {
        return primaryStorageInstallPath;
    }

    public void setPrimaryStorageInstallPath(String primaryStorageInstallPath) {
        this.primaryStorageInstallPath = primaryStorageInstallPath;
    }

    public String getBackupStorageInstallPath() {
        return backupStorageInstallPath;
    }

    public void setBackupStorageInstallPath(String backupStorageInstallPath) {
        this.backupStorageInstallPath = backupStorageInstallPath;
    }
}
