/*
 * Builds the fixture the NFS primary storage tests run against: two agents on loopback addresses
 * sharing one temporary folder as their export, host and storage records in a DatabaseFacade, and
 * a started NfsPrimaryStorageFactory. Paths on the storage are mapped onto that folder, so tests
 * can seed and inspect files directly. Asynchronous calls are made blocking by routing their
 * completion callbacks into a CompletableFuture that is awaited for up to thirty seconds.
 */
package org.fenlario.storage.primary.nfs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageMessage;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.storage.snapshot.VolumeSnapshotInventory;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.kvm.KvmCommandSender;
import org.fenlario.kvm.agent.NfsKvmAgent;

/**
 * The host platform's part for the tests: KVM agent stand-ins on 127.0.0.1 and 127.0.0.2 over one
 * temporary export folder, hosts host-1 and host-2 of cluster-1 at those addresses, the NFS storage
 * ps-1 attached to cluster-1, and the plug-in started on a bus.
 */
class NfsTestEnv implements AutoCloseable {
    /**
     * Binding port zero lets the operating system pick a free port; the socket is closed and the
     * number is then shared by both agents, which differ only by loopback address.
     */
    static final int PORT = freePort();
    static final String PS = "ps-1";
    static final String MOUNT = "/mnt/ps-1";
    static final String URL = "nfs.local:/export/ps-1";

    static {
        // Static initializers run in source order, so PORT is already set here, and the property
        // is in place before any instance, and so before its KvmCommandSender, is created.
        System.setProperty(KvmCommandSender.AGENT_PORT_PROPERTY, String.valueOf(PORT));
    }

    final Path root;
    final NfsKvmAgent agent1;
    final NfsKvmAgent agent2;
    final DatabaseFacade dbf = new DatabaseFacade();
    final CloudBus bus = new CloudBus();
    final NfsPrimaryStorageFactory factory = new NfsPrimaryStorageFactory(bus, dbf, new ThreadFacade(), new KvmCommandSender());
    final NfsPrimaryStorageKVMBackend backend = factory.getKvmBackend();
    final NfsPrimaryStorage storage;

    /**
     * Both hosts, the storage record and its attachment to cluster-1 are written before
     * factory.start(), and the storage object is fetched only after start returns.
     */
    NfsTestEnv() throws IOException {
        root = Files.createTempDirectory("nfs-export");
        agent1 = NfsKvmAgent.start("127.0.0.1", PORT, root);
        agent2 = NfsKvmAgent.start("127.0.0.2", PORT, root);
        dbf.persist(new HostInventory("host-1", "cluster-1", "127.0.0.1", "Connected", "KVM"));
        dbf.persist(new HostInventory("host-2", "cluster-1", "127.0.0.2", "Connected", "KVM"));
        dbf.persist(storageRecord(PS, MOUNT, URL));
        dbf.attach(PS, "cluster-1");
        factory.start();
        storage = factory.getPrimaryStorage(PS);
    }

    static PrimaryStorageVO storageRecord(String uuid, String mountPath, String url) {
        PrimaryStorageVO vo = new PrimaryStorageVO();
        vo.setUuid(uuid);
        vo.setName(uuid);
        vo.setMountPath(mountPath);
        vo.setUrl(url);
        vo.setType(NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE);
        return vo;
    }

    PrimaryStorageInventory inv() {
        return storage.getSelfInventory();
    }

    HostInventory host(String uuid) {
        return dbf.findHost(uuid);
    }

    /** The file under the export folder that stands for a path on the storage. */
    Path file(String storagePath) {
        // Dropping the leading slash makes the path relative, so "/mnt/ps-1/a.qcow2" resolves to
        // root/mnt/ps-1/a.qcow2; an absolute argument would make resolve return it unchanged,
        // outside root. An empty path throws StringIndexOutOfBoundsException.
        return root.resolve(storagePath.substring(1));
    }

    void write(String storagePath, String content) {
        try {
            // Missing parent folders are created first so nested storage paths can be written; an
            // existing file is overwritten.
            Files.createDirectories(file(storagePath).getParent());
            Files.writeString(file(storagePath), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String read(String storagePath) {
        try {
            return Files.readString(file(storagePath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    boolean exists(String storagePath) {
        return Files.exists(file(storagePath));
    }

    static VolumeInventory volume(String uuid, String type, String installPath, long size) {
        VolumeInventory volume = new VolumeInventory();
        volume.setUuid(uuid);
        volume.setType(type);
        volume.setInstallPath(installPath);
        volume.setSize(size);
        volume.setPrimaryStorageUuid(PS);
        return volume;
    }

    static VolumeSnapshotInventory snapshot(String uuid, String installPath) {
        VolumeSnapshotInventory snapshot = new VolumeSnapshotInventory();
        snapshot.setUuid(uuid);
        snapshot.setPrimaryStorageUuid(PS);
        snapshot.setPrimaryStorageInstallPath(installPath);
        return snapshot;
    }

    /** The backing file the agent recorded beside a file, or null. */
    String backingOf(String storagePath) {
        // The sidecar sits next to the file with ".backing" appended, for example
        // "/mnt/ps-1/v.qcow2.backing"; trim drops any trailing newline from the recorded path.
        Path sidecar = file(storagePath + ".backing");
        return Files.exists(sidecar) ? read(storagePath + ".backing").trim() : null;
    }

    /** Sends the message to ps-1 through the bus and waits for the reply. */
    @SuppressWarnings("unchecked")
    <T extends MessageReply> T call(PrimaryStorageMessage msg) {
        // The uuid is filled in only when unset, so a test can still address a different storage
        // by setting it itself.
        if (msg.getPrimaryStorageUuid() == null) {
            msg.setPrimaryStorageUuid(PS);
        }
        return (T) bus.call(msg);
    }

    /** Runs a call that answers a ReturnValueCompletion: its value, or an AssertionError naming its error. */
    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<ReturnValueCompletion<T>> call) {
        // Success and failure are told apart only by type, so a success value that is itself an
        // ErrorCode would be reported as a failure; a null success value is returned as null.
        Object answer = answer(call);
        if (answer instanceof ErrorCode) {
            throw new AssertionError(answer.toString());
        }
        return (T) answer;
    }

    /** Runs a call that answers a ReturnValueCompletion and should fail: its error. */
    static <T> ErrorCode awaitError(Consumer<ReturnValueCompletion<T>> call) {
        Object answer = answer(call);
        // A successful answer of null also fails this check and is reported as "got null".
        if (!(answer instanceof ErrorCode)) {
            throw new AssertionError("expected a failure, got " + answer);
        }
        return (ErrorCode) answer;
    }

    /** Runs a call that answers a Completion: null on success, else its error. */
    static ErrorCode awaitCompletion(Consumer<Completion> call) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        // success completes the future with null, which is why a null result here means the call
        // succeeded.
        call.accept(new Completion(null) {
            public void success() {
                future.complete(null);
            }

            public void fail(ErrorCode errorCode) {
                future.complete(errorCode);
            }
        });
        return (ErrorCode) get(future);
    }

    private static <T> Object answer(Consumer<ReturnValueCompletion<T>> call) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        // Either callback completes the same future, and only its first completion counts, so a
        // later second callback cannot change the answer.
        call.accept(new ReturnValueCompletion<T>(null) {
            public void success(T returnValue) {
                future.complete(returnValue);
            }

            public void fail(ErrorCode errorCode) {
                future.complete(errorCode);
            }
        });
        return get(future);
    }

    private static Object get(CompletableFuture<Object> future) {
        try {
            // The callback may run on another thread; timeout, interruption and an exceptionally
            // completed future are all turned into an AssertionError so the test fails instead of
            // hanging.
            return future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
        // Both agents are stopped; the temporary export folder is left on disk.
        agent1.stop();
        agent2.stop();
    }
}
