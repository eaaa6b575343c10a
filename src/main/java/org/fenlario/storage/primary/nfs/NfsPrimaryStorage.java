/*
 * Represents one NFS primary storage record and serves both the platform's hooks (attach, detach,
 * update, capacity sync) and the messages the bus delivers to it. For each operation it looks up a
 * backend: the first connected host in the attached clusters selects a backend by hypervisor type,
 * and when there is no such host getBackend throws OperationFailureException. Most public entry
 * points build a join point and run a static body method through the async-safe around advice. The
 * body hands the work to the backend, with a completion that answers the message on the bus.
 * Replies come from the small helpers replyTo, replyOnDone and replyError, or from per-message
 * completion classes that hold the message and a reply object.
 */
package org.fenlario.storage.primary.nfs;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.While;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.*;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.vm.metadata.UpdateVmInstanceMetadataOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageMsg;

/**
 * One NFS primary storage: answers the messages the platform sends it over the bus and the hooks
 * the platform calls, and hands the work to the backend of its attached clusters' hypervisor.
 */
public class NfsPrimaryStorage {
    /**
     * The one host status that counts as usable; package-visible so other classes in this package
     * can use the same value.
     */
    static final String HOST_CONNECTED = "Connected";
    /**
     * Only these two types can be changed, and only into each other.
     */
    private static final Set<String> CHANGEABLE_VOLUME_TYPES = Set.of("Root", "Data");
    /**
     * Passed unchanged to every linkClosureAndJoinPoint call in this class.
     */
    private static final int ADVICE_FLAGS = 69648;

    /**
     * Builds the static join point parts below and tags them with this file and class.
     */
    private static final Factory ajc$factory = new Factory("NfsPrimaryStorage.java", NfsPrimaryStorage.class);
    /**
     * There is one static part for each advised method; the handle overloads are told apart only
     * by their parameter class.
     */
    private static final JoinPoint.StaticPart ajc$tjp_1 = ajc$sjp("updatePrimaryStorage", APIUpdatePrimaryStorageMsg.class, ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_3 = ajc$sjp("attachHook", String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_4 = ajc$sjp("detachHook", String.class, Completion.class);
    private static final JoinPoint.StaticPart ajc$tjp_11 = ajc$sjp("syncPhysicalCapacity", ReturnValueCompletion.class);
    private static final JoinPoint.StaticPart ajc$tjp_0 = ajc$sjp("handle", ConvertVolumeEncryptionOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_5 = ajc$sjp("handle", DeleteImageCacheOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_6 = ajc$sjp("handle", GetVolumeRootImageUuidFromPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_7 = ajc$sjp("handle", UploadBitsToBackupStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_8 = ajc$sjp("handle", CreateTemporaryVolumeFromSnapshotMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_9 = ajc$sjp("handle", MergeVolumeSnapshotOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_10 = ajc$sjp("handle", FlattenVolumeOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_12 = ajc$sjp("handle", AskInstallPathForNewSnapshotMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_13 = ajc$sjp("handle", GetPrimaryStorageResourceLocationMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_14 = ajc$sjp("handle", CheckVolumeSnapshotOperationOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_15 = ajc$sjp("handle", CheckChangeVolumeTypeOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_16 = ajc$sjp("handle", ChangeVolumeTypeOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_17 = ajc$sjp("handle", UnlinkBitsOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_18 = ajc$sjp("handle", CommitVolumeSnapshotOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_19 = ajc$sjp("handle", PullVolumeSnapshotOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_20 = ajc$sjp("handle", UpdateVmInstanceMetadataOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_21 = ajc$sjp("handle", GetVmInstanceMetadataFromPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_22 = ajc$sjp("handle", ScanVmInstanceMetadataFromPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_23 = ajc$sjp("handle", CleanupVmInstanceMetadataOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_24 = ajc$sjp("handle", CleanupAllVmMetadataOnPrimaryStorageMsg.class);
    private static final JoinPoint.StaticPart ajc$tjp_25 = ajc$sjp("handle", RebaseVolumeBackingFileOnPrimaryStorageMsg.class);

    /**
     * Package-visible because the completion classes reply through storage.bus.
     */
    final CloudBus bus;
    /**
     * The record updatePrimaryStorage changes and persists; getSelfInventory reads it afresh on
     * every call.
     */
    final PrimaryStorageVO self;
    private final DatabaseFacade dbf;
    private final ThreadFacade thdf;
    private final Map<String, NfsPrimaryStorageBackend> backends;

    public NfsPrimaryStorage(PrimaryStorageVO self, CloudBus bus, DatabaseFacade dbf, ThreadFacade thdf, List<NfsPrimaryStorageBackend> backends) {
        this.self = self;
        this.bus = bus;
        this.dbf = dbf;
        this.thdf = thdf;
        // Keyed by hypervisor type; Collectors.toMap throws IllegalStateException if two backends
        // report the same type, so construction fails in that case.
        this.backends = backends.stream().collect(Collectors.toMap(NfsPrimaryStorageBackend::getHypervisorType, b -> b));
    }

    private static JoinPoint.StaticPart ajc$sjp(String name, Class<?>... parameterTypes) {
        // Describes a public void method of this class with the given parameter types, no
        // parameter names (an array of nulls of the same length) and no declared exceptions.
        return ajc$factory.makeSJP(JoinPoint.METHOD_EXECUTION, ajc$factory.makeMethodSig(Modifier.PUBLIC, name,
                NfsPrimaryStorage.class, parameterTypes, new String[parameterTypes.length], new Class[0], void.class), 0);
    }

    public PrimaryStorageInventory getSelfInventory() {
        // A new inventory each call, so after updatePrimaryStorage it shows the new name and URL.
        return PrimaryStorageInventory.valueOf(self);
    }

    // ---- completions made of lambdas, for the steps that have no completion class of their own

    static <T> ReturnValueCompletion<T> completion(AsyncBackup backup, Consumer<T> success, Consumer<ErrorCode> fail) {
        // Turns two lambdas into a completion; the backup goes to the ReturnValueCompletion
        // constructor, and replyTo passes the message itself in that place.
        return new ReturnValueCompletion<T>(backup) {
            @Override
            public void success(T returnValue) {
                success.accept(returnValue);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                fail.accept(errorCode);
            }
        };
    }

    /**
     * The no-value counterpart of completion, used where the backend only reports done or failed.
     */
    static Completion simpleCompletion(AsyncBackup backup, Runnable success, Consumer<ErrorCode> fail) {
        return new Completion(backup) {
            @Override
            public void success() {
                success.run();
            }

            @Override
            public void fail(ErrorCode errorCode) {
                fail.accept(errorCode);
            }
        };
    }

    /**
     * Wraps the callback that receives the errors gathered by a While loop.
     */
    static WhileDoneCompletion whileDone(AsyncBackup backup, Consumer<ErrorCodeList> done) {
        return new WhileDoneCompletion(backup) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                done.accept(errorCodeList);
            }
        };
    }

    void replyError(Message msg, ErrorCode error) {
        // Always a plain MessageReply, even when the message expects a more specific reply type.
        MessageReply reply = new MessageReply();
        reply.setError(error);
        bus.reply(msg, reply);
    }

    private <T extends MessageReply> ReturnValueCompletion<T> replyTo(Message msg) {
        // On success the backend's reply object goes to the bus unchanged; on failure a plain
        // error reply is sent instead.
        return completion(msg, reply -> bus.reply(msg, reply), error -> replyError(msg, error));
    }

    private Completion replyOnDone(Message msg) {
        // Success answers with an empty MessageReply, since these operations return no data.
        return simpleCompletion(msg, () -> bus.reply(msg, new MessageReply()), error -> replyError(msg, error));
    }

    // ---- the backend

    private HostInventory findConnectedHost() {
        // Hosts are tried in the order listHosts returns them; a host qualifies only if it is
        // Connected and its hypervisor has a backend here, and the result is null when none
        // qualifies.
        return dbf.listHosts(self.getAttachedClusterUuids()).stream()
                .filter(h -> HOST_CONNECTED.equals(h.getStatus()) && backends.containsKey(h.getHypervisorType()))
                .findFirst().orElse(null);
    }

    /** The backend of the attached clusters' hypervisor when one of their hosts is connected, else null. */
    public NfsPrimaryStorageBackend getUsableBackend() {
        // The lookup runs inside the async-safe around advice, and the advice's Object result is
        // cast back to the backend type.
        return (NfsPrimaryStorageBackend) AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$2$7b3d9e41(this,
                new NfsPrimaryStorage$AjcClosure5(new Object[]{this}));
    }

    static final NfsPrimaryStorageBackend getUsableBackend_aroundBody4(NfsPrimaryStorage ajc$this) {
        HostInventory host = ajc$this.findConnectedHost();
        // Example: if host-1 is a Connected KVM host and a "KVM" backend is registered, this
        // returns that backend; if no host qualifies, it returns null.
        return host == null ? null : ajc$this.backends.get(host.getHypervisorType());
    }

    private NfsPrimaryStorageBackend getBackend() {
        NfsPrimaryStorageBackend backend = getUsableBackend();
        // Turns a missing backend into an exception, so callers can chain .remount(...) or
        // .handle(...) without a null check.
        if (backend == null) {
            throw new OperationFailureException(Platform.operr(
                    "the NFS primary storage[uuid:%s, name:%s] cannot find hosts in attached clusters to perform the operation",
                    self.getUuid(), self.getName()));
        }
        return backend;
    }

    private String getConnectedHostUuid() {
        // Throws NullPointerException when no host qualifies. Every caller in this class evaluates
        // getBackend() first, because Java evaluates the receiver before the arguments, so a
        // missing host is reported by getBackend before this line runs.
        return findConnectedHost().getUuid();
    }

    // ---- hooks the platform calls

    public void attachHook(String clusterUuid, Completion completion) {
        // The join point records this object as both this and target, with the cluster uuid and
        // completion as arguments.
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, clusterUuid, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure7(new Object[]{this, clusterUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** The platform has recorded the cluster as attached: the storage is mounted on its connected hosts. */
    static final void attachHook_aroundBody6(NfsPrimaryStorage ajc$this, String clusterUuid, Completion completion, JoinPoint jp) {
        ajc$this.getBackend().remount(ajc$this.getSelfInventory(), clusterUuid, completion);
    }

    public void detachHook(String clusterUuid, Completion completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, clusterUuid, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure9(new Object[]{this, clusterUuid, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void detachHook_aroundBody8(NfsPrimaryStorage ajc$this, String clusterUuid, Completion completion, JoinPoint jp) {
        // Unmounts the storage from the hosts of the detached cluster, through the backend of the
        // currently connected host.
        ajc$this.getBackend().unmount(ajc$this.getSelfInventory(), clusterUuid, completion);
    }

    public void updatePrimaryStorage(APIUpdatePrimaryStorageMsg msg, ReturnValueCompletion<PrimaryStorageInventory> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, msg, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure3(new Object[]{this, msg, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    /** A new URL is first mounted in place of the old one on the hosts of every attached cluster, then kept. */
    static final void updatePrimaryStorage_aroundBody2(NfsPrimaryStorage ajc$this, APIUpdatePrimaryStorageMsg msg,
                                                       ReturnValueCompletion<PrimaryStorageInventory> completion, JoinPoint jp) {
        String oldUrl = ajc$this.self.getUrl();
        // True only when a URL is given and it differs from the current one; a null or unchanged
        // URL causes no remounting.
        boolean newUrl = msg.getUrl() != null && !msg.getUrl().equals(oldUrl);
        // A copy of the attached cluster list when the URL changes, otherwise an empty list.
        List<String> clusterUuids = newUrl ? new ArrayList<>(ajc$this.self.getAttachedClusterUuids()) : List.of();
        // With nothing to remount, no backend is needed, so a change of name only succeeds even
        // when no host is connected.
        NfsPrimaryStorageBackend backend = clusterUuids.isEmpty() ? null : ajc$this.getBackend();
        PrimaryStorageInventory inv = ajc$this.getSelfInventory();
        new While<>(clusterUuids).each((clusterUuid, whileCompletion) -> backend.updateMountPoint(inv, clusterUuid, oldUrl, msg.getUrl(),
                simpleCompletion(whileCompletion, whileCompletion::done, error -> {
                    whileCompletion.addError(error);
                    whileCompletion.done();
                }))).run(whileDone(completion, errors -> {
                    // Any error fails the whole update with the first cause, and the record is
                    // neither changed nor persisted.
                    if (!errors.getCauses().isEmpty()) {
                        completion.fail(errors.getCauses().get(0));
                        return;
                    }
                    // A null name keeps the current name.
                    if (msg.getName() != null) {
                        ajc$this.self.setName(msg.getName());
                    }
                    if (newUrl) {
                        ajc$this.self.setUrl(msg.getUrl());
                    }
                    // Persisted only after every cluster has remounted, and the inventory returned
                    // is built from the updated record.
                    ajc$this.dbf.persist(ajc$this.self);
                    completion.success(ajc$this.getSelfInventory());
                }));
    }

    public void syncPhysicalCapacity(ReturnValueCompletion<PhysicalCapacityUsage> completion) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_11, this, this, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure101(new Object[]{this, completion, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void syncPhysicalCapacity_aroundBody100(NfsPrimaryStorage ajc$this, ReturnValueCompletion<PhysicalCapacityUsage> completion, JoinPoint jp) {
        // The backend works out the usage and gives it straight to the caller's completion.
        ajc$this.getBackend().getPhysicalCapacity(ajc$this.getSelfInventory(), completion);
    }

    // ---- messages

    public void handleMessage(Message msg) {
        // The first matching instanceof branch wins, so a message class that extends another
        // listed class must be tested before its parent.
        if (msg instanceof ConvertVolumeEncryptionOnPrimaryStorageMsg) {
            handle((ConvertVolumeEncryptionOnPrimaryStorageMsg) msg);
        } else if (msg instanceof DeleteImageCacheOnPrimaryStorageMsg) {
            handle((DeleteImageCacheOnPrimaryStorageMsg) msg);
        } else if (msg instanceof GetVolumeRootImageUuidFromPrimaryStorageMsg) {
            handle((GetVolumeRootImageUuidFromPrimaryStorageMsg) msg);
        } else if (msg instanceof UploadBitsToBackupStorageMsg) {
            handle((UploadBitsToBackupStorageMsg) msg);
        } else if (msg instanceof CreateTemporaryVolumeFromSnapshotMsg) {
            handle((CreateTemporaryVolumeFromSnapshotMsg) msg);
        } else if (msg instanceof MergeVolumeSnapshotOnPrimaryStorageMsg) {
            handle((MergeVolumeSnapshotOnPrimaryStorageMsg) msg);
        } else if (msg instanceof FlattenVolumeOnPrimaryStorageMsg) {
            handle((FlattenVolumeOnPrimaryStorageMsg) msg);
        } else if (msg instanceof AskInstallPathForNewSnapshotMsg) {
            handle((AskInstallPathForNewSnapshotMsg) msg);
        } else if (msg instanceof GetPrimaryStorageResourceLocationMsg) {
            handle((GetPrimaryStorageResourceLocationMsg) msg);
        } else if (msg instanceof CheckVolumeSnapshotOperationOnPrimaryStorageMsg) {
            handle((CheckVolumeSnapshotOperationOnPrimaryStorageMsg) msg);
        } else if (msg instanceof CheckChangeVolumeTypeOnPrimaryStorageMsg) {
            handle((CheckChangeVolumeTypeOnPrimaryStorageMsg) msg);
        } else if (msg instanceof ChangeVolumeTypeOnPrimaryStorageMsg) {
            handle((ChangeVolumeTypeOnPrimaryStorageMsg) msg);
        } else if (msg instanceof UnlinkBitsOnPrimaryStorageMsg) {
            handle((UnlinkBitsOnPrimaryStorageMsg) msg);
        } else if (msg instanceof CommitVolumeSnapshotOnPrimaryStorageMsg) {
            handle((CommitVolumeSnapshotOnPrimaryStorageMsg) msg);
        } else if (msg instanceof PullVolumeSnapshotOnPrimaryStorageMsg) {
            handle((PullVolumeSnapshotOnPrimaryStorageMsg) msg);
        } else if (msg instanceof UpdateVmInstanceMetadataOnPrimaryStorageMsg) {
            handle((UpdateVmInstanceMetadataOnPrimaryStorageMsg) msg);
        } else if (msg instanceof GetVmInstanceMetadataFromPrimaryStorageMsg) {
            handle((GetVmInstanceMetadataFromPrimaryStorageMsg) msg);
        } else if (msg instanceof ScanVmInstanceMetadataFromPrimaryStorageMsg) {
            handle((ScanVmInstanceMetadataFromPrimaryStorageMsg) msg);
        } else if (msg instanceof CleanupVmInstanceMetadataOnPrimaryStorageMsg) {
            handle((CleanupVmInstanceMetadataOnPrimaryStorageMsg) msg);
        } else if (msg instanceof CleanupAllVmMetadataOnPrimaryStorageMsg) {
            handle((CleanupAllVmMetadataOnPrimaryStorageMsg) msg);
        } else if (msg instanceof RebaseVolumeBackingFileOnPrimaryStorageMsg) {
            handle((RebaseVolumeBackingFileOnPrimaryStorageMsg) msg);
        } else if (msg instanceof BatchSyncVolumeSizeOnPrimaryStorageMsg) {
            handle((BatchSyncVolumeSizeOnPrimaryStorageMsg) msg);
        } else if (msg instanceof NfsToNfsMigrateBitsMsg) {
            handle((NfsToNfsMigrateBitsMsg) msg);
        } else if (msg instanceof DownloadBitsFromKVMHostToPrimaryStorageMsg) {
            handle((DownloadBitsFromKVMHostToPrimaryStorageMsg) msg);
        } else if (msg instanceof CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg) {
            handle((CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg) msg);
        } else if (msg instanceof SyncVolumeSizeOnPrimaryStorageMsg) {
            // From here down, the branches call the backend directly, with no around advice, so an
            // OperationFailureException from getBackend goes to the caller of handleMessage
            // instead of being turned into a reply.
            getBackend().handle(getSelfInventory(), (SyncVolumeSizeOnPrimaryStorageMsg) msg, replyTo(msg));
        } else if (msg instanceof EstimateVolumeTemplateSizeOnPrimaryStorageMsg) {
            getBackend().handle(getSelfInventory(), (EstimateVolumeTemplateSizeOnPrimaryStorageMsg) msg, replyTo(msg));
        } else if (msg instanceof GetVolumeBackingChainFromPrimaryStorageMsg) {
            getBackend().handle(getSelfInventory(), (GetVolumeBackingChainFromPrimaryStorageMsg) msg, replyTo(msg));
        } else if (msg instanceof NfsRebaseVolumeBackingFileMsg) {
            getBackend().handle(getSelfInventory(), (NfsRebaseVolumeBackingFileMsg) msg, replyTo(msg));
        } else if (msg instanceof GetDownloadBitsFromKVMHostProgressMsg) {
            getBackend().handle(getSelfInventory(), (GetDownloadBitsFromKVMHostProgressMsg) msg, replyTo(msg));
        } else if (msg instanceof CancelDownloadBitsFromKVMHostToPrimaryStorageMsg) {
            getBackend().handle(getSelfInventory(), (CancelDownloadBitsFromKVMHostToPrimaryStorageMsg) msg, replyTo(msg));
        } else if (msg instanceof EncryptVolumeBitsOnPrimaryStorageMsg) {
            // Unlike the other branches, this backend call takes no storage inventory.
            getBackend().handle((EncryptVolumeBitsOnPrimaryStorageMsg) msg, replyTo(msg));
        } else {
            // Any other message gets an error reply that names its class.
            replyError(msg, Platform.operr("the NFS primary storage does not handle %s", msg.getClass().getName()));
        }
    }

    private void handle(BatchSyncVolumeSizeOnPrimaryStorageMsg msg) {
        // The message is passed twice: once as the completion's backup and once as the message the
        // completion answers.
        getBackend().handle(getSelfInventory(), msg, new NfsPrimaryStorage$36(this, msg, new AsyncBackup[0], msg));
    }

    /** Migrations through one host to one storage run one after another. */
    private void handle(NfsToNfsMigrateBitsMsg msg) {
        thdf.chainSubmit(new NfsPrimaryStorage$37(this, msg, new AsyncBackup[0], msg));
    }

    private void handle(DownloadBitsFromKVMHostToPrimaryStorageMsg msg) {
        // The completion forwards the backend's reply unchanged, or wraps an error in a new
        // DownloadBitsFromKVMHostToPrimaryStorageReply, so the sender always gets an answer.
        getBackend().handle(getSelfInventory(), msg, new NfsPrimaryStorage$38(this, msg, new AsyncBackup[0], msg));
    }

    private void handle(CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg msg) {
        getBackend().handle(getSelfInventory(), msg, new CreateVolumeFromVolumeSnapshotCompletion(this, msg, new AsyncBackup[0], msg));
    }

    public void handle(ConvertVolumeEncryptionOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure1(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody0(NfsPrimaryStorage ajc$this, ConvertVolumeEncryptionOnPrimaryStorageMsg msg, JoinPoint jp) {
        // The completion is given a new, empty reply object to fill in and send.
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg,
                new ConvertVolumeEncryptionCompletion(ajc$this, msg, new AsyncBackup[0], msg, new ConvertVolumeEncryptionOnPrimaryStorageReply()));
    }

    public void handle(DeleteImageCacheOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure11(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody10(NfsPrimaryStorage ajc$this, DeleteImageCacheOnPrimaryStorageMsg msg, JoinPoint jp) {
        // Deletes the whole folder that getFolder derives from the cache's install path, not just
        // that one file.
        ajc$this.getBackend().deleteFolder(ajc$this.getSelfInventory(), NfsPrimaryStorageKVMBackend.getFolder(msg.getInstallPath()), ajc$this.replyOnDone(msg));
    }

    public void handle(GetVolumeRootImageUuidFromPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure13(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody12(NfsPrimaryStorage ajc$this, GetVolumeRootImageUuidFromPrimaryStorageMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg, ajc$this.replyTo(msg));
    }

    public void handle(UploadBitsToBackupStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure15(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody14(NfsPrimaryStorage ajc$this, UploadBitsToBackupStorageMsg msg, JoinPoint jp) {
        // The completion sends an error reply on failure, wrapped in the single-call guard.
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg, new NfsPrimaryStorage$9(ajc$this, msg, new AsyncBackup[0], msg));
    }

    public void handle(CreateTemporaryVolumeFromSnapshotMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure17(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody16(NfsPrimaryStorage ajc$this, CreateTemporaryVolumeFromSnapshotMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg, new CreateTemporaryVolumeCompletion(ajc$this, msg, new AsyncBackup[0], msg));
    }

    public void handle(MergeVolumeSnapshotOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure19(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody18(NfsPrimaryStorage ajc$this, MergeVolumeSnapshotOnPrimaryStorageMsg msg, JoinPoint jp) {
        // Merges from msg.getFrom() into msg.getTo(), and the message's own flag decides whether
        // the rebase is full.
        ajc$this.getBackend().mergeSnapshotToVolume(ajc$this.getSelfInventory(), msg.getFrom(), msg.getTo(), msg.isFullRebase(),
                new MergeVolumeSnapshotCompletion(ajc$this, msg, new AsyncBackup[0], msg, new MergeVolumeSnapshotOnPrimaryStorageReply()));
    }

    public void handle(FlattenVolumeOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure21(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody20(NfsPrimaryStorage ajc$this, FlattenVolumeOnPrimaryStorageMsg msg, JoinPoint jp) {
        // Flattening is a merge with no source snapshot and a full rebase forced to true.
        ajc$this.getBackend().mergeSnapshotToVolume(ajc$this.getSelfInventory(), null, msg.getVolume(), true,
                new FlattenVolumeCompletion(ajc$this, msg, new AsyncBackup[0], msg, new FlattenVolumeOnPrimaryStorageReply()));
    }

    public void handle(AskInstallPathForNewSnapshotMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_12, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure103(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody102(NfsPrimaryStorage ajc$this, AskInstallPathForNewSnapshotMsg msg, JoinPoint jp) {
        // Without a snapshot uuid a random one is made: a UUID with its dashes removed, which is
        // 32 hex characters.
        String snapshotUuid = msg.getSnapshotUuid() != null ? msg.getSnapshotUuid() : UUID.randomUUID().toString().replace("-", "");
        AskInstallPathForNewSnapshotReply reply = new AskInstallPathForNewSnapshotReply();
        // For folder F and snapshot uuid S, the path is F/S.qcow2. Nothing is created; the path is
        // only computed and sent back.
        reply.setSnapshotInstallPath(String.format("%s/%s.qcow2", NfsPrimaryStorageKVMBackend.getFolder(msg.getVolumeInventory().getInstallPath()), snapshotUuid));
        ajc$this.bus.reply(msg, reply);
    }

    public void handle(GetPrimaryStorageResourceLocationMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_13, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure105(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody104(NfsPrimaryStorage ajc$this, GetPrimaryStorageResourceLocationMsg msg, JoinPoint jp) {
        // The trailing slash makes the test match whole directory names: with mount path
        // /opt/x/prim-1, the path /opt/x/prim-1/a.qcow2 passes but /opt/x/prim-10/a.qcow2 fails.
        if (!msg.getInstallPath().startsWith(ajc$this.self.getMountPath() + "/")) {
            ajc$this.replyError(msg, Platform.operr("%s is not on the NFS primary storage[uuid:%s, mount path:%s]",
                    msg.getInstallPath(), ajc$this.self.getUuid(), ajc$this.self.getMountPath()));
            return;
        }
        GetPrimaryStorageResourceLocationReply reply = new GetPrimaryStorageResourceLocationReply();
        // Lists every host of every attached cluster, whatever its status.
        reply.setHostUuids(ajc$this.dbf.listHosts(ajc$this.self.getAttachedClusterUuids()).stream().map(HostInventory::getUuid).collect(Collectors.toList()));
        ajc$this.bus.reply(msg, reply);
    }

    public void handle(CheckVolumeSnapshotOperationOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_14, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure107(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody106(NfsPrimaryStorage ajc$this, CheckVolumeSnapshotOperationOnPrimaryStorageMsg msg, JoinPoint jp) {
        VolumeInventory volume = msg.getVolume();
        // The trailing slash here means a snapshot passes only if it lies inside the volume's
        // folder, not in a folder whose name merely starts the same way.
        String volumeFolder = NfsPrimaryStorageKVMBackend.getFolder(volume.getInstallPath()) + "/";
        MessageReply reply = new MessageReply();
        if (!volumeFolder.startsWith(ajc$this.self.getMountPath() + "/")) {
            reply.setError(Platform.operr("the volume[uuid:%s] at %s is not on the NFS primary storage[uuid:%s]", volume.getUuid(), volume.getInstallPath(), ajc$this.self.getUuid()));
        }
        for (VolumeSnapshotInventory snapshot : msg.getSnapshots()) {
            // Only the first error is kept: once the reply has an error, later snapshots are not
            // checked, and an empty snapshot list leaves only the volume check.
            if (reply.isSuccess() && !snapshot.getPrimaryStorageInstallPath().startsWith(volumeFolder)) {
                reply.setError(Platform.operr("the snapshot[uuid:%s] at %s does not lie beside its volume[uuid:%s] at %s",
                        snapshot.getUuid(), snapshot.getPrimaryStorageInstallPath(), volume.getUuid(), volume.getInstallPath()));
            }
        }
        ajc$this.bus.reply(msg, reply);
    }

    public void handle(CheckChangeVolumeTypeOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_15, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure109(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody108(NfsPrimaryStorage ajc$this, CheckChangeVolumeTypeOnPrimaryStorageMsg msg, JoinPoint jp) {
        VolumeInventory volume = msg.getVolume();
        MessageReply reply = new MessageReply();
        // A same-type request fails first; otherwise both the old and the new type must be Root or
        // Data. Example: Root to Data passes, Root to Root fails, and Root to any other type
        // fails.
        if (volume.getType().equals(msg.getTargetType())) {
            reply.setError(Platform.operr("the volume[uuid:%s] is already a %s volume", volume.getUuid(), volume.getType()));
        } else if (!CHANGEABLE_VOLUME_TYPES.contains(volume.getType()) || !CHANGEABLE_VOLUME_TYPES.contains(msg.getTargetType())) {
            reply.setError(Platform.operr("the NFS primary storage cannot change a %s volume[uuid:%s] into a %s volume",
                    volume.getType(), volume.getUuid(), msg.getTargetType()));
        }
        ajc$this.bus.reply(msg, reply);
    }

    public void handle(ChangeVolumeTypeOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_16, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure111(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody110(NfsPrimaryStorage ajc$this, ChangeVolumeTypeOnPrimaryStorageMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg, ajc$this.replyTo(msg));
    }

    public void handle(UnlinkBitsOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_17, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure113(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody112(NfsPrimaryStorage ajc$this, UnlinkBitsOnPrimaryStorageMsg msg, JoinPoint jp) {
        // Unlinks just the given install path and answers with an empty reply.
        ajc$this.getBackend().unlink(ajc$this.getSelfInventory(), msg.getInstallPath(), ajc$this.replyOnDone(msg));
    }

    public void handle(CommitVolumeSnapshotOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_18, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure115(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody114(NfsPrimaryStorage ajc$this, CommitVolumeSnapshotOnPrimaryStorageMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(ajc$this.getSelfInventory(), msg, ajc$this.replyTo(msg));
    }

    public void handle(PullVolumeSnapshotOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_19, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure117(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody116(NfsPrimaryStorage ajc$this, PullVolumeSnapshotOnPrimaryStorageMsg msg, JoinPoint jp) {
        // The rebase is full exactly when no snapshot is given, which matches how flattening is
        // done.
        ajc$this.getBackend().mergeSnapshotToVolume(ajc$this.getSelfInventory(), msg.getSnapshot(), msg.getVolume(), msg.getSnapshot() == null,
                ajc$this.replyOnDone(msg));
    }

    public void handle(UpdateVmInstanceMetadataOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_20, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure119(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody118(NfsPrimaryStorage ajc$this, UpdateVmInstanceMetadataOnPrimaryStorageMsg msg, JoinPoint jp) {
        // The VM-metadata handlers pass the uuid of the connected host that was found, so the
        // backend runs the command on that host.
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(), ajc$this.replyTo(msg));
    }

    public void handle(GetVmInstanceMetadataFromPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_21, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure121(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody120(NfsPrimaryStorage ajc$this, GetVmInstanceMetadataFromPrimaryStorageMsg msg, JoinPoint jp) {
        // The completion is given a new reply object to fill in with the metadata.
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(),
                new GetVmInstanceMetadataCompletion(ajc$this, msg, new AsyncBackup[0], msg, new GetVmInstanceMetadataFromPrimaryStorageReply()));
    }

    public void handle(ScanVmInstanceMetadataFromPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_22, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure123(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody122(NfsPrimaryStorage ajc$this, ScanVmInstanceMetadataFromPrimaryStorageMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(),
                new ScanVmInstanceMetadataCompletion(ajc$this, msg, new AsyncBackup[0], msg, new ScanVmInstanceMetadataFromPrimaryStorageReply()));
    }

    public void handle(CleanupVmInstanceMetadataOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_23, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure125(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody124(NfsPrimaryStorage ajc$this, CleanupVmInstanceMetadataOnPrimaryStorageMsg msg, JoinPoint jp) {
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(),
                new CleanupVmInstanceMetadataCompletion(ajc$this, msg, new AsyncBackup[0], msg, new CleanupVmInstanceMetadataOnPrimaryStorageReply()));
    }

    public void handle(CleanupAllVmMetadataOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_24, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure127(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody126(NfsPrimaryStorage ajc$this, CleanupAllVmMetadataOnPrimaryStorageMsg msg, JoinPoint jp) {
        // On success the completion sends the backend's reply; on failure it sets the error on
        // this new reply and sends that instead.
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(),
                new CleanupAllVmMetadataCompletion(ajc$this, msg, new AsyncBackup[0], msg, new CleanupAllVmMetadataOnPrimaryStorageReply()));
    }

    public void handle(RebaseVolumeBackingFileOnPrimaryStorageMsg msg) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_25, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$5e1f2a0c(
                new NfsPrimaryStorage$AjcClosure129(new Object[]{this, msg, jp}).linkClosureAndJoinPoint(ADVICE_FLAGS));
    }

    static final void handle_aroundBody128(NfsPrimaryStorage ajc$this, RebaseVolumeBackingFileOnPrimaryStorageMsg msg, JoinPoint jp) {
        // Answers with the backend's own reply through replyTo, or with a plain error reply on
        // failure.
        ajc$this.getBackend().handle(msg, ajc$this.getConnectedHostUuid(), ajc$this.replyTo(msg));
    }
}
