/*
 * Declares the asynchronous work an NFS primary storage passes to a hypervisor-specific backend.
 * This covers message handlers for volumes, snapshots, downloads and VM metadata, plus capacity,
 * snapshot merge, file removal and mount operations. Apart from getHypervisorType, every method
 * returns void and reports its outcome only through the completion it receives, so callers must
 * continue their flow inside that callback, not after the call returns. Most handlers take the
 * storage inventory with the message, the VM metadata handlers and the generic rebase handler take
 * a host uuid instead, and the encryption handler takes the message alone.
 */
package org.fenlario.storage.primary.nfs;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.CancelDownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ChangeVolumeTypeOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ChangeVolumeTypeOnPrimaryStorageReply;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.CleanupAllVmMetadataOnPrimaryStorageReply;
import org.fenlario.header.storage.primary.CleanupVmInstanceMetadataOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.CleanupVmInstanceMetadataOnPrimaryStorageReply;
import org.fenlario.header.storage.primary.CommitVolumeSnapshotOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ConvertVolumeEncryptionOnPrimaryStorageReply;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageReply;
import org.fenlario.header.storage.primary.EncryptVolumeBitsOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetDownloadBitsFromKVMHostProgressMsg;
import org.fenlario.header.storage.primary.GetDownloadBitsFromKVMHostProgressReply;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.GetVolumeRootImageUuidFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVolumeRootImageUuidFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.PhysicalCapacityUsage;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.RebaseVolumeBackingFileOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ScanVmInstanceMetadataFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.ScanVmInstanceMetadataFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.SyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.SyncVolumeSizeOnPrimaryStorageReply;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.vm.metadata.UpdateVmInstanceMetadataOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageReply;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageMsg;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageReply;

/** What an NFS primary storage hands to the backend of its clusters' hypervisor. */
public interface NfsPrimaryStorageBackend {
    /**
     * The only synchronous member, so the hypervisor this backend serves can be read without
     * waiting on a callback.
     */
    String getHypervisorType();

    /**
     * Migration between NFS storages; the typed reply, or a failure, arrives only through
     * completion, and nothing is returned to the caller directly.
     */
    void handle(PrimaryStorageInventory inv, NfsToNfsMigrateBitsMsg msg, ReturnValueCompletion<NfsToNfsMigrateBitsReply> completion);

    /**
     * NFS-specific rebase, distinct from the generic rebase handler further down: it takes the
     * storage inventory and answers with a typed reply rather than a plain MessageReply.
     */
    void handle(PrimaryStorageInventory inv, NfsRebaseVolumeBackingFileMsg msg, ReturnValueCompletion<NfsRebaseVolumeBackingFileReply> completion);

    void handle(PrimaryStorageInventory inv, UploadBitsToBackupStorageMsg msg, ReturnValueCompletion<UploadBitsToBackupStorageReply> completion);

    /**
     * Answers with its own reply type, separate from the one used when creating a volume from a
     * snapshot below, so the two results cannot be swapped by the compiler.
     */
    void handle(PrimaryStorageInventory inv, CreateTemporaryVolumeFromSnapshotMsg msg, ReturnValueCompletion<CreateTemporaryVolumeFromSnapshotReply> completion);

    void handle(PrimaryStorageInventory inv, CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg, ReturnValueCompletion<CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply> completion);

    void handle(PrimaryStorageInventory inv, ConvertVolumeEncryptionOnPrimaryStorageMsg msg, ReturnValueCompletion<ConvertVolumeEncryptionOnPrimaryStorageReply> completion);

    /**
     * Gets no inventory and no host uuid, so an implementation has only the message to work from,
     * and its result is untyped.
     */
    void handle(EncryptVolumeBitsOnPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion);

    void handle(PrimaryStorageInventory inv, GetVolumeRootImageUuidFromPrimaryStorageMsg msg, ReturnValueCompletion<GetVolumeRootImageUuidFromPrimaryStorageReply> completion);

    void handle(PrimaryStorageInventory inv, GetVolumeBackingChainFromPrimaryStorageMsg msg, ReturnValueCompletion<GetVolumeBackingChainFromPrimaryStorageReply> completion);

    void handle(PrimaryStorageInventory inv, SyncVolumeSizeOnPrimaryStorageMsg msg, ReturnValueCompletion<SyncVolumeSizeOnPrimaryStorageReply> completion);

    void handle(PrimaryStorageInventory inv, EstimateVolumeTemplateSizeOnPrimaryStorageMsg msg, ReturnValueCompletion<EstimateVolumeTemplateSizeOnPrimaryStorageReply> completion);

    /**
     * Batch counterpart of the single-volume size sync above, with its own reply type.
     */
    void handle(PrimaryStorageInventory inv, BatchSyncVolumeSizeOnPrimaryStorageMsg msg, ReturnValueCompletion<BatchSyncVolumeSizeOnPrimaryStorageReply> completion);

    void handle(PrimaryStorageInventory inv, DownloadBitsFromKVMHostToPrimaryStorageMsg msg, ReturnValueCompletion<DownloadBitsFromKVMHostToPrimaryStorageReply> completion);

    /**
     * Progress of a download started through the handler above, returned as a typed reply.
     */
    void handle(PrimaryStorageInventory inv, GetDownloadBitsFromKVMHostProgressMsg msg, ReturnValueCompletion<GetDownloadBitsFromKVMHostProgressReply> completion);

    /**
     * Cancel answers with a bare MessageReply, so the caller learns only success or failure.
     */
    void handle(PrimaryStorageInventory inv, CancelDownloadBitsFromKVMHostToPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion);

    /**
     * Like cancel, a snapshot commit carries no typed payload back, only success or failure
     * through the reply.
     */
    void handle(PrimaryStorageInventory inv, CommitVolumeSnapshotOnPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion);

    void handle(PrimaryStorageInventory inv, ChangeVolumeTypeOnPrimaryStorageMsg msg, ReturnValueCompletion<ChangeVolumeTypeOnPrimaryStorageReply> completion);

    /**
     * From here down to the generic rebase, the caller names the executing host through hostUuid
     * rather than passing the storage inventory.
     */
    void handle(UpdateVmInstanceMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<MessageReply> completion);

    void handle(GetVmInstanceMetadataFromPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<GetVmInstanceMetadataFromPrimaryStorageReply> completion);

    void handle(ScanVmInstanceMetadataFromPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<ScanVmInstanceMetadataFromPrimaryStorageReply> completion);

    void handle(CleanupVmInstanceMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<CleanupVmInstanceMetadataOnPrimaryStorageReply> completion);

    void handle(CleanupAllVmMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<CleanupAllVmMetadataOnPrimaryStorageReply> completion);

    /**
     * Generic rebase addressed to a host; compare the NFS-specific overload above, which takes the
     * inventory and has a typed reply.
     */
    void handle(RebaseVolumeBackingFileOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<MessageReply> completion);

    /**
     * Capacity comes back as a PhysicalCapacityUsage value rather than a message reply.
     */
    void getPhysicalCapacity(PrimaryStorageInventory inv, ReturnValueCompletion<PhysicalCapacityUsage> completion);

    /**
     * The fullRebase flag is passed through unchanged to the implementation, and the plain
     * Completion reports success or failure with no value.
     */
    void mergeSnapshotToVolume(PrimaryStorageInventory inv, VolumeSnapshotInventory snapshot, VolumeInventory volume, boolean fullRebase, Completion completion);

    /**
     * Removes a directory by path; compare unlink below, which also takes only a path.
     */
    void deleteFolder(PrimaryStorageInventory inv, String path, Completion completion);

    void unlink(PrimaryStorageInventory inv, String path, Completion completion);

    /**
     * Mount operations are scoped by cluster uuid, so the same storage can be acted on one cluster
     * at a time.
     */
    void remount(PrimaryStorageInventory inv, String clusterUuid, Completion completion);

    void unmount(PrimaryStorageInventory inv, String clusterUuid, Completion completion);

    /**
     * Receives both the old and the new mount point, so an implementation can act on the current
     * mount while moving to the new one.
     */
    void updateMountPoint(PrimaryStorageInventory inv, String clusterUuid, String oldMountPoint, String newMountPoint, Completion completion);
}
