/*
 * Carries out NFS primary storage operations for KVM by sending typed commands to a host's agent
 * and completing the caller's completion from the typed response. Most public operations build a
 * JoinPoint from one of the ajc$tjp static parts and hand AsyncSafeAspect's around advice a
 * closure of this instance, the arguments and that JoinPoint; the static _aroundBody methods hold
 * the work. A body builds a command, picks a host through getHost or findConnectedHost, and sends
 * through call. Loops over hosts or storages use While, and every step calls done on its
 * WhileCompletion whether its command succeeded or failed.
 */
package org.fenlario.storage.primary.nfs;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.While;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.image.ImageInventory;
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
import org.fenlario.header.storage.primary.ImageCacheInventory;
import org.fenlario.header.storage.primary.PhysicalCapacityUsage;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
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
import org.fenlario.kvm.KvmCommandSender;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageMsg;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageReply;
import org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackendCommands.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackendCommands.*;

/**
 * The NFS primary storage's backend for KVM: it sends the KVM agent of a host the commands that do
 * the work on the storage's mount, and turns the agent's answers into results. A method that is
 * given no host works through a connected host of the storage's attached clusters.
 */
public class NfsPrimaryStorageKVMBackend implements NfsPrimaryStorageBackend {
    /**
     * Package-visible so the completion classes beside this one, such as $33, log through the same
     * logger.
     */
    static final Logger logger = LoggerFactory.getLogger(NfsPrimaryStorageKVMBackend.class);
    /**
     * Returned by getHypervisorType and matched against each host's hypervisor type in
     * connectedHostUuids.
     */
    static final String KVM_HYPERVISOR_TYPE = "KVM";
    /**
     * pingFilterStep looks at the attached clusters' hosts this many at a time, starting at offset
     * 0.
     */
    private static final int PING_HOSTS_PAGE_SIZE = 10;
    /**
     * Passed unchanged to every linkClosureAndJoinPoint call in this class.
     */
    private static final int ADVICE_FLAGS = 69648;

    /**
     * Builds every method signature and static part below; the static fields are set once, when
     * the class loads.
     */
    private static final Factory ajc$factory = new Factory("NfsPrimaryStorageKVMBackend.java", NfsPrimaryStorageKVMBackend.class);
    /**
     * One static part per advised method. Each pairs a method name with its parameter types, and
     * the makeJP call inside that method uses it, so the overloaded handle methods are told apart
     * only by their parameter types. ajc$tjp_39 to ajc$tjp_43 describe the lambda$ helpers.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0 = ajc$sjp("createMemoryVolume", PrimaryStorageInventory.class, VolumeInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_1 = ajc$sjp("ping", PrimaryStorageInventory.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_2 = ajc$sjp("pingFilterStep", PrimaryStorageInventory.class, int.class, int.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_3 = ajc$sjp("doPing", List.class, PrimaryStorageInventory.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_4 = ajc$sjp("handle", PrimaryStorageInventory.class, DownloadBitsFromKVMHostToPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_5 = ajc$sjp("handle", PrimaryStorageInventory.class, CancelDownloadBitsFromKVMHostToPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_6 = ajc$sjp("handle", PrimaryStorageInventory.class, GetDownloadBitsFromKVMHostProgressMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_7 = ajc$sjp("handle", PrimaryStorageInventory.class, CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_8 = ajc$sjp("createNormalVolumeFromSnapshot", VolumeSnapshotInventory.class, String.class, PrimaryStorageInventory.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_9 = ajc$sjp("createIncrementalVolumeFromSnapshot", VolumeSnapshotInventory.class, String.class, PrimaryStorageInventory.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_10 = ajc$sjp("handle", PrimaryStorageInventory.class, UploadBitsToBackupStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_11 = ajc$sjp("handle", PrimaryStorageInventory.class, SyncVolumeSizeOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_12 = ajc$sjp("handle", PrimaryStorageInventory.class, EstimateVolumeTemplateSizeOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_13 = ajc$sjp("handle", PrimaryStorageInventory.class, BatchSyncVolumeSizeOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_14 = ajc$sjp("handle", PrimaryStorageInventory.class, GetVolumeRootImageUuidFromPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_15 = ajc$sjp("handle", PrimaryStorageInventory.class, GetVolumeBackingChainFromPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_16 = ajc$sjp("handle", PrimaryStorageInventory.class, NfsToNfsMigrateBitsMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_17 = ajc$sjp("handle", PrimaryStorageInventory.class, NfsRebaseVolumeBackingFileMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_18 = ajc$sjp("getPhysicalCapacity", PrimaryStorageInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_19 = ajc$sjp("checkIsBitsExisting", PrimaryStorageInventory.class, String.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_20 = ajc$sjp("instantiateVolume", PrimaryStorageInventory.class, HostInventory.class, VolumeInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_21 = ajc$sjp("delete", PrimaryStorageInventory.class, String.class, boolean.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_22 = ajc$sjp("delete", PrimaryStorageInventory.class, String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_23 = ajc$sjp("deleteFolder", PrimaryStorageInventory.class, String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_24 = ajc$sjp("unlink", PrimaryStorageInventory.class, String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_25 = ajc$sjp("revertVolumeFromSnapshot", VolumeSnapshotInventory.class, VolumeInventory.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_26 = ajc$sjp("resetRootVolumeFromImage", VolumeInventory.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_27 = ajc$sjp("createVolumeFromImageCache", PrimaryStorageInventory.class, ImageInventory.class, ImageCacheInventory.class, VolumeInventory.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_28 = ajc$sjp("createImageCacheFromVolumeResource", PrimaryStorageInventory.class, String.class, ImageInventory.class, String.class, Boolean.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_29 = ajc$sjp("createTemplateFromVolume", PrimaryStorageInventory.class, VolumeInventory.class, ImageInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_30 = ajc$sjp("doCreateTemplateFromVolume", String.class, PrimaryStorageInventory.class, String.class, ImageInventory.class, String.class, Boolean.class, HostInventory.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_31 = ajc$sjp("mergeSnapshotToVolume", PrimaryStorageInventory.class, VolumeSnapshotInventory.class, VolumeInventory.class, boolean.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_32 = ajc$sjp("remount", PrimaryStorageInventory.class, String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_33 = ajc$sjp("updateMountPoint", PrimaryStorageInventory.class, String.class, String.class, String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_34 = ajc$sjp("handle", CleanupVmInstanceMetadataOnPrimaryStorageMsg.class, String.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_35 = ajc$sjp("handle", CleanupAllVmMetadataOnPrimaryStorageMsg.class, String.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_36 = ajc$sjp("handle", RebaseVolumeBackingFileOnPrimaryStorageMsg.class, String.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_37 = ajc$sjp("handle", EncryptVolumeBitsOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_38 = ajc$sjp("handle", PrimaryStorageInventory.class, ConvertVolumeEncryptionOnPrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_39 = ajc$sjp("lambda$0", PrimaryStorageInventory.class, List.class, String.class, WhileCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_40 = ajc$sjp("lambda$1", PrimaryStorageInventory.class, AtomicBoolean.class, List.class, String.class, WhileCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_41 = ajc$sjp("lambda$3", GetVolumeBackingChainFromPrimaryStorageMsg.class, PrimaryStorageInventory.class, HostInventory.class, ReturnValueCompletion.class, GetVolumeBackingChainFromPrimaryStorageReply.class, String.class, WhileCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_42 = ajc$sjp("lambda$6", PrimaryStorageInventory.class, List.class, String.class, WhileCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_43 = ajc$sjp("lambda$5", HostInventory.class, List.class, PrimaryStorageVO.class, WhileCompletion.class);

    /**
     * The source of hosts, storage records and cluster attachments; each lookup goes to it again
     * rather than to a cached copy.
     */
    private final DatabaseFacade dbf;
    /**
     * Delivers every agent command, either through call or, for the callbacks of the numbered
     * classes, directly.
     */
    private final KvmCommandSender sender;

    public NfsPrimaryStorageKVMBackend(DatabaseFacade dbf, KvmCommandSender sender) {
        this.dbf = dbf;
        this.sender = sender;
    }

    /**
     * Every signature made here is a public method of this class returning void, with an array of
     * null parameter names as long as the parameter types and no declared exceptions.
     */
    private static JoinPoint.StaticPart ajc$sjp(String name, Class<?>... parameterTypes) {
        return ajc$factory.makeSJP(JoinPoint.METHOD_EXECUTION, ajc$factory.makeMethodSig(Modifier.PUBLIC, name,
                NfsPrimaryStorageKVMBackend.class, parameterTypes, new String[parameterTypes.length], new Class[0], void.class), 0);
    }

    @Override
    public String getHypervisorType() {
        return KVM_HYPERVISOR_TYPE;
    }

    // ---- helpers

    private static List<String> connectedHostUuids(List<HostInventory> hosts) {
        // A host is kept only if its status equals HOST_CONNECTED and its hypervisor type is KVM.
        // The constants sit on the left of equals, so a host with a null status or type is dropped
        // rather than throwing. The input order is kept, and an empty input gives an empty list.
        return hosts.stream()
                .filter(h -> NfsPrimaryStorage.HOST_CONNECTED.equals(h.getStatus()) && KVM_HYPERVISOR_TYPE.equals(h.getHypervisorType()))
                .map(HostInventory::getUuid).collect(Collectors.toList());
    }

    /**
     * Hosts of all the given clusters come from one dbf query, then go through the same filter.
     */
    private List<String> connectedHostUuids(Collection<String> clusterUuids) {
        return connectedHostUuids(dbf.listHosts(clusterUuids));
    }

    /**
     * Shared by findConnectedHost, which throws it, and pingFilterStep, which fails the completion
     * with it.
     */
    private static ErrorCode noConnectedHost(PrimaryStorageInventory inv) {
        return Platform.operr("no connected KVM host in the clusters attached to the NFS primary storage[uuid:%s]", inv.getUuid());
    }

    private HostInventory findConnectedHost(PrimaryStorageInventory inv) {
        // Takes the first connected KVM host in the order dbf lists them, so the same host tends
        // to carry every command for a storage.
        List<String> hostUuids = connectedHostUuids(inv.getAttachedClusterUuids());
        if (hostUuids.isEmpty()) {
            // Thrown rather than passed to a completion, so a caller that looks up the host before
            // building its command sends nothing when no host is connected. In the advised methods
            // the throw happens inside the AsyncSafeAspect around advice.
            throw new OperationFailureException(noConnectedHost(inv));
        }
        // Only the uuid comes from the filtered list; the host is read again from dbf.
        return dbf.findHost(hostUuids.get(0));
    }

    /** The named host, or a connected host of the storage's clusters when none is named. */
    private HostInventory getHost(PrimaryStorageInventory inv, String hostUuid) {
        if (hostUuid == null) {
            return findConnectedHost(inv);
        }
        // A named host is used whatever its status or hypervisor type; only its existence is
        // checked.
        HostInventory host = dbf.findHost(hostUuid);
        if (host == null) {
            throw new OperationFailureException(Platform.operr("cannot find the host[uuid:%s]", hostUuid));
        }
        return host;
    }

    private PrimaryStorageInventory getInventory(String primaryStorageUuid) {
        // Used where only a storage uuid is at hand: the destination of a migration and the
        // storage of an encryption request.
        return PrimaryStorageInventory.valueOf(dbf.findPrimaryStorage(primaryStorageUuid));
    }

    /**
     * Example: mount path /mnt/ps, type Root and uuid abc give
     * /mnt/ps/rootVolumes/vol-abc/abc.qcow2. Memory maps to memoryVolumes, and any other type,
     * null included, to dataVolumes.
     */
    static String getVolumeInstallPath(String mountPath, String volumeType, String volumeUuid) {
        String folder = "Root".equals(volumeType) ? "rootVolumes" : "Memory".equals(volumeType) ? "memoryVolumes" : "dataVolumes";
        return String.format("%s/%s/vol-%s/%s.qcow2", mountPath, folder, volumeUuid, volumeUuid);
    }

    static String getImageCacheInstallPath(String mountPath, String imageUuid) {
        // Example: /mnt/ps and img1 give /mnt/ps/imagecache/template/img1/img1.qcow2. The file
        // name is the image uuid plus .qcow2, which is what the root image lookup reads back from
        // the base of a backing chain.
        return String.format("%s/imagecache/template/%s/%s.qcow2", mountPath, imageUuid, imageUuid);
    }

    static String getTemplateInstallPath(String mountPath, String imageUuid) {
        // Example: /mnt/ps and img1 give /mnt/ps/templateWorkspace/image-img1/img1.qcow2.
        return String.format("%s/templateWorkspace/image-%s/%s.qcow2", mountPath, imageUuid, imageUuid);
    }

    static String getVmMetadataFolder(String mountPath) {
        // Every per-VM metadata file sits in this one folder, so deleting the folder removes them
        // all.
        return mountPath + "/vmMetadata";
    }

    static String getFolder(String path) {
        // Example: /a/b/c.qcow2 gives /a/b. The path must contain a slash: with none, lastIndexOf
        // gives -1 and substring(0, -1) throws.
        return path.substring(0, path.lastIndexOf('/'));
    }

    static String getFileName(String path) {
        // Example: /a/b/c.qcow2 gives c.qcow2; with no slash, -1 + 1 is 0 and the whole string
        // comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private <T> void call(HostInventory host, String path, Object cmd, Class<T> rspClass, AsyncBackup backup,
                          Consumer<T> done, Consumer<ErrorCode> failed) {
        // The agent's answer is turned into rspClass before done sees it; failures go to failed.
        // The backup goes to NfsPrimaryStorage.completion alongside the two callbacks.
        sender.send(host, path, cmd, NfsPrimaryStorage.completion(backup, wrapper -> done.accept(wrapper.getResponse(rspClass)), failed));
    }

    private <T> void call(HostInventory host, String path, Object cmd, Class<T> rspClass, ReturnValueCompletion<?> completion, Consumer<T> done) {
        // The caller's completion is both the backup and the failure target, so an agent error
        // reaches the caller unchanged.
        call(host, path, cmd, rspClass, completion, done, completion::fail);
    }

    private <T> void call(HostInventory host, String path, Object cmd, Class<T> rspClass, Completion completion, Consumer<T> done) {
        // Same as the overload above, for completions that return no value.
        call(host, path, cmd, rspClass, completion, done, completion::fail);
    }

    // ---- volumes

    public void createMemoryVolume(PrimaryStorageInventory inv, VolumeInventory volume, ReturnValueCompletion<VolumeInventory> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inv, volume, completion});
        // The call becomes a JoinPoint holding its arguments, and the around advice gets a closure
        // of this instance, the arguments and that JoinPoint. The other methods built this way
        // follow the same shape, with their own static part and closure.
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure5(new Object[]{this, inv, volume, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createMemoryVolume_aroundBody4(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, VolumeInventory volume,
                                                     ReturnValueCompletion<VolumeInventory> completion, JoinPoint jp) {
        // A host is picked only here; when none is connected the throw comes before any command.
        // The volume's own type chooses the folder, so a type of Memory lands in memoryVolumes.
        ajc$this.instantiateVolume(inv, ajc$this.findConnectedHost(inv), volume, completion);
    }

    public void instantiateVolume(PrimaryStorageInventory inv, HostInventory host, VolumeInventory volume, ReturnValueCompletion<VolumeInventory> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_20, this, this, new Object[]{inv, host, volume, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure51(new Object[]{this, inv, host, volume, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void instantiateVolume_aroundBody50(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, HostInventory host,
                                                     VolumeInventory volume, ReturnValueCompletion<VolumeInventory> completion, JoinPoint jp) {
        CreateVolumeCmd cmd = new CreateVolumeCmd();
        // The path follows the storage's layout for the volume's type. No backing file is set, so
        // the agent makes an empty file of the given size.
        cmd.installPath = getVolumeInstallPath(inv.getMountPath(), volume.getType(), volume.getUuid());
        cmd.size = volume.getSize();
        ajc$this.call(host, CREATE_VOLUME_PATH, cmd, VolumeRsp.class, completion, rsp -> {
            // The install path comes from the agent's answer, not from cmd, and is written into
            // the caller's volume object before that same object goes back.
            volume.setInstallPath(rsp.installPath);
            completion.success(volume);
        });
    }

    public void createVolumeFromImageCache(PrimaryStorageInventory inv, ImageInventory image, ImageCacheInventory imageCache, VolumeInventory volume,
                                           HostInventory host, ReturnValueCompletion<VolumeInventory> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_27, this, this, new Object[]{inv, image, imageCache, volume, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure67(new Object[]{this, inv, image, imageCache, volume, host, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createVolumeFromImageCache_aroundBody66(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, ImageInventory image,
                                                              ImageCacheInventory imageCache, VolumeInventory volume, HostInventory host,
                                                              ReturnValueCompletion<VolumeInventory> completion, JoinPoint jp) {
        CreateVolumeCmd cmd = new CreateVolumeCmd();
        cmd.installPath = getVolumeInstallPath(inv.getMountPath(), volume.getType(), volume.getUuid());
        // The image cache file becomes the backing file, and no size is set here. As in
        // instantiateVolume, the agent's path is written into the volume that goes back.
        cmd.backingFile = imageCache.getInstallUrl();
        ajc$this.call(host, CREATE_VOLUME_PATH, cmd, VolumeRsp.class, completion, rsp -> {
            volume.setInstallPath(rsp.installPath);
            completion.success(volume);
        });
    }

    /** A new file in the volume's folder, on top of the backing file; the completion gets its path. */
    private void createOnTopInVolumeFolder(HostInventory host, VolumeInventory volume, String backingFile, ReturnValueCompletion<String> completion) {
        CreateVolumeCmd cmd = new CreateVolumeCmd();
        // The new file goes in the folder of the volume's current file, not in the layout path,
        // and gets a random name: a UUID without its dashes, 32 hex digits. Example:
        // /mnt/ps/rootVolumes/vol-abc/abc.qcow2 gives /mnt/ps/rootVolumes/vol-abc/ followed by 32
        // hex digits and .qcow2.
        cmd.installPath = String.format("%s/%s.qcow2", getFolder(volume.getInstallPath()), UUID.randomUUID().toString().replace("-", ""));
        cmd.backingFile = backingFile;
        // Only the agent's path goes back; the volume inventory is not changed here.
        call(host, CREATE_VOLUME_PATH, cmd, VolumeRsp.class, completion, rsp -> completion.success(rsp.installPath));
    }

    public void revertVolumeFromSnapshot(VolumeSnapshotInventory snapshot, VolumeInventory volume, HostInventory host, ReturnValueCompletion<String> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_25, this, this, new Object[]{snapshot, volume, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure63(new Object[]{this, snapshot, volume, host, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void revertVolumeFromSnapshot_aroundBody62(NfsPrimaryStorageKVMBackend ajc$this, VolumeSnapshotInventory snapshot, VolumeInventory volume,
                                                            HostInventory host, ReturnValueCompletion<String> completion, JoinPoint jp) {
        // The snapshot's file becomes the backing file of a new file beside the volume's current
        // one, which is left as it is.
        ajc$this.createOnTopInVolumeFolder(host, volume, snapshot.getPrimaryStorageInstallPath(), completion);
    }

    public void resetRootVolumeFromImage(VolumeInventory volume, HostInventory host, ReturnValueCompletion<String> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_26, this, this, new Object[]{volume, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure65(new Object[]{this, volume, host, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void resetRootVolumeFromImage_aroundBody64(NfsPrimaryStorageKVMBackend ajc$this, VolumeInventory volume, HostInventory host,
                                                            ReturnValueCompletion<String> completion, JoinPoint jp) {
        // The mount path comes from the database record of the volume's own storage, since no
        // storage inventory is passed in.
        String mountPath = ajc$this.dbf.findPrimaryStorage(volume.getPrimaryStorageUuid()).getMountPath();
        // The backing file is the image cache path built from the volume's root image uuid, so
        // that cache must be at the layout path on this storage.
        ajc$this.createOnTopInVolumeFolder(host, volume, getImageCacheInstallPath(mountPath, volume.getRootImageUuid()), completion);
    }

    @Override
    public void handle(PrimaryStorageInventory inv, CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg,
                       ReturnValueCompletion<CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure23(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody22(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg,
                                          ReturnValueCompletion<CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply> completion, JoinPoint jp) {
        // The host is found before the completion is built, so with no connected host nothing is
        // sent.
        HostInventory host = ajc$this.findConnectedHost(inv);
        // Always under dataVolumes, whatever the new volume will be used as.
        String installPath = getVolumeInstallPath(inv.getMountPath(), "Data", msg.getVolumeUuid());
        // Adapts the agent's VolumeRsp into the reply: path, virtual size and actual size from the
        // agent, and the incremental flag copied from the message. Failures go to completion.fail
        // unchanged.
        ReturnValueCompletion<VolumeRsp> created = NfsPrimaryStorage.completion(completion, rsp -> {
            CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply reply = new CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply();
            reply.setInstallPath(rsp.installPath);
            reply.setSize(rsp.size);
            reply.setActualSize(rsp.actualSize);
            reply.setIncremental(msg.isIncremental());
            completion.success(reply);
        }, completion::fail);
        // Incremental gives a thin file whose backing file is the snapshot's file; otherwise the
        // snapshot's bits are copied whole.
        if (msg.isIncremental()) {
            ajc$this.createIncrementalVolumeFromSnapshot(msg.getSnapshot(), installPath, inv, host, created);
        } else {
            ajc$this.createNormalVolumeFromSnapshot(msg.getSnapshot(), installPath, inv, host, created);
        }
    }

    @Override
    public void handle(PrimaryStorageInventory inv, CreateTemporaryVolumeFromSnapshotMsg msg, ReturnValueCompletion<CreateTemporaryVolumeFromSnapshotReply> completion) {
        // This handler is not advised, so when findConnectedHost throws, the exception reaches the
        // caller directly. A temporary volume is always a full copy, never incremental.
        String installPath = getVolumeInstallPath(inv.getMountPath(), "Data", msg.getTemporaryVolumeUuid());
        createNormalVolumeFromSnapshot(msg.getSnapshot(), installPath, inv, findConnectedHost(inv), NfsPrimaryStorage.completion(completion, (VolumeRsp rsp) -> {
            CreateTemporaryVolumeFromSnapshotReply reply = new CreateTemporaryVolumeFromSnapshotReply();
            reply.setInstallPath(rsp.installPath);
            reply.setSize(rsp.size);
            reply.setActualSize(rsp.actualSize);
            completion.success(reply);
        }, completion::fail));
    }

    public void createNormalVolumeFromSnapshot(VolumeSnapshotInventory snapshot, String installPath, PrimaryStorageInventory inv, HostInventory host,
                                               ReturnValueCompletion<VolumeRsp> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, new Object[]{snapshot, installPath, inv, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure25(new Object[]{this, snapshot, installPath, inv, host, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createNormalVolumeFromSnapshot_aroundBody24(NfsPrimaryStorageKVMBackend ajc$this, VolumeSnapshotInventory snapshot, String installPath,
                                                                  PrimaryStorageInventory inv, HostInventory host, ReturnValueCompletion<VolumeRsp> completion, JoinPoint jp) {
        CopyBitsCmd cmd = new CopyBitsCmd();
        // A full copy of the snapshot's file to installPath; the new file does not depend on the
        // snapshot. inv is not read here.
        cmd.srcPath = snapshot.getPrimaryStorageInstallPath();
        cmd.dstPath = installPath;
        // The agent's VolumeRsp goes to the completion unchanged.
        ajc$this.call(host, COPY_PATH, cmd, VolumeRsp.class, completion, completion::success);
    }

    public void createIncrementalVolumeFromSnapshot(VolumeSnapshotInventory snapshot, String installPath, PrimaryStorageInventory inv, HostInventory host,
                                                    ReturnValueCompletion<VolumeRsp> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{snapshot, installPath, inv, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure27(new Object[]{this, snapshot, installPath, inv, host, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createIncrementalVolumeFromSnapshot_aroundBody26(NfsPrimaryStorageKVMBackend ajc$this, VolumeSnapshotInventory snapshot, String installPath,
                                                                       PrimaryStorageInventory inv, HostInventory host, ReturnValueCompletion<VolumeRsp> completion, JoinPoint jp) {
        CreateVolumeCmd cmd = new CreateVolumeCmd();
        cmd.installPath = installPath;
        // The snapshot's file becomes the backing file, so the new volume depends on it staying in
        // place.
        cmd.backingFile = snapshot.getPrimaryStorageInstallPath();
        ajc$this.call(host, CREATE_VOLUME_PATH, cmd, VolumeRsp.class, completion, completion::success);
    }

    public void createImageCacheFromVolumeResource(PrimaryStorageInventory inv, String volumeResourceInstallPath, ImageInventory image, String volumeUuid,
                                                   Boolean incremental, ReturnValueCompletion<VolumeRsp> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_28, this, this, new Object[]{inv, volumeResourceInstallPath, image, volumeUuid, incremental, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure69(new Object[]{this, inv, volumeResourceInstallPath, image, volumeUuid, incremental, completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createImageCacheFromVolumeResource_aroundBody68(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String volumeResourceInstallPath,
                                                                      ImageInventory image, String volumeUuid, Boolean incremental,
                                                                      ReturnValueCompletion<VolumeRsp> completion, JoinPoint jp) {
        // The target is the image's cache path on this storage, and the caller's incremental flag
        // is passed through.
        ajc$this.doCreateTemplateFromVolume(volumeUuid, inv, volumeResourceInstallPath, image, getImageCacheInstallPath(inv.getMountPath(), image.getUuid()),
                incremental, ajc$this.findConnectedHost(inv), completion);
    }

    public void createTemplateFromVolume(PrimaryStorageInventory inv, VolumeInventory volume, ImageInventory image, ReturnValueCompletion<VolumeRsp> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_29, this, this, new Object[]{inv, volume, image, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure71(new Object[]{this, inv, volume, image, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void createTemplateFromVolume_aroundBody70(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, VolumeInventory volume,
                                                            ImageInventory image, ReturnValueCompletion<VolumeRsp> completion, JoinPoint jp) {
        // The target is the template workspace path, and incremental is always false, so the whole
        // chain is copied.
        ajc$this.doCreateTemplateFromVolume(volume.getUuid(), inv, volume.getInstallPath(), image, getTemplateInstallPath(inv.getMountPath(), image.getUuid()),
                false, ajc$this.findConnectedHost(inv), completion);
    }

    /** Copies the volume's bits to the template's install path: only its own bits on top of its backing file when incremental. */
    public void doCreateTemplateFromVolume(String volumeUuid, PrimaryStorageInventory inv, String volumeInstallPath, ImageInventory image, String installPath,
                                           Boolean incremental, HostInventory host, ReturnValueCompletion<VolumeRsp> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_30, this, this, new Object[]{volumeUuid, inv, volumeInstallPath, image, installPath, incremental, host, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure73(new Object[]{this, volumeUuid, inv, volumeInstallPath, image, installPath, incremental, host, completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void doCreateTemplateFromVolume_aroundBody72(NfsPrimaryStorageKVMBackend ajc$this, String volumeUuid, PrimaryStorageInventory inv,
                                                              String volumeInstallPath, ImageInventory image, String installPath, Boolean incremental,
                                                              HostInventory host, ReturnValueCompletion<VolumeRsp> completion, JoinPoint jp) {
        CopyBitsCmd cmd = new CopyBitsCmd();
        cmd.srcPath = volumeInstallPath;
        cmd.dstPath = installPath;
        // Boolean.TRUE.equals turns a null incremental into false.
        cmd.incremental = Boolean.TRUE.equals(incremental);
        ajc$this.call(host, COPY_PATH, cmd, VolumeRsp.class, completion, rsp -> {
            // The agent's path is logged, not the installPath that was asked for.
            logger.info(String.format("created the template of image %s from volume %s at %s", image.getUuid(), volumeUuid, rsp.installPath));
            completion.success(rsp);
        });
    }

    public void mergeSnapshotToVolume(PrimaryStorageInventory inv, VolumeSnapshotInventory snapshot, VolumeInventory volume, boolean fullRebase, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_31, this, this, new Object[]{inv, snapshot, volume, Conversions.booleanObject(fullRebase), completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure75(new Object[]{this, inv, snapshot, volume, Conversions.booleanObject(fullRebase), completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** The volume takes its chain's bits down to the snapshot and the snapshot's backing file; with a full rebase, all of them and no backing file. */
    static final void mergeSnapshotToVolume_aroundBody74(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, VolumeSnapshotInventory snapshot,
                                                         VolumeInventory volume, boolean fullRebase, Completion completion, JoinPoint jp) {
        PullVolumeCmd cmd = new PullVolumeCmd();
        cmd.installPath = volume.getInstallPath();
        // A full rebase or a null snapshot both give null, which sends no snapshot path to the
        // agent. Example: fullRebase false with a snapshot at /x/s.qcow2 sends /x/s.qcow2.
        cmd.snapshotInstallPath = fullRebase || snapshot == null ? null : snapshot.getPrimaryStorageInstallPath();
        // inv only picks the host; the paths come from the volume and the snapshot.
        ajc$this.call(ajc$this.findConnectedHost(inv), PULL_VOLUME_PATH, cmd, AgentResponse.class, completion, rsp -> completion.success());
    }

    @Override
    public void handle(PrimaryStorageInventory inv, CommitVolumeSnapshotOnPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion) {
        CommitVolumeCmd cmd = new CommitVolumeCmd();
        cmd.installPath = msg.getVolume().getInstallPath();
        // The response is read as a VolumeRsp, but none of its fields reach the reply, which is an
        // empty MessageReply.
        call(findConnectedHost(inv), COMMIT_VOLUME_PATH, cmd, VolumeRsp.class, completion, rsp -> completion.success(new MessageReply()));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, ChangeVolumeTypeOnPrimaryStorageMsg msg, ReturnValueCompletion<ChangeVolumeTypeOnPrimaryStorageReply> completion) {
        VolumeInventory volume = msg.getVolume();
        MoveBitsCmd cmd = new MoveBitsCmd();
        cmd.srcPath = volume.getInstallPath();
        // The new path is the target type's folder from the layout plus the current file name.
        // Example: /mnt/ps/rootVolumes/vol-abc/abc.qcow2 changed to Data becomes
        // /mnt/ps/dataVolumes/vol-abc/abc.qcow2.
        cmd.dstPath = getFolder(getVolumeInstallPath(inv.getMountPath(), msg.getTargetType(), volume.getUuid())) + "/" + getFileName(volume.getInstallPath());
        call(findConnectedHost(inv), MOVE_PATH, cmd, AgentResponse.class, completion, rsp -> {
            // The message's volume object is changed only after the agent has moved the file, and
            // it is the object that goes back in the reply.
            volume.setInstallPath(cmd.dstPath);
            volume.setType(msg.getTargetType());
            ChangeVolumeTypeOnPrimaryStorageReply reply = new ChangeVolumeTypeOnPrimaryStorageReply();
            reply.setVolume(volume);
            completion.success(reply);
        });
    }

    // ---- sizes and backing chains

    @Override
    public void handle(PrimaryStorageInventory inv, SyncVolumeSizeOnPrimaryStorageMsg msg, ReturnValueCompletion<SyncVolumeSizeOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_11, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure31(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody30(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, SyncVolumeSizeOnPrimaryStorageMsg msg,
                                          ReturnValueCompletion<SyncVolumeSizeOnPrimaryStorageReply> completion, JoinPoint jp) {
        GetVolumeSizeCmd cmd = new GetVolumeSizeCmd();
        // The agent reports both the virtual size and the actual size of the file at this path.
        cmd.installPath = msg.getInstallPath();
        ajc$this.call(ajc$this.findConnectedHost(inv), GET_VOLUME_SIZE_PATH, cmd, VolumeRsp.class, completion, rsp -> {
            SyncVolumeSizeOnPrimaryStorageReply reply = new SyncVolumeSizeOnPrimaryStorageReply();
            reply.setSize(rsp.size);
            reply.setActualSize(rsp.actualSize);
            completion.success(reply);
        });
    }

    /** A template holds all the bits of the volume's chain in one file: the volume's virtual size. */
    @Override
    public void handle(PrimaryStorageInventory inv, EstimateVolumeTemplateSizeOnPrimaryStorageMsg msg,
                       ReturnValueCompletion<EstimateVolumeTemplateSizeOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_12, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure33(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody32(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, EstimateVolumeTemplateSizeOnPrimaryStorageMsg msg,
                                          ReturnValueCompletion<EstimateVolumeTemplateSizeOnPrimaryStorageReply> completion, JoinPoint jp) {
        GetVolumeSizeCmd cmd = new GetVolumeSizeCmd();
        cmd.installPath = msg.getInstallPath();
        ajc$this.call(ajc$this.findConnectedHost(inv), GET_VOLUME_SIZE_PATH, cmd, VolumeRsp.class, completion, rsp -> {
            EstimateVolumeTemplateSizeOnPrimaryStorageReply reply = new EstimateVolumeTemplateSizeOnPrimaryStorageReply();
            reply.setActualSize(rsp.size);
            completion.success(reply);
        });
    }

    @Override
    public void handle(PrimaryStorageInventory inv, BatchSyncVolumeSizeOnPrimaryStorageMsg msg, ReturnValueCompletion<BatchSyncVolumeSizeOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_13, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure35(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody34(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, BatchSyncVolumeSizeOnPrimaryStorageMsg msg,
                                          ReturnValueCompletion<BatchSyncVolumeSizeOnPrimaryStorageReply> completion, JoinPoint jp) {
        BatchGetVolumeSizeCmd cmd = new BatchGetVolumeSizeCmd();
        // The uuid-to-path map goes to the agent as it is; one host answers for every volume in
        // it.
        cmd.volumeUuidInstallPaths = msg.getVolumeUuidInstallPaths();
        // The message's host when it names one, otherwise the first connected host of the
        // storage's clusters.
        ajc$this.call(ajc$this.getHost(inv, msg.getHostUuid()), BATCH_GET_VOLUME_SIZE_PATH, cmd, BatchGetVolumeSizeRsp.class, completion, rsp -> {
            BatchSyncVolumeSizeOnPrimaryStorageReply reply = new BatchSyncVolumeSizeOnPrimaryStorageReply();
            // The reply holds only the actual sizes the agent reports, none of the virtual sizes.
            reply.setActualSizes(rsp.actualSizes);
            completion.success(reply);
        });
    }

    /** The image is the one whose cache is at the base of the volume's backing chain. */
    @Override
    public void handle(PrimaryStorageInventory inv, GetVolumeRootImageUuidFromPrimaryStorageMsg msg,
                       ReturnValueCompletion<GetVolumeRootImageUuidFromPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_14, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure37(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody36(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, GetVolumeRootImageUuidFromPrimaryStorageMsg msg,
                                          ReturnValueCompletion<GetVolumeRootImageUuidFromPrimaryStorageReply> completion, JoinPoint jp) {
        GetBackingChainCmd cmd = new GetBackingChainCmd();
        cmd.installPath = msg.getVolume().getInstallPath();
        ajc$this.call(ajc$this.findConnectedHost(inv), GET_BACKING_CHAIN_PATH, cmd, GetBackingChainRsp.class, completion, rsp -> {
            // A volume with no backing file fails through the completion rather than by throwing.
            if (rsp.backingChain.isEmpty()) {
                completion.fail(Platform.operr("the volume[uuid:%s] has no backing file, so no root image", msg.getVolume().getUuid()));
                return;
            }
            // The last entry of the chain is the one taken as the base. Example: a chain ending in
            // /mnt/ps/imagecache/template/img1/img1.qcow2 gives img1.qcow2.
            String base = getFileName(rsp.backingChain.get(rsp.backingChain.size() - 1));
            GetVolumeRootImageUuidFromPrimaryStorageReply reply = new GetVolumeRootImageUuidFromPrimaryStorageReply();
            // Cuts the name at its last dot, so img1.qcow2 becomes img1.
            reply.setImageUuid(base.substring(0, base.lastIndexOf('.')));
            completion.success(reply);
        });
    }

    @Override
    public void handle(PrimaryStorageInventory inv, GetVolumeBackingChainFromPrimaryStorageMsg msg,
                       ReturnValueCompletion<GetVolumeBackingChainFromPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_15, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure39(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody38(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, GetVolumeBackingChainFromPrimaryStorageMsg msg,
                                          ReturnValueCompletion<GetVolumeBackingChainFromPrimaryStorageReply> completion, JoinPoint jp) {
        // One host answers for every root path in the message.
        HostInventory host = ajc$this.getHost(inv, msg.getHostUuid());
        // Made once and handed to every step and to the final completion, so all steps work on the
        // same reply object.
        GetVolumeBackingChainFromPrimaryStorageReply reply = new GetVolumeBackingChainFromPrimaryStorageReply();
        // Each root install path becomes one step, and $30 is the completion for the whole loop.
        new While<>(msg.getRootInstallPaths())
                .each((installPath, whileCompletion) -> ajc$this.lambda$3(msg, inv, host, completion, reply, installPath, whileCompletion))
                .run(new NfsPrimaryStorageKVMBackend$30(ajc$this, completion, new AsyncBackup[0], completion, reply));
    }

    private void lambda$3(GetVolumeBackingChainFromPrimaryStorageMsg msg, PrimaryStorageInventory inv, HostInventory host, ReturnValueCompletion<?> completion,
                          GetVolumeBackingChainFromPrimaryStorageReply reply, String installPath, WhileCompletion whileCompletion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_41, this, this, new Object[]{msg, inv, host, completion, reply, installPath, whileCompletion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure121(new Object[]{this, msg, inv, host, completion, reply, installPath, whileCompletion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** One path of the backing-chain query: $29 puts its chain into the shared reply. */
    static final void lambda$3_aroundBody120(NfsPrimaryStorageKVMBackend ajc$this, GetVolumeBackingChainFromPrimaryStorageMsg msg, PrimaryStorageInventory inv,
                                             HostInventory host, ReturnValueCompletion<?> completion, GetVolumeBackingChainFromPrimaryStorageReply reply,
                                             String installPath, WhileCompletion whileCompletion, JoinPoint jp) {
        // A step sends its command through sender itself rather than call, so $29 gets the raw
        // KvmResponseWrapper or ErrorCode. $29 also holds the path and this step's
        // WhileCompletion.
        GetBackingChainCmd cmd = new GetBackingChainCmd();
        cmd.installPath = installPath;
        ajc$this.sender.send(host, GET_BACKING_CHAIN_PATH, cmd,
                new NfsPrimaryStorageKVMBackend$29(ajc$this, completion, new AsyncBackup[0], reply, installPath, whileCompletion));
    }

    // ---- bits to and from other places

    @Override
    public void handle(PrimaryStorageInventory inv, NfsToNfsMigrateBitsMsg msg, ReturnValueCompletion<NfsToNfsMigrateBitsReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_16, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure41(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody40(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, NfsToNfsMigrateBitsMsg msg,
                                          ReturnValueCompletion<NfsToNfsMigrateBitsReply> completion, JoinPoint jp) {
        // The destination storage is read from the database by the uuid in the message.
        PrimaryStorageInventory dstPsInv = ajc$this.getInventory(msg.getDstPrimaryStorageUuid());
        NfsToNfsMigrateBitsCmd cmd = new NfsToNfsMigrateBitsCmd();
        cmd.srcFolderPath = msg.getSrcFolderPath();
        cmd.dstFolderPath = msg.getDstFolderPath();
        // The command carries the destination's URL and mount path along with the two folders.
        cmd.url = dstPsInv.getUrl();
        cmd.mountPath = dstPsInv.getMountPath();
        // The host is the message's host or the first connected host of the source storage's
        // clusters; $31 gets the destination inventory and the caller's completion.
        ajc$this.sender.send(ajc$this.getHost(inv, msg.getHostUuid()), NFS_TO_NFS_MIGRATE_BITS_PATH, cmd,
                new NfsPrimaryStorageKVMBackend$31(ajc$this, completion, new AsyncBackup[0], dstPsInv, completion));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, NfsRebaseVolumeBackingFileMsg msg, ReturnValueCompletion<NfsRebaseVolumeBackingFileReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_17, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure43(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** The message goes to the destination storage: the copied volumes' backing files move from the source's mount path to its own. */
    static final void handle_aroundBody42(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, NfsRebaseVolumeBackingFileMsg msg,
                                          ReturnValueCompletion<NfsRebaseVolumeBackingFileReply> completion, JoinPoint jp) {
        NfsRebaseVolumeBackingFileCmd cmd = new NfsRebaseVolumeBackingFileCmd();
        cmd.srcPsMountPath = msg.getSrcPsMountPath();
        // The destination mount path is this storage's own, while the source's comes from the
        // message.
        cmd.dstPsMountPath = inv.getMountPath();
        cmd.dstVolumeFolderPath = msg.getDstVolumeFolderPath();
        cmd.dstImageCacheTemplateFolderPath = msg.getDstImageCacheTemplateFolderPath();
        // sender.send takes two callbacks here: $32 and $33, which gets the message and the
        // caller's completion.
        ajc$this.sender.send(ajc$this.getHost(inv, msg.getHostUuid()), NFS_REBASE_VOLUME_BACKING_FILE_PATH, cmd, new NfsPrimaryStorageKVMBackend$32(ajc$this),
                new NfsPrimaryStorageKVMBackend$33(ajc$this, completion, new AsyncBackup[0], msg, completion));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, UploadBitsToBackupStorageMsg msg, ReturnValueCompletion<UploadBitsToBackupStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure29(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody28(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, UploadBitsToBackupStorageMsg msg,
                                          ReturnValueCompletion<UploadBitsToBackupStorageReply> completion, JoinPoint jp) {
        CopyBitsCmd cmd = new CopyBitsCmd();
        // The copy goes from the primary storage file to the backup storage install path on one
        // host.
        cmd.srcPath = msg.getPrimaryStorageInstallPath();
        cmd.dstPath = msg.getBackupStorageInstallPath();
        // None of the VolumeRsp fields are read; the reply is empty.
        ajc$this.call(ajc$this.getHost(inv, msg.getHostUuid()), COPY_PATH, cmd, VolumeRsp.class, completion,
                rsp -> completion.success(new UploadBitsToBackupStorageReply()));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, DownloadBitsFromKVMHostToPrimaryStorageMsg msg,
                       ReturnValueCompletion<DownloadBitsFromKVMHostToPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure17(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** The host that mounts the storage fetches the file from the source host. */
    static final void handle_aroundBody16(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, DownloadBitsFromKVMHostToPrimaryStorageMsg msg,
                                          ReturnValueCompletion<DownloadBitsFromKVMHostToPrimaryStorageReply> completion, JoinPoint jp) {
        DownloadBitsFromKvmHostCmd cmd = new DownloadBitsFromKvmHostCmd();
        // The source host is resolved first, and only its management IP goes into the command; a
        // missing host throws before anything is sent.
        cmd.hostname = ajc$this.getHost(inv, msg.getSrcHostUuid()).getManagementIp();
        cmd.srcInstallPath = msg.getSrcInstallPath();
        cmd.primaryStorageInstallPath = msg.getPrimaryStorageInstallPath();
        // The command goes to the message's host, not to the source host.
        ajc$this.call(ajc$this.getHost(inv, msg.getHostUuid()), DOWNLOAD_BITS_FROM_KVM_HOST_PATH, cmd, AgentResponse.class, completion,
                rsp -> completion.success(new DownloadBitsFromKVMHostToPrimaryStorageReply()));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, GetDownloadBitsFromKVMHostProgressMsg msg,
                       ReturnValueCompletion<GetDownloadBitsFromKVMHostProgressReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure21(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody20(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, GetDownloadBitsFromKVMHostProgressMsg msg,
                                          ReturnValueCompletion<GetDownloadBitsFromKVMHostProgressReply> completion, JoinPoint jp) {
        GetDownloadBitsProgressCmd cmd = new GetDownloadBitsProgressCmd();
        // The volume paths go to the agent as they are.
        cmd.volumePaths = msg.getVolumePaths();
        ajc$this.call(ajc$this.getHost(inv, msg.getHostUuid()), GET_DOWNLOAD_BITS_PROGRESS_PATH, cmd, GetDownloadBitsProgressRsp.class, completion, rsp -> {
            GetDownloadBitsFromKVMHostProgressReply reply = new GetDownloadBitsFromKVMHostProgressReply();
            // Only the agent's total size reaches the reply.
            reply.setTotalSize(rsp.totalSize);
            completion.success(reply);
        });
    }

    @Override
    public void handle(PrimaryStorageInventory inv, CancelDownloadBitsFromKVMHostToPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure19(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody18(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, CancelDownloadBitsFromKVMHostToPrimaryStorageMsg msg,
                                          ReturnValueCompletion<MessageReply> completion, JoinPoint jp) {
        CancelDownloadBitsCmd cmd = new CancelDownloadBitsCmd();
        // The download is named only by its install path on this storage.
        cmd.primaryStorageInstallPath = msg.getPrimaryStorageInstallPath();
        ajc$this.call(ajc$this.getHost(inv, msg.getHostUuid()), CANCEL_DOWNLOAD_BITS_PATH, cmd, AgentResponse.class, completion,
                rsp -> completion.success(new MessageReply()));
    }

    // ---- the storage itself

    @Override
    public void getPhysicalCapacity(PrimaryStorageInventory inv, ReturnValueCompletion<PhysicalCapacityUsage> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_18, this, this, inv, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure45(new Object[]{this, inv, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void getPhysicalCapacity_aroundBody44(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv,
                                                       ReturnValueCompletion<PhysicalCapacityUsage> completion, JoinPoint jp) {
        GetCapacityCmd cmd = new GetCapacityCmd();
        // The agent is asked about this storage's mount path, and its total and available capacity
        // become the usage.
        cmd.mountPath = inv.getMountPath();
        ajc$this.call(ajc$this.findConnectedHost(inv), GET_CAPACITY_PATH, cmd, GetCapacityRsp.class, completion, rsp -> {
            PhysicalCapacityUsage usage = new PhysicalCapacityUsage();
            usage.setTotalPhysicalSize(rsp.totalCapacity);
            usage.setAvailablePhysicalSize(rsp.availableCapacity);
            completion.success(usage);
        });
    }

    public void checkIsBitsExisting(PrimaryStorageInventory inv, String installPath, ReturnValueCompletion<Boolean> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_19, this, this, new Object[]{inv, installPath, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure47(new Object[]{this, inv, installPath, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void checkIsBitsExisting_aroundBody46(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String installPath,
                                                       ReturnValueCompletion<Boolean> completion, JoinPoint jp) {
        CheckBitsCmd cmd = new CheckBitsCmd();
        cmd.path = installPath;
        // The reply is the agent's existing flag and nothing more.
        ajc$this.call(ajc$this.findConnectedHost(inv), CHECK_BITS_PATH, cmd, CheckBitsRsp.class, completion, rsp -> completion.success(rsp.existing));
    }

    @SuppressWarnings("unchecked")
    public List<PrimaryStorageInventory> getPrimaryStorageForHost(String hostUuid) {
        // A synchronous method: the second around advice of AsyncSafeAspect returns the result as
        // an Object, which is cast back. No JoinPoint is built for it.
        return (List<PrimaryStorageInventory>) AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$2$7b3d9e41(this,
                new NfsPrimaryStorageKVMBackend$AjcClosure49(new Object[]{this, hostUuid}));
    }

    static final List<PrimaryStorageInventory> getPrimaryStorageForHost_aroundBody48(NfsPrimaryStorageKVMBackend ajc$this, String hostUuid) {
        // The host found by uuid goes straight into the advised getPrimaryStorageHostShouldMount,
        // and each storage record becomes an inventory.
        return ajc$this.getPrimaryStorageHostShouldMount(ajc$this.dbf.findHost(hostUuid)).stream()
                .map(PrimaryStorageInventory::valueOf).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    public List<PrimaryStorageVO> getPrimaryStorageHostShouldMount(HostInventory host) {
        return (List<PrimaryStorageVO>) AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$2$7b3d9e41(this,
                new NfsPrimaryStorageKVMBackend$AjcClosure53(new Object[]{this, host}));
    }

    /** The NFS primary storages attached to the host's cluster. */
    static final List<PrimaryStorageVO> getPrimaryStorageHostShouldMount_aroundBody52(NfsPrimaryStorageKVMBackend ajc$this, HostInventory host) {
        return ajc$this.dbf.listPrimaryStoragesAttachedTo(host.getClusterUuid()).stream()
                .filter(vo -> NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE.equals(vo.getType())).collect(Collectors.toList());
    }

    public void delete(PrimaryStorageInventory inv, String installPath, boolean folder, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_21, this, this, new Object[]{inv, installPath, Conversions.booleanObject(folder), completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure55(new Object[]{this, inv, installPath, Conversions.booleanObject(folder), completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void delete_aroundBody54(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String installPath, boolean folder,
                                          Completion completion, JoinPoint jp) {
        DeleteCmd cmd = new DeleteCmd();
        cmd.installPath = installPath;
        // True deletes a folder, false a single file.
        cmd.folder = folder;
        ajc$this.call(ajc$this.findConnectedHost(inv), DELETE_PATH, cmd, AgentResponse.class, completion, rsp -> completion.success());
    }

    public void delete(PrimaryStorageInventory inv, String installPath, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_22, this, this, new Object[]{inv, installPath, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure57(new Object[]{this, inv, installPath, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void delete_aroundBody56(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String installPath, Completion completion, JoinPoint jp) {
        // Goes through the advised four-argument delete, so the advice runs again around that
        // call.
        ajc$this.delete(inv, installPath, false, completion);
    }

    @Override
    public void deleteFolder(PrimaryStorageInventory inv, String path, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_23, this, this, new Object[]{inv, path, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure59(new Object[]{this, inv, path, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void deleteFolder_aroundBody58(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String path, Completion completion, JoinPoint jp) {
        // The same delete with folder set to true.
        ajc$this.delete(inv, path, true, completion);
    }

    @Override
    public void unlink(PrimaryStorageInventory inv, String installPath, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_24, this, this, new Object[]{inv, installPath, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure61(new Object[]{this, inv, installPath, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void unlink_aroundBody60(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String installPath, Completion completion, JoinPoint jp) {
        // The same file delete as the two-argument delete.
        ajc$this.delete(inv, installPath, false, completion);
    }

    // ---- ping

    public void ping(PrimaryStorageInventory inv, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, inv, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure7(new Object[]{this, inv, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void ping_aroundBody6(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, Completion completion, JoinPoint jp) {
        // Paging starts at offset 0 with PING_HOSTS_PAGE_SIZE hosts per page.
        ajc$this.pingFilterStep(inv, 0, PING_HOSTS_PAGE_SIZE, completion);
    }

    public void pingFilterStep(PrimaryStorageInventory inv, int offset, int limit, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{inv, Conversions.intObject(offset), Conversions.intObject(limit), completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure9(new Object[]{this, inv, Conversions.intObject(offset), Conversions.intObject(limit), completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** Looks through the hosts of the attached clusters a page at a time; the first page holding connected hosts pings from them. */
    static final void pingFilterStep_aroundBody8(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, int offset, int limit,
                                                 Completion completion, JoinPoint jp) {
        // The host list is read again at each step, so pages follow the list as it is at that
        // moment.
        List<HostInventory> hosts = ajc$this.dbf.listHosts(inv.getAttachedClusterUuids());
        // Both bounds are clamped to the list size, so subList never goes past the end. Example:
        // 23 hosts at offset 20 with limit 10 give hosts 20 to 22.
        List<HostInventory> page = hosts.subList(Math.min(offset, hosts.size()), Math.min(offset + limit, hosts.size()));
        List<String> connected = connectedHostUuids(page);
        if (!connected.isEmpty()) {
            ajc$this.doPing(connected, inv, completion);
        } else if (offset + limit < hosts.size()) {
            ajc$this.pingFilterStep(inv, offset + limit, limit, completion);
        } else {
            completion.fail(noConnectedHost(inv));
        }
    }

    public void doPing(List<String> hostUuids, PrimaryStorageInventory inv, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{hostUuids, inv, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure13(new Object[]{this, hostUuids, inv, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** Pings from the hosts one after another until one reaches the mount; when none does, fails with each host's error. */
    static final void doPing_aroundBody12(NfsPrimaryStorageKVMBackend ajc$this, List<String> hostUuids, PrimaryStorageInventory inv, Completion completion, JoinPoint jp) {
        // Set by the first host that reaches the mount, and read both by later steps and by the
        // final check.
        AtomicBoolean reached = new AtomicBoolean();
        // Holds each host's failure; steps and callbacks add to it, so the list is synchronized.
        List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
        new While<>(hostUuids)
                .each((hostUuid, whileCompletion) -> ajc$this.lambda$1(inv, reached, errors, hostUuid, whileCompletion))
                .run(NfsPrimaryStorage.whileDone(completion, errs -> {
                    // The errors are dropped once any host reached the mount, even if others
                    // failed before it.
                    if (reached.get()) {
                        completion.success();
                    } else {
                        // Every error collected goes into the one ErrorCodeList.
                        completion.fail(new ErrorCodeList(String.format("no host can reach the NFS primary storage[uuid:%s]", inv.getUuid()), errors));
                    }
                }));
    }

    private void lambda$1(PrimaryStorageInventory inv, AtomicBoolean reached, List<ErrorCode> errors, String hostUuid, WhileCompletion whileCompletion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_40, this, this, new Object[]{inv, reached, errors, hostUuid, whileCompletion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure119(new Object[]{this, inv, reached, errors, hostUuid, whileCompletion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void lambda$1_aroundBody118(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, AtomicBoolean reached, List<ErrorCode> errors,
                                             String hostUuid, WhileCompletion whileCompletion, JoinPoint jp) {
        // Once a host has reached the mount, later steps send nothing but still call done, so the
        // loop can finish.
        if (reached.get()) {
            whileCompletion.done();
            return;
        }
        PingCmd cmd = new PingCmd();
        cmd.uuid = inv.getUuid();
        cmd.mountPath = inv.getMountPath();
        // The host is read from dbf by uuid. Success and failure both call done, so one host's
        // failure does not stop the loop.
        ajc$this.call(ajc$this.dbf.findHost(hostUuid), PING_PATH, cmd, AgentResponse.class, whileCompletion, rsp -> {
            reached.set(true);
            whileCompletion.done();
        }, error -> {
            errors.add(error);
            whileCompletion.done();
        });
    }

    // ---- mounts

    @Override
    public void remount(PrimaryStorageInventory inv, String clusterUuid, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_32, this, this, new Object[]{inv, clusterUuid, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure77(new Object[]{this, inv, clusterUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** Mounts the storage on the cluster's connected hosts, one after another; the first error fails it. */
    static final void remount_aroundBody76(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String clusterUuid, Completion completion, JoinPoint jp) {
        // Filled by the steps through sendMountCmd and read when the loop ends.
        List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
        // List.of rejects a null element, so clusterUuid must not be null.
        new While<>(ajc$this.connectedHostUuids(List.of(clusterUuid)))
                .each((hostUuid, whileCompletion) -> ajc$this.lambda$0(inv, errors, hostUuid, whileCompletion))
                .run(NfsPrimaryStorage.whileDone(completion, errs -> completeWithFirstError(errors, completion)));
    }

    /**
     * Only the first error is kept. Example: errors [e1, e2] fail with e1 and e2 is dropped. An
     * empty list, with no step failing, means success.
     */
    private static void completeWithFirstError(List<ErrorCode> errors, Completion completion) {
        if (errors.isEmpty()) {
            completion.success();
        } else {
            completion.fail(errors.get(0));
        }
    }

    private void lambda$0(PrimaryStorageInventory inv, List<ErrorCode> errors, String hostUuid, WhileCompletion whileCompletion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_39, this, this, new Object[]{inv, errors, hostUuid, whileCompletion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure117(new Object[]{this, inv, errors, hostUuid, whileCompletion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void lambda$0_aroundBody116(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, List<ErrorCode> errors, String hostUuid,
                                             WhileCompletion whileCompletion, JoinPoint jp) {
        // Sends MOUNT_PATH to one host, with failures collected in the shared list.
        ajc$this.sendMountCmd(MOUNT_PATH, inv, errors, hostUuid, whileCompletion);
    }

    /** Mounts every NFS primary storage of a connecting host's cluster on it, one after another; the first error fails it. */
    public void mountPrimaryStoragesOnHost(HostInventory host, ReturnValueCompletion<Boolean> completion) {
        // Shared by every step and by $3, which also gets the caller's completion.
        List<ErrorCode> errs = Collections.synchronizedList(new ArrayList<>());
        // One step per NFS storage of the host's cluster; this method itself is not advised.
        new While<>(getPrimaryStorageHostShouldMount(host))
                .each((vo, whileCompletion) -> lambda$5(host, errs, vo, whileCompletion))
                .run(new NfsPrimaryStorageKVMBackend$3(this, completion, new AsyncBackup[0], errs, completion));
    }

    private void lambda$5(HostInventory host, List<ErrorCode> errs, PrimaryStorageVO vo, WhileCompletion whileCompletion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_43, this, this, new Object[]{host, errs, vo, whileCompletion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure123(new Object[]{this, host, errs, vo, whileCompletion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void lambda$5_aroundBody122(NfsPrimaryStorageKVMBackend ajc$this, HostInventory host, List<ErrorCode> errs, PrimaryStorageVO vo,
                                             WhileCompletion whileCompletion, JoinPoint jp) {
        // Each storage record becomes an inventory, and the host uuid is the same at every step.
        ajc$this.sendMountCmd(MOUNT_PATH, PrimaryStorageInventory.valueOf(vo), errs, host.getUuid(), whileCompletion);
    }

    private void sendMountCmd(String path, PrimaryStorageInventory inv, List<ErrorCode> errors, String hostUuid, WhileCompletion whileCompletion) {
        // Mount and unmount send the same payload, URL and mount path; only the path parameter
        // tells them apart.
        MountCmd cmd = new MountCmd();
        cmd.url = inv.getUrl();
        cmd.mountPath = inv.getMountPath();
        callCollectingError(hostUuid, path, cmd, errors, whileCompletion);
    }

    /** One step of a loop over hosts: a failure goes on the error list, and the loop goes on either way. */
    private void callCollectingError(String hostUuid, String path, Object cmd, List<ErrorCode> errors, WhileCompletion whileCompletion) {
        // The WhileCompletion is both the backup and the one completed; either outcome calls done,
        // so the loop always moves on.
        call(dbf.findHost(hostUuid), path, cmd, AgentResponse.class, whileCompletion, rsp -> whileCompletion.done(), error -> {
            errors.add(error);
            whileCompletion.done();
        });
    }

    /** Unmounts the storage from the cluster's connected hosts, one after another; the first error fails it. */
    @Override
    public void unmount(PrimaryStorageInventory inv, String clusterUuid, Completion completion) {
        // Unlike remount, this method is not advised; the list is still filled by the steps and
        // read when the loop ends.
        List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
        new While<>(connectedHostUuids(List.of(clusterUuid)))
                .each((hostUuid, whileCompletion) -> lambda$6(inv, errors, hostUuid, whileCompletion))
                .run(NfsPrimaryStorage.whileDone(completion, errs -> completeWithFirstError(errors, completion)));
    }

    private void lambda$6(PrimaryStorageInventory inv, List<ErrorCode> errors, String hostUuid, WhileCompletion whileCompletion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_42, this, this, new Object[]{inv, errors, hostUuid, whileCompletion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure125(new Object[]{this, inv, errors, hostUuid, whileCompletion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void lambda$6_aroundBody124(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, List<ErrorCode> errors, String hostUuid,
                                             WhileCompletion whileCompletion, JoinPoint jp) {
        // Sends UNMOUNT_PATH with the same mount command that remount uses.
        ajc$this.sendMountCmd(UNMOUNT_PATH, inv, errors, hostUuid, whileCompletion);
    }

    @Override
    public void updateMountPoint(PrimaryStorageInventory inv, String clusterUuid, String oldMountPoint, String newMountPoint, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_33, this, this, new Object[]{inv, clusterUuid, oldMountPoint, newMountPoint, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure79(new Object[]{this, inv, clusterUuid, oldMountPoint, newMountPoint, completion, jp})
                        .linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** Points the storage's mount on the cluster's connected hosts at the new mount point; the first error fails it. */
    static final void updateMountPoint_aroundBody78(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, String clusterUuid, String oldMountPoint,
                                                    String newMountPoint, Completion completion, JoinPoint jp) {
        // One command object serves every host's step and is not changed after it is built.
        UpdateMountPointCmd cmd = new UpdateMountPointCmd();
        cmd.mountPath = inv.getMountPath();
        cmd.oldMountPoint = oldMountPoint;
        cmd.newMountPoint = newMountPoint;
        List<ErrorCode> errors = Collections.synchronizedList(new ArrayList<>());
        // Each host's failure is collected and the loop moves on; the first error decides the
        // result.
        new While<>(ajc$this.connectedHostUuids(List.of(clusterUuid)))
                .each((hostUuid, whileCompletion) -> ajc$this.callCollectingError(hostUuid, UPDATE_MOUNT_POINT_PATH, cmd, errors, whileCompletion))
                .run(NfsPrimaryStorage.whileDone(completion, errs -> completeWithFirstError(errors, completion)));
    }

    // ---- VM metadata, encryption and backing files, on a host the storage picks

    private String getVmMetadataPath(String primaryStorageUuid, String vmInstanceUuid) {
        // Example: mount path /mnt/ps and VM vm1 give /mnt/ps/vmMetadata/vm1.json. The storage
        // record is read from dbf at each call.
        return String.format("%s/%s.json", getVmMetadataFolder(dbf.findPrimaryStorage(primaryStorageUuid).getMountPath()), vmInstanceUuid);
    }

    @Override
    public void handle(UpdateVmInstanceMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<MessageReply> completion) {
        WriteVmMetadataCmd cmd = new WriteVmMetadataCmd();
        cmd.path = getVmMetadataPath(msg.getPrimaryStorageUuid(), msg.getVmInstanceUuid());
        cmd.metadata = msg.getMetadata();
        // The host is the one the caller names, read from dbf with no status check.
        call(dbf.findHost(hostUuid), WRITE_VM_METADATA_PATH, cmd, AgentResponse.class, completion, rsp -> completion.success(new MessageReply()));
    }

    @Override
    public void handle(GetVmInstanceMetadataFromPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<GetVmInstanceMetadataFromPrimaryStorageReply> completion) {
        VmMetadataCmd cmd = new VmMetadataCmd();
        cmd.path = getVmMetadataPath(msg.getPrimaryStorageUuid(), msg.getVmInstanceUuid());
        // The reply carries the metadata the agent read from that one file.
        call(dbf.findHost(hostUuid), READ_VM_METADATA_PATH, cmd, VmMetadataRsp.class, completion, rsp -> {
            GetVmInstanceMetadataFromPrimaryStorageReply reply = new GetVmInstanceMetadataFromPrimaryStorageReply();
            reply.setMetadata(rsp.metadata);
            completion.success(reply);
        });
    }

    @Override
    public void handle(ScanVmInstanceMetadataFromPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<ScanVmInstanceMetadataFromPrimaryStorageReply> completion) {
        VmMetadataCmd cmd = new VmMetadataCmd();
        // The same command type as a single read, but its path is the whole metadata folder.
        cmd.path = getVmMetadataFolder(dbf.findPrimaryStorage(msg.getPrimaryStorageUuid()).getMountPath());
        call(dbf.findHost(hostUuid), SCAN_VM_METADATA_PATH, cmd, VmMetadataRsp.class, completion, rsp -> {
            ScanVmInstanceMetadataFromPrimaryStorageReply reply = new ScanVmInstanceMetadataFromPrimaryStorageReply();
            // The reply takes the agent's metadatas list, not the single metadata field.
            reply.setMetadata(rsp.metadatas);
            completion.success(reply);
        });
    }

    @Override
    public void handle(CleanupVmInstanceMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<CleanupVmInstanceMetadataOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_34, this, this, new Object[]{msg, hostUuid, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure105(new Object[]{this, msg, hostUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody104(NfsPrimaryStorageKVMBackend ajc$this, CleanupVmInstanceMetadataOnPrimaryStorageMsg msg, String hostUuid,
                                           ReturnValueCompletion<CleanupVmInstanceMetadataOnPrimaryStorageReply> completion, JoinPoint jp) {
        DeleteCmd cmd = new DeleteCmd();
        cmd.installPath = ajc$this.getVmMetadataPath(msg.getPrimaryStorageUuid(), msg.getVmInstanceUuid());
        // Deletes the one VM's metadata file; folder is left unset.
        ajc$this.call(ajc$this.dbf.findHost(hostUuid), DELETE_PATH, cmd, AgentResponse.class, completion,
                rsp -> completion.success(new CleanupVmInstanceMetadataOnPrimaryStorageReply()));
    }

    @Override
    public void handle(CleanupAllVmMetadataOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<CleanupAllVmMetadataOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_35, this, this, new Object[]{msg, hostUuid, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure107(new Object[]{this, msg, hostUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody106(NfsPrimaryStorageKVMBackend ajc$this, CleanupAllVmMetadataOnPrimaryStorageMsg msg, String hostUuid,
                                           ReturnValueCompletion<CleanupAllVmMetadataOnPrimaryStorageReply> completion, JoinPoint jp) {
        DeleteCmd cmd = new DeleteCmd();
        cmd.installPath = getVmMetadataFolder(ajc$this.dbf.findPrimaryStorage(msg.getPrimaryStorageUuid()).getMountPath());
        // folder is set, so the whole metadata folder goes, with every VM's file in it.
        cmd.folder = true;
        ajc$this.call(ajc$this.dbf.findHost(hostUuid), DELETE_PATH, cmd, AgentResponse.class, completion,
                rsp -> completion.success(new CleanupAllVmMetadataOnPrimaryStorageReply()));
    }

    @Override
    public void handle(RebaseVolumeBackingFileOnPrimaryStorageMsg msg, String hostUuid, ReturnValueCompletion<MessageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_36, this, this, new Object[]{msg, hostUuid, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure109(new Object[]{this, msg, hostUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody108(NfsPrimaryStorageKVMBackend ajc$this, RebaseVolumeBackingFileOnPrimaryStorageMsg msg, String hostUuid,
                                           ReturnValueCompletion<MessageReply> completion, JoinPoint jp) {
        RebaseVolumeBackingFileCmd cmd = new RebaseVolumeBackingFileCmd();
        // The file at the source path is rebased, and the destination path becomes its new backing
        // file.
        cmd.installPath = msg.getSrcPath();
        cmd.backingFile = msg.getDstPath();
        ajc$this.call(ajc$this.dbf.findHost(hostUuid), REBASE_VOLUME_PATH, cmd, AgentResponse.class, completion, rsp -> completion.success(new MessageReply()));
    }

    @Override
    public void handle(EncryptVolumeBitsOnPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_37, this, this, msg, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure111(new Object[]{this, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody110(NfsPrimaryStorageKVMBackend ajc$this, EncryptVolumeBitsOnPrimaryStorageMsg msg, ReturnValueCompletion<MessageReply> completion,
                                           JoinPoint jp) {
        // No storage inventory is passed in, so the storage is read by the uuid in the message and
        // its first connected host does the work.
        EncryptVolumeCmd cmd = new EncryptVolumeCmd();
        cmd.installPath = msg.getInstallPath();
        // This request only ever encrypts.
        cmd.encrypt = true;
        ajc$this.call(ajc$this.findConnectedHost(ajc$this.getInventory(msg.getPrimaryStorageUuid())), ENCRYPT_VOLUME_PATH, cmd, EncryptVolumeRsp.class,
                completion, rsp -> completion.success(new MessageReply()));
    }

    @Override
    public void handle(PrimaryStorageInventory inv, ConvertVolumeEncryptionOnPrimaryStorageMsg msg,
                       ReturnValueCompletion<ConvertVolumeEncryptionOnPrimaryStorageReply> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_38, this, this, new Object[]{inv, msg, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorageKVMBackend$AjcClosure113(new Object[]{this, inv, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody112(NfsPrimaryStorageKVMBackend ajc$this, PrimaryStorageInventory inv, ConvertVolumeEncryptionOnPrimaryStorageMsg msg,
                                           ReturnValueCompletion<ConvertVolumeEncryptionOnPrimaryStorageReply> completion, JoinPoint jp) {
        EncryptVolumeCmd cmd = new EncryptVolumeCmd();
        cmd.installPath = msg.getInstallPath();
        // The message chooses whether to encrypt or decrypt.
        cmd.encrypt = msg.isEncrypt();
        ajc$this.call(ajc$this.findConnectedHost(inv), ENCRYPT_VOLUME_PATH, cmd, EncryptVolumeRsp.class, completion, rsp -> {
            ConvertVolumeEncryptionOnPrimaryStorageReply reply = new ConvertVolumeEncryptionOnPrimaryStorageReply();
            // The reply reports the encrypted state the agent returns, not the one that was asked
            // for.
            reply.setEncrypted(rsp.encrypted);
            completion.success(reply);
        });
    }
}
