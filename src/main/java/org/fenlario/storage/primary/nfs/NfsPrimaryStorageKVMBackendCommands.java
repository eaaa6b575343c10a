/*
 * Names the agent endpoints as string constants and defines the bodies posted to them and the
 * answers read back. Command types are plain holders with public fields and no methods, so a
 * caller fills each field before posting. Every answer type extends AgentResponse and adds its
 * payload fields beside the shared success flag and error text. Nothing in these types links a
 * path to its command or answer, so that pairing lives outside this class.
 */
package org.fenlario.storage.primary.nfs;

import java.util.List;
import java.util.Map;

/**
 * The commands the KVM backend posts to the KVM agent of a host, the agent's answers, and the
 * paths they are posted to. Paths are paths on the storage's mount.
 */
public class NfsPrimaryStorageKVMBackendCommands {
    /**
     * Every constant writes out the /nfsprimarystorage prefix in full, so moving the endpoint root
     * means editing each one.
     */
    public static final String MOUNT_PATH = "/nfsprimarystorage/mount";
    public static final String UNMOUNT_PATH = "/nfsprimarystorage/unmount";
    public static final String UPDATE_MOUNT_POINT_PATH = "/nfsprimarystorage/updatemountpoint";
    public static final String PING_PATH = "/nfsprimarystorage/ping";
    public static final String GET_CAPACITY_PATH = "/nfsprimarystorage/getcapacity";
    public static final String CREATE_VOLUME_PATH = "/nfsprimarystorage/volume/create";
    public static final String COPY_PATH = "/nfsprimarystorage/copy";
    public static final String DELETE_PATH = "/nfsprimarystorage/delete";
    public static final String MOVE_PATH = "/nfsprimarystorage/move";
    public static final String CHECK_BITS_PATH = "/nfsprimarystorage/checkbits";
    public static final String GET_VOLUME_SIZE_PATH = "/nfsprimarystorage/volume/getsize";
    public static final String BATCH_GET_VOLUME_SIZE_PATH = "/nfsprimarystorage/volume/batchgetsize";
    public static final String GET_BACKING_CHAIN_PATH = "/nfsprimarystorage/volume/getbackingchain";
    public static final String REBASE_VOLUME_PATH = "/nfsprimarystorage/volume/rebase";
    public static final String PULL_VOLUME_PATH = "/nfsprimarystorage/volume/pull";
    public static final String COMMIT_VOLUME_PATH = "/nfsprimarystorage/volume/commit";
    public static final String ENCRYPT_VOLUME_PATH = "/nfsprimarystorage/volume/encrypt";
    public static final String NFS_TO_NFS_MIGRATE_BITS_PATH = "/nfsprimarystorage/migratebits";
    public static final String NFS_REBASE_VOLUME_BACKING_FILE_PATH = "/nfsprimarystorage/rebasevolumebackingfile";
    public static final String DOWNLOAD_BITS_FROM_KVM_HOST_PATH = "/nfsprimarystorage/kvmhost/download";
    public static final String GET_DOWNLOAD_BITS_PROGRESS_PATH = "/nfsprimarystorage/kvmhost/download/progress";
    public static final String CANCEL_DOWNLOAD_BITS_PATH = "/nfsprimarystorage/kvmhost/download/cancel";
    public static final String WRITE_VM_METADATA_PATH = "/nfsprimarystorage/vmmetadata/write";
    public static final String READ_VM_METADATA_PATH = "/nfsprimarystorage/vmmetadata/read";
    public static final String SCAN_VM_METADATA_PATH = "/nfsprimarystorage/vmmetadata/scan";

    /**
     * Base of every answer type here; success and error are private with getters only, while the
     * subclasses add their payload as public fields.
     */
    public static class AgentResponse {
        private boolean success;
        private String error;

        public boolean isSuccess() {
            return success;
        }

        public String getError() {
            return error;
        }
    }

    /** Also the command of unmount. */
    public static class MountCmd {
        public String url;
        public String mountPath;
    }

    public static class UpdateMountPointCmd {
        /**
         * Carries the old and new mount points side by side with the mount path, all three as
         * plain strings.
         */
        public String mountPath;
        public String oldMountPoint;
        public String newMountPoint;
    }

    public static class PingCmd {
        public String uuid;
        public String mountPath;
    }

    public static class GetCapacityCmd {
        public String mountPath;
    }

    public static class GetCapacityRsp extends AgentResponse {
        /**
         * Both capacities are primitive longs, so an answer built without them reads as 0 total
         * and 0 available; nothing here ties available to total.
         */
        public long totalCapacity;
        public long availableCapacity;
    }

    /** An empty file of the size, on top of the backing file when there is one. */
    public static class CreateVolumeCmd {
        public String installPath;
        /**
         * A primitive long, so an unset size is 0 rather than null.
         */
        public long size;
        public String backingFile;
    }

    /** Incremental: the source's own bits on top of its backing file; else all of its chain's bits in one file. */
    public static class CopyBitsCmd {
        public String srcPath;
        public String dstPath;
        /**
         * A primitive boolean, so leaving it unset means false and selects the single-file copy of
         * the whole chain.
         */
        public boolean incremental;
    }

    /**
     * Holds the install path with two separate sizes, size and actualSize, both 0 when left unset.
     */
    public static class VolumeRsp extends AgentResponse {
        public String installPath;
        public long size;
        public long actualSize;
    }

    public static class DeleteCmd {
        public String installPath;
        /**
         * Defaults to false when the caller does not set it.
         */
        public boolean folder;
    }

    public static class MoveBitsCmd {
        public String srcPath;
        public String dstPath;
    }

    public static class CheckBitsCmd {
        public String path;
    }

    public static class CheckBitsRsp extends AgentResponse {
        /**
         * A default-constructed answer reports existing as false.
         */
        public boolean existing;
    }

    public static class GetVolumeSizeCmd {
        public String installPath;
    }

    public static class BatchGetVolumeSizeCmd {
        /**
         * Maps one string to another, named as volume UUID to install path, so one call covers
         * many volumes; the answer's actualSizes map also has string keys.
         */
        public Map<String, String> volumeUuidInstallPaths;
    }

    public static class BatchGetVolumeSizeRsp extends AgentResponse {
        public Map<String, Long> actualSizes;
    }

    public static class GetBackingChainCmd {
        public String installPath;
    }

    public static class GetBackingChainRsp extends AgentResponse {
        /**
         * An ordered List, with one long totalSize beside it rather than a size per entry.
         */
        public List<String> backingChain;
        public long totalSize;
    }

    public static class RebaseVolumeBackingFileCmd {
        public String installPath;
        public String backingFile;
    }

    /** The volume takes the bits of its chain down to the snapshot, and the snapshot's backing file; all of them when no snapshot is named. */
    public static class PullVolumeCmd {
        public String installPath;
        public String snapshotInstallPath;
    }

    public static class CommitVolumeCmd {
        public String installPath;
    }

    public static class EncryptVolumeCmd {
        public String installPath;
        /**
         * The request's encrypt flag and the answer's encrypted flag are separate fields, each
         * false by default.
         */
        public boolean encrypt;
    }

    public static class EncryptVolumeRsp extends AgentResponse {
        public boolean encrypted;
    }

    public static class NfsToNfsMigrateBitsCmd {
        public String srcFolderPath;
        public String dstFolderPath;
        /**
         * Unlike the other commands apart from MountCmd, this one carries a url next to its
         * mountPath.
         */
        public String url;
        public String mountPath;
    }

    public static class NfsToNfsMigrateBitsRsp extends AgentResponse {
        /**
         * Maps a string, named per destination file, to a long size.
         */
        public Map<String, Long> dstFilesActualSize;
    }

    public static class NfsRebaseVolumeBackingFileCmd {
        /**
         * Names both mount paths and two destination folders, each a plain string.
         */
        public String srcPsMountPath;
        public String dstPsMountPath;
        public String dstVolumeFolderPath;
        public String dstImageCacheTemplateFolderPath;
    }

    public static class NfsRebaseVolumeBackingFileRsp extends AgentResponse {
    }

    public static class DownloadBitsFromKvmHostCmd {
        public String hostname;
        public String srcInstallPath;
        public String primaryStorageInstallPath;
    }

    public static class GetDownloadBitsProgressCmd {
        public List<String> volumePaths;
    }

    public static class GetDownloadBitsProgressRsp extends AgentResponse {
        /**
         * One long answers for the whole list of volumePaths sent in the command.
         */
        public long totalSize;
    }

    public static class CancelDownloadBitsCmd {
        public String primaryStorageInstallPath;
    }

    public static class WriteVmMetadataCmd {
        public String path;
        public String metadata;
    }

    /** Read: the file at the path; scan: every file in the folder at the path. */
    public static class VmMetadataCmd {
        public String path;
    }

    public static class VmMetadataRsp extends AgentResponse {
        /**
         * Has both a single metadata string and a string-to-string map, matching the one-file and
         * whole-folder forms of VmMetadataCmd.
         */
        public String metadata;
        public Map<String, String> metadatas;
    }
}
