/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;

/** The platform's records, in memory: hosts, primary storages and the clusters each is attached to. */
public class DatabaseFacade {
    private final Map<String, HostInventory> hosts = new LinkedHashMap<>();
    private final Map<String, PrimaryStorageVO> storages = new LinkedHashMap<>();

    public synchronized void persist(HostInventory host) {
        hosts.put(host.getUuid(), host);
    }

    public synchronized void persist(PrimaryStorageVO storage) {
        storages.put(storage.getUuid(), storage);
    }

    public synchronized HostInventory findHost(String uuid) {
        return hosts.get(uuid);
    }

    public synchronized PrimaryStorageVO findPrimaryStorage(String uuid) {
        return storages.get(uuid);
    }

    public synchronized List<PrimaryStorageVO> listPrimaryStorages() {
        return new ArrayList<>(storages.values());
    }

    public synchronized void attach(String primaryStorageUuid, String clusterUuid) {
        storages.get(primaryStorageUuid).getAttachedClusterUuids().add(clusterUuid);
    }

    public synchronized void detach(String primaryStorageUuid, String clusterUuid) {
        storages.get(primaryStorageUuid).getAttachedClusterUuids().remove(clusterUuid);
    }

    public synchronized List<HostInventory> listHosts(Collection<String> clusterUuids) {
        return hosts.values().stream().filter(h -> clusterUuids.contains(h.getClusterUuid())).collect(Collectors.toList());
    }

    public synchronized List<PrimaryStorageVO> listPrimaryStoragesAttachedTo(String clusterUuid) {
        return storages.values().stream().filter(s -> s.getAttachedClusterUuids().contains(clusterUuid)).collect(Collectors.toList());
    }
}
