/*
 * Holds four string fields behind plain getters and setters, mirroring
 * NfsRebaseVolumeBackingFileCmd except that it names a host and has no destination mount path.
 * Nothing here checks that any field is set before use.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.storage.primary.PrimaryStorageMessage;

/** After a migration, points the backing files of the copied volumes from the source storage's mount path to this storage's. */
public class NfsRebaseVolumeBackingFileMsg extends PrimaryStorageMessage {
    /**
     * Has no counterpart in the agent command, which carries only mount paths and folders.
     */
    private String hostUuid;
    private String srcPsMountPath;
    private String dstVolumeFolderPath;
    private String dstImageCacheTemplateFolderPath;

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getSrcPsMountPath() {
        return srcPsMountPath;
    }

    public void setSrcPsMountPath(String srcPsMountPath) {
        this.srcPsMountPath = srcPsMountPath;
    }

    public String getDstVolumeFolderPath() {
        return dstVolumeFolderPath;
    }

    public void setDstVolumeFolderPath(String dstVolumeFolderPath) {
        this.dstVolumeFolderPath = dstVolumeFolderPath;
    }

    public String getDstImageCacheTemplateFolderPath() {
        return dstImageCacheTemplateFolderPath;
    }

    public void setDstImageCacheTemplateFolderPath(String dstImageCacheTemplateFolderPath) {
        this.dstImageCacheTemplateFolderPath = dstImageCacheTemplateFolderPath;
    }
}
