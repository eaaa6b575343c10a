/*
 * Drives a NfsPrimaryStorage through its attach, detach and update hooks and its messages, each
 * test in a fresh NfsTestEnv, and checks the files, backing links and mounts that result. Volumes
 * are short text files, and each layer records the layer below it in a '.backing' file beside it,
 * so overlay can compute the bytes expected after a merge, flatten, pull or copy. The last tests
 * build their own storage. One runs on a bus that only records replies, to check that a completion
 * answers once. Another runs on a proxy backend that holds migrations open, to check the order in
 * which they run on each host.
 */
package org.fenlario.storage.primary.nfs;

import static org.fenlario.storage.primary.nfs.NfsTestEnv.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.FileStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.*;
import org.fenlario.header.vm.metadata.UpdateVmInstanceMetadataOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageReply;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The hooks and messages of NfsPrimaryStorage from its start, then the error paths they rest on. */
class NfsPrimaryStorageTest {
    /**
     * The second export that the update test moves ps-1's mount to.
     */
    private static final String URL2 = "nfs.local:/export/ps-1-new";
    private static final String DIR = MOUNT + "/dataVolumes/vol-v1";
    /**
     * One volume folder holding the volume v1 and its two snapshots S2 and S1 side by side.
     */
    private static final String VOL = DIR + "/v1.qcow2", S2 = DIR + "/s2.qcow2", S1 = DIR + "/s1.qcow2";
    private static final String BASE = MOUNT + "/imagecache/template/img1/img1.qcow2";
    /**
     * The layers shrink, at 10, 8, 6 and 2 bytes, so each lower layer shows through the ones above
     * it: overlay(D, C, B, A) is "ddccccbbaa".
     */
    private static final String A = "aaaaaaaaaa", B = "bbbbbbbb", C = "cccccc", D = "dd";
    /**
     * The error text expected when no host of an attached cluster is connected.
     */
    private static final String NO_HOSTS = "cannot find hosts in attached clusters to perform the operation";

    private NfsTestEnv env;

    @BeforeEach
    void start() throws Exception {
        env = new NfsTestEnv();
    }

    @AfterEach
    void stop() {
        env.close();
    }

    // ---- helpers

    private void put(String path, String content, String backing) {
        // Writes one layer and, when backing is given, the '.backing' file naming the layer below
        // it; passing null makes the layer the end of a chain.
        env.write(path, content);
        if (backing != null) {
            env.write(path + ".backing", backing);
        }
    }

    /** VOL (D) on S2 (C) on S1 (B) on the image cache BASE (A). */
    private void chain() {
        // Read through its chain, VOL gives overlay(D, C, B, A), which is "ddccccbbaa", 10 bytes.
        put(BASE, A, null);
        put(S1, B, BASE);
        put(S2, C, S1);
        put(VOL, D, S2);
    }

    /** What reading a file through its chain gives: each layer's bytes over those below it. */
    private static String overlay(String... topFirst) {
        // Works from the bottom layer up. A layer at least as long as what lies below it replaces
        // it, and a shorter layer covers only its own length. For example, overlay(D, C) starts
        // from "cccccc" and gives "dd" + "cccc" = "ddcccc".
        String out = "";
        for (int i = topFirst.length - 1; i >= 0; i--) {
            String l = topFirst[i];
            out = l.length() >= out.length() ? l : l + out.substring(l.length());
        }
        return out;
    }

    private static void ok(MessageReply r) {
        assertTrue(r.isSuccess(), () -> "expected success, got " + r.getError());
    }

    private static void refused(MessageReply r, String text) {
        // Fails if the reply succeeded, and otherwise only checks that the error's details contain
        // text somewhere, not that they are equal.
        assertFalse(r.isSuccess(), "expected an error containing: " + text);
        assertTrue(r.getError().getDetails().contains(text), () -> r.getError().getDetails());
    }

    private void setStatus(String hostUuid, String status) {
        env.host(hostUuid).setStatus(status);
    }

    private void attach() {
        // Runs the attach hook for cluster-1; a null result from awaitCompletion means no error.
        assertNull(awaitCompletion(c -> env.storage.attachHook("cluster-1", c)));
    }

    private static NfsToNfsMigrateBitsMsg migrate(String ps, String host, String src, String dst) {
        NfsToNfsMigrateBitsMsg m = new NfsToNfsMigrateBitsMsg();
        m.setPrimaryStorageUuid(ps);
        m.setHostUuid(host);
        m.setSrcFolderPath(src);
        m.setDstFolderPath(dst);
        // Every migration built here targets ps-2, so tests that need ps-2 to exist persist its
        // record first.
        m.setDstPrimaryStorageUuid("ps-2");
        return m;
    }

    private static void waitFor(List<String> events, String event) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about 10 seconds, then asserts, listing all
        // events so far if the awaited one never came.
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(50);
        }
        assertTrue(events.contains(event), () -> event + " did not happen; events: " + events);
    }

    // ---- hooks and the backend

    @Test
    void usableBackendNeedsAConnectedHostOfAnAttachedCluster() {
        assertSame(env.backend, env.storage.getUsableBackend());
        // With host-1 disconnected, host-2 still qualifies. Once both are down, host-3 is
        // connected but sits in cluster-2, which ps-1 is not attached to, so it does not count and
        // the result is null.
        setStatus("host-1", "Disconnected");
        assertSame(env.backend, env.storage.getUsableBackend());
        setStatus("host-2", "Disconnected");
        env.dbf.persist(new HostInventory("host-3", "cluster-2", "127.0.0.3", "Connected", "KVM"));
        assertNull(env.storage.getUsableBackend());
    }

    @Test
    void attachMountsOnTheClustersHosts() {
        // Nothing is mounted before the hook runs.
        assertTrue(env.agent1.getMounts().isEmpty());
        attach();
        assertEquals(Map.of(MOUNT, URL), env.agent1.getMounts());
        assertEquals(Map.of(MOUNT, URL), env.agent2.getMounts());
        assertTrue(Files.isDirectory(env.file(MOUNT)));
    }

    @Test
    void detachUnmountsFromTheClustersHosts() {
        attach();
        // Detaching cluster-1 unmounts ps-1 from both of its hosts and leaves their mount maps
        // empty.
        assertNull(awaitCompletion(c -> env.storage.detachHook("cluster-1", c)));
        assertEquals(Map.of(), env.agent1.getMounts());
        assertEquals(Map.of(), env.agent2.getMounts());
    }

    @Test
    void updateRemountsTheNewUrlAndKeepsIt() {
        attach();
        APIUpdatePrimaryStorageMsg m = new APIUpdatePrimaryStorageMsg();
        m.setUrl(URL2);
        m.setName("renamed");
        // The returned inventory shows both the new URL and the new name. The hosts remount MOUNT
        // from URL2, and the stored record keeps URL2.
        PrimaryStorageInventory inv = NfsTestEnv.<PrimaryStorageInventory>await(c -> env.storage.updatePrimaryStorage(m, c));
        assertEquals(URL2, inv.getUrl());
        assertEquals("renamed", inv.getName());
        assertEquals(Map.of(MOUNT, URL2), env.agent1.getMounts());
        assertEquals(Map.of(MOUNT, URL2), env.agent2.getMounts());
        assertEquals(URL2, env.dbf.findPrimaryStorage(PS).getUrl());
    }

    @Test
    void physicalCapacityIsThatOfTheExport() throws Exception {
        PhysicalCapacityUsage usage = NfsTestEnv.<PhysicalCapacityUsage>await(c -> env.storage.syncPhysicalCapacity(c));
        FileStore store = Files.getFileStore(env.root);
        assertEquals(store.getTotalSpace(), usage.getTotalPhysicalSize());
        assertTrue(usage.getAvailablePhysicalSize() > 0 && usage.getAvailablePhysicalSize() <= usage.getTotalPhysicalSize());
        // 256L << 20 is 268435456 bytes, 256 MiB. The reported free space only has to lie that
        // close to the file store's usable space, which is read afterwards.
        assertTrue(Math.abs(store.getUsableSpace() - usage.getAvailablePhysicalSize()) < (256L << 20));
    }

    // ---- messages

    @Test
    void convertVolumeEncryptionBothWays() {
        put(VOL, D, null);
        ConvertVolumeEncryptionOnPrimaryStorageMsg m = new ConvertVolumeEncryptionOnPrimaryStorageMsg();
        m.setInstallPath(VOL);
        m.setEncrypt(true);
        ConvertVolumeEncryptionOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // Encrypting leaves an '.encrypted' marker beside VOL.
        assertTrue(r.isEncrypted());
        assertTrue(env.exists(VOL + ".encrypted"));
        // The second message leaves encrypt unset. The reply shows the volume decrypted, the
        // marker is gone and VOL's bytes are unchanged.
        m = new ConvertVolumeEncryptionOnPrimaryStorageMsg();
        m.setInstallPath(VOL);
        r = env.call(m);
        ok(r);
        assertFalse(r.isEncrypted());
        assertFalse(env.exists(VOL + ".encrypted"));
        assertEquals(D, env.read(VOL));
    }

    @Test
    void deleteImageCacheRemovesItsFolder() {
        String other = MOUNT + "/imagecache/template/img2/img2.qcow2";
        put(BASE, A, null);
        put(other, B, null);
        DeleteImageCacheOnPrimaryStorageMsg m = new DeleteImageCacheOnPrimaryStorageMsg();
        // Given the cache file's path, the whole img1 folder goes, while the img2 cache beside it
        // stays.
        m.setInstallPath(BASE);
        ok(env.call(m));
        assertFalse(env.exists(MOUNT + "/imagecache/template/img1"));
        assertEquals(B, env.read(other));
    }

    @Test
    void rootImageIsTheBaseOfTheChain() {
        chain();
        GetVolumeRootImageUuidFromPrimaryStorageMsg m = new GetVolumeRootImageUuidFromPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Root", VOL, 0));
        GetVolumeRootImageUuidFromPrimaryStorageReply r = env.call(m);
        ok(r);
        // img1 is the image whose cache, BASE in imagecache/template/img1, ends VOL's chain three
        // links down.
        assertEquals("img1", r.getImageUuid());
        m = new GetVolumeRootImageUuidFromPrimaryStorageMsg();
        // BASE has nothing below it, so asking for its root image is refused.
        m.setVolume(NfsTestEnv.volume("img1", "Root", BASE, 0));
        refused(env.call(m), "has no backing file");
    }

    @Test
    void uploadCopiesTheWholeChainToTheBackupStorage() {
        chain();
        String bs = "/backup/images/img9.qcow2";
        UploadBitsToBackupStorageMsg m = new UploadBitsToBackupStorageMsg();
        m.setHostUuid("host-2");
        // Uploading S2 takes S2, S1 and BASE but not VOL above them: "cccccc" over "bbbbbbbb" over
        // "aaaaaaaaaa" gives "ccccccbbaa" with no backing link. S2 itself stays as it was.
        m.setPrimaryStorageInstallPath(S2);
        m.setBackupStorageInstallPath(bs);
        UploadBitsToBackupStorageReply r = env.call(m);
        ok(r);
        assertEquals(overlay(C, B, A), env.read(bs));
        assertNull(env.backingOf(bs));
        assertEquals(C, env.read(S2));
    }

    @Test
    void temporaryVolumeFromSnapshot() {
        chain();
        CreateTemporaryVolumeFromSnapshotMsg m = new CreateTemporaryVolumeFromSnapshotMsg();
        m.setSnapshot(NfsTestEnv.snapshot("s1", S1));
        m.setTemporaryVolumeUuid("tmp1");
        CreateTemporaryVolumeFromSnapshotReply r = env.call(m);
        ok(r);
        String path = MOUNT + "/dataVolumes/vol-tmp1/tmp1.qcow2";
        assertEquals(path, r.getInstallPath());
        // overlay(B, A) is "bbbbbbbbaa", so the size and the actual size are both 10; the new file
        // in dataVolumes/vol-tmp1 holds it all without a link.
        String expected = overlay(B, A);
        assertEquals(expected, env.read(path));
        assertNull(env.backingOf(path));
        assertEquals(expected.length(), r.getSize());
        assertEquals(expected.length(), r.getActualSize());
    }

    @Test
    void mergeSnapshotIntoVolume() {
        chain();
        MergeVolumeSnapshotOnPrimaryStorageMsg m = new MergeVolumeSnapshotOnPrimaryStorageMsg();
        m.setFrom(NfsTestEnv.snapshot("s2", S2));
        m.setTo(NfsTestEnv.volume("v1", "Data", VOL, 0));
        MergeVolumeSnapshotOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // Merging S2 into VOL gives "dd" over "cccccc" = "ddcccc", and VOL now links past S2 to
        // S1; S2 keeps its bytes.
        assertEquals(overlay(D, C), env.read(VOL));
        assertEquals(S1, env.backingOf(VOL));
        assertEquals(C, env.read(S2));
    }

    @Test
    void flattenLeavesNoBackingFile() {
        chain();
        FlattenVolumeOnPrimaryStorageMsg m = new FlattenVolumeOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        FlattenVolumeOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // The whole chain ends up in one file, "ddccccbbaa" of 10 bytes, with no link.
        assertEquals(overlay(D, C, B, A), env.read(VOL));
        assertNull(env.backingOf(VOL));
    }

    @Test
    void snapshotInstallPathLiesBesideTheVolume() {
        AskInstallPathForNewSnapshotMsg m = new AskInstallPathForNewSnapshotMsg();
        m.setVolumeInventory(NfsTestEnv.volume("v1", "Data", VOL, 0));
        m.setSnapshotUuid("s9");
        AskInstallPathForNewSnapshotReply r = env.call(m);
        // The snapshot file sits in the volume's own folder and is named after the snapshot uuid.
        assertEquals(DIR + "/s9.qcow2", r.getSnapshotInstallPath());
        m = new AskInstallPathForNewSnapshotMsg();
        m.setVolumeInventory(NfsTestEnv.volume("v1", "Data", VOL, 0));
        r = env.call(m);
        // Without a snapshot uuid, the file name is 32 lowercase hex digits.
        assertTrue(r.getSnapshotInstallPath().matches(DIR + "/[0-9a-f]{32}\\.qcow2"), r.getSnapshotInstallPath());
    }

    @Test
    void resourceLocationIsTheAttachedClustersHosts() {
        // host-3 is connected but in cluster-2, which ps-1 is not attached to, so it is not among
        // the locations.
        env.dbf.persist(new HostInventory("host-3", "cluster-2", "127.0.0.3", "Connected", "KVM"));
        GetPrimaryStorageResourceLocationMsg m = new GetPrimaryStorageResourceLocationMsg();
        m.setInstallPath(VOL);
        GetPrimaryStorageResourceLocationReply r = env.call(m);
        ok(r);
        assertEquals(List.of("host-1", "host-2"), r.getHostUuids());
        m = new GetPrimaryStorageResourceLocationMsg();
        // A path outside this storage's mount is refused.
        m.setInstallPath("/mnt/ps-10/dataVolumes/vol-x/x.qcow2");
        refused(env.call(m), "is not on the NFS primary storage");
    }

    @Test
    void snapshotOperationAllowedOnlyBesideTheVolumeOnThisStorage() {
        CheckVolumeSnapshotOperationOnPrimaryStorageMsg m = new CheckVolumeSnapshotOperationOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        m.setSnapshots(List.of(NfsTestEnv.snapshot("s1", S1), NfsTestEnv.snapshot("s2", S2)));
        ok(env.call(m));
        m = new CheckVolumeSnapshotOperationOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        // s3 lies in vol-v10, whose name begins with the text vol-v1. The refusal shows that a
        // snapshot has to sit in the volume's own folder, not merely under a path that starts the
        // same way.
        m.setSnapshots(List.of(NfsTestEnv.snapshot("s1", S1), NfsTestEnv.snapshot("s3", MOUNT + "/dataVolumes/vol-v10/s3.qcow2")));
        refused(env.call(m), "the snapshot[uuid:s3]");
        m = new CheckVolumeSnapshotOperationOnPrimaryStorageMsg();
        // A volume on another storage's mount is refused even with no snapshots to check.
        m.setVolume(NfsTestEnv.volume("v2", "Data", "/mnt/ps-2/dataVolumes/vol-v2/v2.qcow2", 0));
        m.setSnapshots(List.of());
        refused(env.call(m), "is not on the NFS primary storage");
    }

    @Test
    void volumeTypeChangeBetweenRootAndDataOnly() {
        // Each row gives the current type, the target type and the expected error text, or null
        // where the change has to pass. Root to Data passes, while Data to Data and Memory to Root
        // are refused.
        String[][] cases = {{"Root", "Data", null}, {"Data", "Data", "is already a Data volume"}, {"Memory", "Root", "cannot change a Memory volume"}};
        for (String[] c : cases) {
            CheckChangeVolumeTypeOnPrimaryStorageMsg m = new CheckChangeVolumeTypeOnPrimaryStorageMsg();
            m.setVolume(NfsTestEnv.volume("v1", c[0], VOL, 0));
            m.setTargetType(c[1]);
            MessageReply r = env.call(m);
            if (c[2] == null) {
                ok(r);
            } else {
                refused(r, c[2]);
            }
        }
    }

    @Test
    void changeVolumeTypeMovesTheVolumeUnderItsNewType() {
        put(S1, B, null);
        put(VOL, D, S1);
        ChangeVolumeTypeOnPrimaryStorageMsg m = new ChangeVolumeTypeOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        m.setTargetType("Root");
        ChangeVolumeTypeOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // Changing a Data volume to Root moves its file from dataVolumes/vol-v1 to
        // rootVolumes/vol-v1 under the same name, keeps its link to S1 and removes the old file.
        // The reply carries the new path and type.
        String moved = MOUNT + "/rootVolumes/vol-v1/v1.qcow2";
        assertEquals(moved, r.getVolume().getInstallPath());
        assertEquals("Root", r.getVolume().getType());
        assertEquals(D, env.read(moved));
        assertEquals(S1, env.backingOf(moved));
        assertEquals(B, env.read(S1));
        assertFalse(env.exists(VOL));
    }

    @Test
    void unlinkRemovesThePathAndItsRecords() {
        chain();
        UnlinkBitsOnPrimaryStorageMsg m = new UnlinkBitsOnPrimaryStorageMsg();
        m.setInstallPath(VOL);
        // VOL and its link record go, and S2 below it is untouched.
        ok(env.call(m));
        assertFalse(env.exists(VOL));
        assertFalse(env.exists(VOL + ".backing"));
        assertEquals(C, env.read(S2));
    }

    @Test
    void commitWritesTheTopIntoItsBackingFile() {
        chain();
        CommitVolumeSnapshotOnPrimaryStorageMsg m = new CommitVolumeSnapshotOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        ok(env.call(m));
        // Committing VOL writes its bytes into S2, giving "dd" over "cccccc" = "ddcccc". VOL is
        // left empty and still linked to S2.
        assertEquals(overlay(D, C), env.read(S2));
        assertEquals("", env.read(VOL));
        assertEquals(S2, env.backingOf(VOL));
    }

    @Test
    void pullBringsTheChainDownToTheSnapshotIntoTheVolume() {
        chain();
        PullVolumeSnapshotOnPrimaryStorageMsg m = new PullVolumeSnapshotOnPrimaryStorageMsg();
        m.setVolume(NfsTestEnv.volume("v1", "Data", VOL, 0));
        m.setSnapshot(NfsTestEnv.snapshot("s1", S1));
        ok(env.call(m));
        // Pulling down to S1 copies S2 and S1 into VOL, giving "dd" over "cccccc" over "bbbbbbbb"
        // = "ddccccbb", and VOL now links straight to BASE.
        assertEquals(overlay(D, C, B), env.read(VOL));
        assertEquals(BASE, env.backingOf(VOL));
    }

    @Test
    void vmMetadataIsWrittenOnTheStorage() {
        UpdateVmInstanceMetadataOnPrimaryStorageMsg m = new UpdateVmInstanceMetadataOnPrimaryStorageMsg();
        m.setVmInstanceUuid("vm-1");
        m.setMetadata("{\"name\":\"vm-1\"}");
        ok(env.call(m));
        // Metadata is kept as vmMetadata/<vm uuid>.json on the storage mount, holding the text
        // exactly as given.
        assertEquals("{\"name\":\"vm-1\"}", env.read(MOUNT + "/vmMetadata/vm-1.json"));
    }

    @Test
    void vmMetadataReadsBackWhatWasWritten() {
        UpdateVmInstanceMetadataOnPrimaryStorageMsg w = new UpdateVmInstanceMetadataOnPrimaryStorageMsg();
        w.setVmInstanceUuid("vm-1");
        w.setMetadata("{\"cpu\":4}");
        ok(env.call(w));
        GetVmInstanceMetadataFromPrimaryStorageMsg m = new GetVmInstanceMetadataFromPrimaryStorageMsg();
        m.setVmInstanceUuid("vm-1");
        GetVmInstanceMetadataFromPrimaryStorageReply r = env.call(m);
        ok(r);
        assertEquals("{\"cpu\":4}", r.getMetadata());
    }

    @Test
    void scanReturnsEveryVmsMetadata() {
        env.write(MOUNT + "/vmMetadata/vm-a.json", "{\"a\":1}");
        env.write(MOUNT + "/vmMetadata/vm-b.json", "{\"b\":2}");
        ScanVmInstanceMetadataFromPrimaryStorageReply r = env.call(new ScanVmInstanceMetadataFromPrimaryStorageMsg());
        ok(r);
        // Each key is the file name without .json, and each value is the file's text.
        assertEquals(Map.of("vm-a", "{\"a\":1}", "vm-b", "{\"b\":2}"), r.getMetadata());
    }

    @Test
    void cleanupRemovesThatVmsMetadataOnly() {
        env.write(MOUNT + "/vmMetadata/vm-a.json", "{\"a\":1}");
        env.write(MOUNT + "/vmMetadata/vm-b.json", "{\"b\":2}");
        CleanupVmInstanceMetadataOnPrimaryStorageMsg m = new CleanupVmInstanceMetadataOnPrimaryStorageMsg();
        m.setVmInstanceUuid("vm-a");
        CleanupVmInstanceMetadataOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // Only vm-a's file goes; vm-b's stays intact.
        assertFalse(env.exists(MOUNT + "/vmMetadata/vm-a.json"));
        assertEquals("{\"b\":2}", env.read(MOUNT + "/vmMetadata/vm-b.json"));
    }

    @Test
    void cleanupAllRemovesAllVmMetadata() {
        env.write(MOUNT + "/vmMetadata/vm-a.json", "{\"a\":1}");
        env.write(MOUNT + "/vmMetadata/vm-b.json", "{\"b\":2}");
        put(VOL, D, null);
        CleanupAllVmMetadataOnPrimaryStorageReply r = env.call(new CleanupAllVmMetadataOnPrimaryStorageMsg());
        ok(r);
        // The whole vmMetadata folder goes, while a volume elsewhere on the mount is left alone.
        assertFalse(env.exists(MOUNT + "/vmMetadata"));
        assertEquals(D, env.read(VOL));
    }

    @Test
    void rebaseRecordsTheNewBackingFile() {
        chain();
        RebaseVolumeBackingFileOnPrimaryStorageMsg m = new RebaseVolumeBackingFileOnPrimaryStorageMsg();
        m.setSrcPath(VOL);
        m.setDstPath(S1);
        ok(env.call(m));
        // Only the link changes: VOL now names S1, skipping S2, and its own bytes stay "dd".
        assertEquals(S1, env.backingOf(VOL));
        assertEquals(D, env.read(VOL));
    }

    @Test
    void batchSyncGivesEachVolumesSize() {
        String vol2 = MOUNT + "/rootVolumes/vol-v2/v2.qcow2";
        put(VOL, D, null);
        put(vol2, A, null);
        BatchSyncVolumeSizeOnPrimaryStorageMsg m = new BatchSyncVolumeSizeOnPrimaryStorageMsg();
        m.setHostUuid("host-2");
        m.setVolumeUuidInstallPaths(Map.of("v1", VOL, "v2", vol2));
        BatchSyncVolumeSizeOnPrimaryStorageReply r = env.call(m);
        ok(r);
        // Each actual size is the file's own bytes, keyed by volume uuid: 2 for v1 and 10 for v2.
        assertEquals(Map.of("v1", (long) D.length(), "v2", (long) A.length()), r.getActualSizes());
    }

    @Test
    void migrateCopiesTheFolderToTheOtherStorage() {
        // The destination storage ps-2 is persisted first, and the migration mounts it on host-1
        // from this record's URL.
        env.dbf.persist(storageRecord("ps-2", "/mnt/ps-2", "nfs.local:/export/ps-2"));
        chain();
        String dst = "/mnt/ps-2/dataVolumes/vol-v1";
        NfsToNfsMigrateBitsReply r = env.call(migrate(PS, "host-1", DIR, dst));
        ok(r);
        // Each file of the folder is copied, with its own size: v1 has 2 bytes, s2 has 6 and s1
        // has 8. BASE lies outside the folder and is not copied.
        assertEquals(Map.of(dst + "/v1.qcow2", (long) D.length(), dst + "/s2.qcow2", (long) C.length(), dst + "/s1.qcow2", (long) B.length()),
                r.getDstFilesActualSize());
        assertEquals(D, env.read(dst + "/v1.qcow2"));
        assertEquals(C, env.read(dst + "/s2.qcow2"));
        // The copied v1 still links to S2 on the source storage, since the migration does not
        // rewrite links. The source files stay in place.
        assertEquals(S2, env.backingOf(dst + "/v1.qcow2"));
        assertEquals("nfs.local:/export/ps-2", env.agent1.getMounts().get("/mnt/ps-2"));
        assertEquals(D, env.read(VOL));
    }

    @Test
    void downloadFetchesTheHostsFile() {
        String src = "/var/lib/host-1/disk.qcow2", dst = MOUNT + "/rootVolumes/vol-d1/d1.qcow2";
        env.write(src, "bits-of-the-host");
        DownloadBitsFromKVMHostToPrimaryStorageMsg m = new DownloadBitsFromKVMHostToPrimaryStorageMsg();
        m.setSrcHostUuid("host-1");
        // The file on host-1 is fetched through host-2, which writes it into the storage.
        m.setHostUuid("host-2");
        m.setSrcInstallPath(src);
        m.setPrimaryStorageInstallPath(dst);
        DownloadBitsFromKVMHostToPrimaryStorageReply r = env.call(m);
        ok(r);
        assertEquals("bits-of-the-host", env.read(dst));
    }

    @Test
    void volumeFromSnapshotFullOrOnTopOfIt() {
        chain();
        CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg m = new CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg();
        m.setSnapshot(NfsTestEnv.snapshot("s2", S2));
        m.setVolumeUuid("n1");
        CreateVolumeFromVolumeSnapshotOnPrimaryStorageReply r = env.call(m);
        ok(r);
        String full = MOUNT + "/dataVolumes/vol-n1/n1.qcow2";
        assertEquals(full, r.getInstallPath());
        assertEquals(overlay(C, B, A), env.read(full));
        assertNull(env.backingOf(full));
        // Size is the chain's virtual size, that of the longest layer A, which is 10. The full
        // copy is "ccccccbbaa" with no link, and it is not incremental.
        assertEquals(A.length(), r.getSize());
        assertFalse(r.isIncremental());

        m = new CreateVolumeFromVolumeSnapshotOnPrimaryStorageMsg();
        m.setSnapshot(NfsTestEnv.snapshot("s2", S2));
        m.setVolumeUuid("n2");
        // An incremental volume is an empty file on top of S2, so its actual size is 0 while its
        // size stays 10.
        m.setIncremental(true);
        r = env.call(m);
        ok(r);
        String top = MOUNT + "/dataVolumes/vol-n2/n2.qcow2";
        assertEquals(top, r.getInstallPath());
        assertEquals(S2, env.backingOf(top));
        assertEquals("", env.read(top));
        assertEquals(A.length(), r.getSize());
        assertEquals(0, r.getActualSize());
        assertTrue(r.isIncremental());
    }

    // ---- error paths

    @Test
    void noUsableBackendAnswersTheErrorForAMigrationAndAMessage() {
        env.dbf.persist(storageRecord("ps-2", "/mnt/ps-2", "nfs.local:/export/ps-2"));
        chain();
        // With both hosts of cluster-1 down there is no usable backend, so both the migration and
        // a plain message are answered with NO_HOSTS and no file changes.
        setStatus("host-1", "Disconnected");
        setStatus("host-2", "Disconnected");
        refused(env.call(migrate(PS, "host-1", DIR, "/mnt/ps-2/dataVolumes/vol-v1")), NO_HOSTS);
        assertFalse(env.exists("/mnt/ps-2/dataVolumes/vol-v1"));
        UnlinkBitsOnPrimaryStorageMsg m = new UnlinkBitsOnPrimaryStorageMsg();
        m.setInstallPath(VOL);
        refused(env.call(m), NO_HOSTS);
        assertEquals(D, env.read(VOL));
    }

    @Test
    void agentRefusalsComeBackAsTheRepliesError() {
        GetVmInstanceMetadataFromPrimaryStorageMsg get = new GetVmInstanceMetadataFromPrimaryStorageMsg();
        get.setVmInstanceUuid("vm-none");
        MessageReply r = env.call(get);
        assertInstanceOf(GetVmInstanceMetadataFromPrimaryStorageReply.class, r);
        // Even on failure the reply has the message's own reply type, and the agent's text about
        // the missing file becomes its details.
        refused(r, "no metadata at " + MOUNT + "/vmMetadata/vm-none.json");

        chain();
        // A snapshot file in vol-v2, outside VOL's chain. Merging it into VOL is refused, and VOL
        // keeps its bytes and its link.
        String stray = MOUNT + "/dataVolumes/vol-v2/s5.qcow2";
        put(stray, B, null);
        MergeVolumeSnapshotOnPrimaryStorageMsg merge = new MergeVolumeSnapshotOnPrimaryStorageMsg();
        merge.setFrom(NfsTestEnv.snapshot("s5", stray));
        merge.setTo(NfsTestEnv.volume("v1", "Data", VOL, 0));
        r = env.call(merge);
        assertInstanceOf(MergeVolumeSnapshotOnPrimaryStorageReply.class, r);
        refused(r, stray + " is not in the backing chain of " + VOL);
        assertEquals(D, env.read(VOL));
        assertEquals(S2, env.backingOf(VOL));
    }

    /** A bus that only counts what the storage replies. */
    private static final class CountingBus extends CloudBus {
        /**
         * Replies are only recorded, never delivered; the synchronized list accepts them from any
         * thread.
         */
        final List<MessageReply> replies = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void reply(Message msg, MessageReply reply) {
            replies.add(reply);
        }
    }

    @Test
    void aCompletionAnsweredTwiceRepliesOnce() {
        CountingBus bus = new CountingBus();
        // A second storage on the same record and backend but on CountingBus, so every reply it
        // sends is seen here.
        NfsPrimaryStorage storage = new NfsPrimaryStorage(env.dbf.findPrimaryStorage(PS), bus, env.dbf, new ThreadFacade(), List.of(env.backend));

        BatchSyncVolumeSizeOnPrimaryStorageMsg batch = new BatchSyncVolumeSizeOnPrimaryStorageMsg();
        // Answering c36 twice with success sends only the first reply.
        NfsPrimaryStorage$36 c36 = new NfsPrimaryStorage$36(storage, batch, new AsyncBackup[0], batch);
        BatchSyncVolumeSizeOnPrimaryStorageReply first = new BatchSyncVolumeSizeOnPrimaryStorageReply();
        c36.success(first);
        c36.success(new BatchSyncVolumeSizeOnPrimaryStorageReply());
        assertEquals(List.of(first), bus.replies);

        DownloadBitsFromKVMHostToPrimaryStorageMsg download = new DownloadBitsFromKVMHostToPrimaryStorageMsg();
        // c38 gets a success and then a late fail, and only the success goes out.
        NfsPrimaryStorage$38 c38 = new NfsPrimaryStorage$38(storage, download, new AsyncBackup[0], download);
        DownloadBitsFromKVMHostToPrimaryStorageReply done = new DownloadBitsFromKVMHostToPrimaryStorageReply();
        c38.success(done);
        c38.fail(org.fenlario.core.Platform.operr("late"));
        assertEquals(List.of(first, done), bus.replies);

        NfsToNfsMigrateBitsMsg mig = migrate(PS, "host-1", DIR, "/mnt/ps-2/x");
        AtomicInteger next = new AtomicInteger();
        // c37 is given a callback that counts its calls in next. A fail followed by a success
        // gives one reply, carrying the fail's text, and one call to the callback.
        NfsPrimaryStorage$37$1 c37 = new NfsPrimaryStorage$37$1(new NfsPrimaryStorage$37(storage, mig, new AsyncBackup[0], mig), mig,
                new AsyncBackup[0], mig, next::incrementAndGet);
        c37.fail(org.fenlario.core.Platform.operr("copy failed"));
        c37.success(new NfsToNfsMigrateBitsReply());
        assertEquals(3, bus.replies.size());
        assertEquals("copy failed", bus.replies.get(2).getError().getDetails());
        assertEquals(1, next.get());
    }

    @Test
    void migrationsOfOneHostAndStorageRunOneAfterAnother() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        Map<String, ReturnValueCompletion<NfsToNfsMigrateBitsReply>> running = new ConcurrentHashMap<>();
        // A backend that answers the Object methods itself and reports KVM as its hypervisor type.
        // For a migration message it records the completion and a start event but never completes
        // it, so each migration stays running until the test completes it. Any other call throws.
        NfsPrimaryStorageBackend fake = (NfsPrimaryStorageBackend) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NfsPrimaryStorageBackend.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        // equals compares by identity and hashCode is always 1; any other Object
                        // method, such as toString, gives "fake".
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 1 : "fake";
                    }
                    if (method.getName().equals("getHypervisorType")) {
                        return "KVM";
                    }
                    // The call is matched by its shape, not its name: any three-argument call
                    // whose second argument is a migration message counts as a migration.
                    if (args != null && args.length == 3 && args[1] instanceof NfsToNfsMigrateBitsMsg msg) {
                        @SuppressWarnings("unchecked")
                        ReturnValueCompletion<NfsToNfsMigrateBitsReply> completion = (ReturnValueCompletion<NfsToNfsMigrateBitsReply>) args[2];
                        running.put(msg.getSrcFolderPath(), completion);
                        events.add("start " + msg.getSrcFolderPath());
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // A separate database with two connected hosts in c1 and ps-9 attached to c1, so each
        // migration has a connected host of an attached cluster.
        DatabaseFacade dbf = new DatabaseFacade();
        dbf.persist(new HostInventory("h1", "c1", "127.0.0.1", "Connected", "KVM"));
        dbf.persist(new HostInventory("h2", "c1", "127.0.0.2", "Connected", "KVM"));
        PrimaryStorageVO vo = storageRecord("ps-9", "/mnt/ps-9", "nfs.local:/export/ps-9");
        dbf.persist(vo);
        dbf.attach("ps-9", "c1");
        CloudBus bus = new CloudBus();
        NfsPrimaryStorage storage = new NfsPrimaryStorage(vo, bus, dbf, new ThreadFacade(), List.of(fake));
        // Messages for ps-9 on this bus go to the storage's handleMessage.
        bus.registerService("ps-9", storage::handleMessage);

        // /a on h1 starts, and the fake backend holds it open.
        bus.send(migrate("ps-9", "h1", "/a", "/x/a"), r -> events.add("reply /a"));
        waitFor(events, "start /a");
        // /b goes to the same host and storage as /a, and /c goes to h2. /c starts at once while
        // /b waits.
        bus.send(migrate("ps-9", "h1", "/b", "/x/b"), r -> events.add("reply /b"));
        bus.send(migrate("ps-9", "h2", "/c", "/x/c"), r -> events.add("reply /c"));
        waitFor(events, "start /c");
        // Half a second gives /b time to start, so the check below would catch it if /b were not
        // queued behind /a.
        Thread.sleep(500);
        assertFalse(events.contains("start /b"), events::toString);

        // Completing /a releases /b, and the reply to /a is recorded before /b starts.
        running.get("/a").success(new NfsToNfsMigrateBitsReply());
        waitFor(events, "start /b");
        assertTrue(events.indexOf("reply /a") >= 0 && events.indexOf("reply /a") < events.indexOf("start /b"), events::toString);
        running.get("/b").success(new NfsToNfsMigrateBitsReply());
        running.get("/c").success(new NfsToNfsMigrateBitsReply());
        waitFor(events, "reply /b");
        waitFor(events, "reply /c");
    }
}
