/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.header.storage.primary;

import org.fenlario.header.message.MessageReply;

public class GetVolumeRootImageUuidFromPrimaryStorageReply extends MessageReply {
    private String imageUuid;

    public String getImageUuid() { return imageUuid; }
    public void setImageUuid(String imageUuid) { this.imageUuid = imageUuid; }
}
