/*
 * Answers an upload to backup storage and adds nothing to MessageReply.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.message.MessageReply;

public class UploadBitsToBackupStorageReply extends MessageReply {
}
