package org.fenlario.storage.primary.nfs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.kvm.KvmCommandSender;

/**
 * The plug-in's start: creates the storage of each NFS primary storage record, with the KVM
 * backend, and registers it on the bus under its uuid so that messages reach it.
 */
public class NfsPrimaryStorageFactory {
    public static final String NFS_PRIMARY_STORAGE_TYPE = "NFS";

    private final CloudBus bus;
    private final DatabaseFacade dbf;
    private final ThreadFacade thdf;
    private final NfsPrimaryStorageKVMBackend kvmBackend;
    private final Map<String, NfsPrimaryStorage> storages = new ConcurrentHashMap<>();

    public NfsPrimaryStorageFactory(CloudBus bus, DatabaseFacade dbf, ThreadFacade thdf, KvmCommandSender sender) {
        this.bus = bus;
        this.dbf = dbf;
        this.thdf = thdf;
        this.kvmBackend = new NfsPrimaryStorageKVMBackend(dbf, sender);
    }

    public void start() {
        dbf.listPrimaryStorages().stream()
                .filter(vo -> NFS_PRIMARY_STORAGE_TYPE.equals(vo.getType()))
                .forEach(vo -> getPrimaryStorage(vo.getUuid()));
    }

    /** The storage of a record, created and registered on first use; the platform calls its hooks. */
    public NfsPrimaryStorage getPrimaryStorage(String uuid) {
        return storages.computeIfAbsent(uuid, u -> {
            NfsPrimaryStorage storage = new NfsPrimaryStorage(dbf.findPrimaryStorage(u), bus, dbf, thdf, List.of(kvmBackend));
            bus.registerService(u, storage::handleMessage);
            return storage;
        });
    }

    /** The backend whose calls the platform makes directly. */
    public NfsPrimaryStorageKVMBackend getKvmBackend() {
        return kvmBackend;
    }
}
