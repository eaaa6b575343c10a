/*
 * Starts an NFS KVM agent on a free local port over a temporary export directory, records a
 * connected KVM host and an NFS primary storage attached to that host's cluster, and starts the
 * storage factory. It then attaches the cluster, creates a root volume through the KVM backend,
 * sends five primary-storage messages over the bus and prints each reply as JSON. Each
 * asynchronous step is turned into a CompletableFuture that is awaited for up to 30 seconds, so
 * the steps run strictly in order.
 */
package org.fenlario.example;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.AskInstallPathForNewSnapshotMsg;
import org.fenlario.header.storage.primary.GetVmInstanceMetadataFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageMessage;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.storage.primary.SyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.vm.metadata.UpdateVmInstanceMetadataOnPrimaryStorageMsg;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.kvm.KvmCommandSender;
import org.fenlario.kvm.agent.NfsKvmAgent;
import org.fenlario.storage.primary.nfs.NfsPrimaryStorage;
import org.fenlario.storage.primary.nfs.NfsPrimaryStorageFactory;

/**
 * Does the host platform's part: starts the KVM agent stand-in, records a host and an NFS storage
 * attached to its cluster, starts the plug-in, sends a few messages and prints the replies.
 */
public class NfsPrimaryStorageExample {
    /**
     * Serves as the storage record's uuid and as the suffix of its mount path, and send sets it on
     * every message so the bus routes each one to this storage.
     */
    private static final String PS_UUID = "4f3c1d2e5a6b7c8d9e0f1a2b3c4d5e6f";

    public static void main(String[] args) throws Exception {
        int port;
        // Binding port 0 makes the operating system pick a free port, and try-with-resources
        // closes the socket again before the agent binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The command sender and the agent get the same port, one through this system property and
        // one as an argument, and the property is set before either is created.
        System.setProperty(KvmCommandSender.AGENT_PORT_PROPERTY, String.valueOf(port));
        Path export = Files.createTempDirectory("nfs-export");
        NfsKvmAgent agent = NfsKvmAgent.start("127.0.0.1", port, export);

        DatabaseFacade dbf = new DatabaseFacade();
        // Status "Connected" matches the storage's host filter, and cluster-1 is the cluster the
        // storage is attached to below, so this host is the one the storage chooses to run
        // commands on.
        dbf.persist(new HostInventory("host-1", "cluster-1", "127.0.0.1", "Connected", "KVM"));
        PrimaryStorageVO vo = new PrimaryStorageVO();
        vo.setUuid(PS_UUID);
        vo.setName("nfs-1");
        vo.setUrl("127.0.0.1:/nfs/export");
        vo.setMountPath("/opt/fenlario/nfsprimarystorage/prim-" + PS_UUID);
        vo.setType(NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE);
        dbf.persist(vo);
        // Without this attachment the storage sees no attached clusters, finds no host and fails
        // every backend operation.
        dbf.attach(PS_UUID, "cluster-1");

        CloudBus bus = new CloudBus();
        NfsPrimaryStorageFactory factory = new NfsPrimaryStorageFactory(bus, dbf, new ThreadFacade(), new KvmCommandSender());
        // The storage is looked up only after the factory has started.
        factory.start();
        NfsPrimaryStorage storage = factory.getPrimaryStorage(PS_UUID);

        CompletableFuture<String> attached = new CompletableFuture<>();
        // Both branches complete the future with a string, so a failed attach is printed instead
        // of thrown, and the run continues.
        storage.attachHook("cluster-1", new Completion(null) {
            public void success() {
                attached.complete("mounted on " + agent.getMounts());
            }

            public void fail(ErrorCode errorCode) {
                attached.complete("failed: " + errorCode);
            }
        });
        // get throws TimeoutException if neither callback runs within 30 seconds.
        System.out.println("attach cluster-1: " + attached.get(30, TimeUnit.SECONDS));

        VolumeInventory volume = new VolumeInventory();
        volume.setUuid("0a1b2c3d4e5f60718293a4b5c6d7e8f9");
        volume.setType("Root");
        // The volume is 1024 * 1024 = 1048576 bytes.
        volume.setSize(1024 * 1024);
        volume.setPrimaryStorageUuid(PS_UUID);
        CompletableFuture<VolumeInventory> instantiated = new CompletableFuture<>();
        // The backend is called directly rather than over the bus, and the volume is created on
        // host-1.
        factory.getKvmBackend().instantiateVolume(storage.getSelfInventory(), dbf.findHost("host-1"), volume, new ReturnValueCompletion<VolumeInventory>(null) {
            public void success(VolumeInventory returnValue) {
                instantiated.complete(returnValue);
            }

            public void fail(ErrorCode errorCode) {
                // Failing exceptionally makes get below throw ExecutionException, so main stops
                // before any message is sent.
                instantiated.completeExceptionally(new IllegalStateException(errorCode.toString()));
            }
        });
        System.out.println("instantiate volume: " + instantiated.get(30, TimeUnit.SECONDS).getInstallPath());

        SyncVolumeSizeOnPrimaryStorageMsg sync = new SyncVolumeSizeOnPrimaryStorageMsg();
        sync.setVolumeUuid(volume.getUuid());
        sync.setInstallPath(volume.getInstallPath());
        send(bus, sync);

        AskInstallPathForNewSnapshotMsg ask = new AskInstallPathForNewSnapshotMsg();
        ask.setVolumeInventory(volume);
        ask.setSnapshotUuid("5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b");
        // The storage answers this message itself, without the agent: the reply's path is the
        // volume's folder followed by "/<snapshot uuid>.qcow2".
        send(bus, ask);

        GetVolumeBackingChainFromPrimaryStorageMsg chain = new GetVolumeBackingChainFromPrimaryStorageMsg();
        chain.setRootInstallPaths(List.of(volume.getInstallPath()));
        send(bus, chain);

        UpdateVmInstanceMetadataOnPrimaryStorageMsg update = new UpdateVmInstanceMetadataOnPrimaryStorageMsg();
        update.setVmInstanceUuid("vm-1");
        update.setMetadata("{\"name\":\"vm-1\",\"cpuNum\":2}");
        send(bus, update);

        GetVmInstanceMetadataFromPrimaryStorageMsg get = new GetVmInstanceMetadataFromPrimaryStorageMsg();
        get.setVmInstanceUuid("vm-1");
        send(bus, get);

        // Reached only when every earlier step returns normally; an exception thrown earlier
        // leaves the agent running.
        agent.stop();
    }

    /**
     * Sets the storage uuid, makes a blocking bus call, and prints the message class, the reply
     * class and the reply serialized by a new Gson instance.
     */
    private static void send(CloudBus bus, PrimaryStorageMessage msg) {
        msg.setPrimaryStorageUuid(PS_UUID);
        MessageReply reply = bus.call(msg);
        System.out.println(msg.getClass().getSimpleName() + " -> " + reply.getClass().getSimpleName() + " "
                + new GsonBuilder().create().toJson(reply));
    }
}
