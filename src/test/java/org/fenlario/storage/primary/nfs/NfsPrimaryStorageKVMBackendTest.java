package org.fenlario.storage.primary.nfs;

import static org.fenlario.storage.primary.nfs.NfsTestEnv.MOUNT;
import static org.fenlario.storage.primary.nfs.NfsTestEnv.URL;
import static org.fenlario.storage.primary.nfs.NfsTestEnv.await;
import static org.fenlario.storage.primary.nfs.NfsTestEnv.awaitCompletion;
import static org.fenlario.storage.primary.nfs.NfsTestEnv.awaitError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.CancelDownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageMsg;
import org.fenlario.header.storage.primary.DownloadBitsFromKVMHostToPrimaryStorageReply;
import org.fenlario.header.storage.primary.EncryptVolumeBitsOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetDownloadBitsFromKVMHostProgressMsg;
import org.fenlario.header.storage.primary.GetDownloadBitsFromKVMHostProgressReply;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageMsg;
import org.fenlario.header.storage.primary.GetVolumeBackingChainFromPrimaryStorageReply;
import org.fenlario.header.storage.primary.ImageCacheInventory;
import org.fenlario.header.storage.primary.PhysicalCapacityUsage;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.header.storage.primary.SyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.storage.primary.SyncVolumeSizeOnPrimaryStorageReply;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageMsg;
import org.fenlario.header.volume.BatchSyncVolumeSizeOnPrimaryStorageReply;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageMsg;
import org.fenlario.storage.primary.EstimateVolumeTemplateSizeOnPrimaryStorageReply;
import org.fenlario.storage.primary.nfs.NfsPrimaryStorageKVMBackendCommands.VolumeRsp;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The messages ps-1 hands on to the KVM backend, and the backend's calls, against the agent stand-ins. */
class NfsPrimaryStorageKVMBackendTest {
    // A chain on ps-1: VOL ("C") on top of SNAP ("BBBB") on top of the image cache CACHE ("AAAAAAAA").
    static final String CACHE = MOUNT + "/imagecache/template/img-1/img-1.qcow2";
    static final String SNAP = MOUNT + "/rootVolumes/vol-a/snap-1.qcow2";
    static final String VOL = MOUNT + "/rootVolumes/vol-a/vol-a.qcow2";
    static final String DATA = MOUNT + "/dataVolumes/vol-b/vol-b.qcow2";

    /**
     * Replaced in setUp before every test; all helpers and assertions read and write files, hosts
     * and mounts through it.
     */
    NfsTestEnv env;

    @BeforeEach
    void setUp() throws IOException {
        env = new NfsTestEnv();
    }

    @AfterEach
    void tearDown() {
        env.close();
    }

    /**
     * Builds the chain described above: each layer's bytes, plus a '.backing' file naming the
     * layer below it. CACHE gets no '.backing' file, so the chain ends there. The layers are 8, 4
     * and 1 bytes long, and the size checks below either add these up or take the largest.
     */
    private void writeChain() {
        env.write(CACHE, "AAAAAAAA");
        env.write(SNAP, "BBBB");
        env.write(SNAP + ".backing", CACHE);
        env.write(VOL, "C");
        env.write(VOL + ".backing", SNAP);
    }

    /**
     * Size in bytes of the file behind a storage path, resolved to the test directory through
     * env.file.
     */
    private long size(String storagePath) throws IOException {
        return Files.size(env.file(storagePath));
    }

    /**
     * Adds a KVM host in cluster-1 with the given address and status; the tests use it for hosts
     * beyond host-1 and host-2.
     */
    private HostInventory persistHost(String uuid, String ip, String status) {
        HostInventory host = new HostInventory(uuid, "cluster-1", ip, status, "KVM");
        env.dbf.persist(host);
        return host;
    }

    /**
     * Only uuid and name are set, both to the uuid. The backend derives the cache and template
     * paths from the uuid: img-2 gives imagecache/template/img-2/img-2.qcow2, and img-3 gives
     * templateWorkspace/image-img-3/img-3.qcow2.
     */
    private static ImageInventory image(String uuid) {
        ImageInventory i = new ImageInventory();
        i.setUuid(uuid);
        i.setName(uuid);
        return i;
    }

    /**
     * Persists another primary storage of the given type, mounted at /mnt/<uuid> from an export
     * under nfs.local, and attaches it to the given cluster. The lookups by type and cluster then
     * have storages to include or leave out.
     */
    private void storage(String uuid, String type, String cluster) {
        PrimaryStorageVO vo = NfsTestEnv.storageRecord(uuid, "/mnt/" + uuid, "nfs.local:/export/" + uuid);
        vo.setType(type);
        env.dbf.persist(vo);
        env.dbf.attach(uuid, cluster);
    }

    // ---- 31–37: messages ps-1 hands on to the backend

    @Test
    void syncVolumeSize_givesVirtualSizeAlongTheChainAndOwnSize() {
        // Size 8 is the virtual size of the whole chain, taken from the longest layer, CACHE.
        // Actual size 1 counts only VOL's own byte, "C".
        writeChain();
        SyncVolumeSizeOnPrimaryStorageMsg msg = new SyncVolumeSizeOnPrimaryStorageMsg();
        msg.setVolumeUuid("vol-a");
        msg.setInstallPath(VOL);
        SyncVolumeSizeOnPrimaryStorageReply reply = env.call(msg);
        assertNull(reply.getError());
        assertEquals(8, reply.getSize());
        assertEquals(1, reply.getActualSize());
    }

    @Test
    void estimateTemplateSize_isTheVolumesVirtualSize() {
        writeChain();
        // VOL grows to 6 bytes, which is still below CACHE's 8, so the estimate stays at 8: it
        // follows the chain's virtual size, not VOL's own bytes.
        env.write(VOL, "CCCCCC");
        EstimateVolumeTemplateSizeOnPrimaryStorageMsg msg = new EstimateVolumeTemplateSizeOnPrimaryStorageMsg();
        msg.setVolumeUuid("vol-a");
        msg.setInstallPath(VOL);
        EstimateVolumeTemplateSizeOnPrimaryStorageReply reply = env.call(msg);
        assertNull(reply.getError());
        assertEquals(8, reply.getActualSize());
    }

    @Test
    void backingChains_giveEachPathsChainAndTotalSize() {
        writeChain();
        env.write(DATA, "DD");
        GetVolumeBackingChainFromPrimaryStorageMsg msg = new GetVolumeBackingChainFromPrimaryStorageMsg();
        msg.setHostUuid("host-2");
        msg.setRootInstallPaths(List.of(VOL, DATA));
        GetVolumeBackingChainFromPrimaryStorageReply reply = env.call(msg);
        assertNull(reply.getError());
        // VOL's chain lists the layers below it from the top down, without VOL itself, and its
        // size 12 is SNAP's 4 plus CACHE's 8. DATA has no '.backing' file, so it gets an empty
        // list and 0.
        assertEquals(Map.of(VOL, List.of(SNAP, CACHE), DATA, List.of()), reply.getBackingChainInstallPath());
        assertEquals(Map.of(VOL, 12L, DATA, 0L), reply.getBackingChainSize());
    }

    @Test
    void nfsRebase_pointsBackingFilesFromSourceMountToThisStorage() {
        // These backing links still name the source mount /mnt/ps-0; the rebase maps each one to
        // the same relative path under MOUNT.
        String oldCache = "/mnt/ps-0/imagecache/template/img-1/img-1.qcow2";
        String oldBase = "/mnt/ps-0/imagecache/template/img-0/img-0.qcow2";
        String base = MOUNT + "/imagecache/template/img-0/img-0.qcow2";
        // The new target of CACHE's link has to exist: the error-path test below shows that a
        // rebase whose new backing file is missing fails.
        env.write(base, "0");
        env.write(CACHE, "AAAAAAAA");
        env.write(CACHE + ".backing", oldBase);
        env.write(SNAP, "BBBB");
        env.write(SNAP + ".backing", oldCache);
        env.write(VOL, "C");
        env.write(VOL + ".backing", SNAP);
        NfsRebaseVolumeBackingFileMsg msg = new NfsRebaseVolumeBackingFileMsg();
        msg.setHostUuid("host-2");
        msg.setSrcPsMountPath("/mnt/ps-0");
        msg.setDstVolumeFolderPath(MOUNT + "/rootVolumes/vol-a");
        msg.setDstImageCacheTemplateFolderPath(MOUNT + "/imagecache/template");
        MessageReply reply = env.call(msg);
        assertNull(reply.getError());
        assertInstanceOf(NfsRebaseVolumeBackingFileReply.class, reply);
        // SNAP lies in the volume folder and CACHE in the image cache folder, and the links of
        // both are rewritten, so both folders named in the message are processed.
        assertEquals(CACHE, env.backingOf(SNAP));
        assertEquals(base, env.backingOf(CACHE));
        // VOL already names a path on this storage, so its link stays as written.
        assertEquals(SNAP, env.backingOf(VOL));
    }

    /** The agent copies from a FIFO the test feeds, so a download stays in flight as long as the test wants. */
    private final class Download implements AutoCloseable {
        final String dst;
        /**
         * Completed from the backend's completion with either the reply or the ErrorCode, which is
         * why it holds an Object; the tests tell the two apart with instanceof.
         */
        final CompletableFuture<Object> result = new CompletableFuture<>();
        /**
         * The writing end of the FIFO; whatever the test writes here is what the agent copies into
         * dst.
         */
        final FileOutputStream feed;

        Download(String dst) throws Exception {
            this.dst = dst;
            // A host-side path under the test directory. mkfifo has to exit with 0, which needs a
            // Unix-like system; otherwise the constructor fails at once.
            String src = "/var/lib/host-1/vol-x.qcow2";
            Files.createDirectories(env.file(src).getParent());
            assertEquals(0, new ProcessBuilder("mkfifo", env.file(src).toString()).start().waitFor());
            DownloadBitsFromKVMHostToPrimaryStorageMsg msg = new DownloadBitsFromKVMHostToPrimaryStorageMsg();
            msg.setPrimaryStorageUuid(NfsTestEnv.PS);
            msg.setSrcHostUuid("host-1");
            msg.setHostUuid("host-2");
            msg.setSrcInstallPath(src);
            msg.setPrimaryStorageInstallPath(dst);
            // handle returns while the copy is still pending. The result arrives later through the
            // completion, as either a success or a fail.
            env.backend.handle(env.inv(), msg, new ReturnValueCompletion<>(null) {
                public void success(DownloadBitsFromKVMHostToPrimaryStorageReply r) {
                    result.complete(r);
                }

                public void fail(ErrorCode e) {
                    result.complete(e);
                }
            });
            // Opening a FIFO's writing end waits for the agent's reading end; a download that fails first ends the wait.
            CompletableFuture<FileOutputStream> open = CompletableFuture.supplyAsync(() -> {
                try {
                    return new FileOutputStream(env.file(src).toFile());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            // Waits up to 30 seconds for whichever finishes first; if neither does, the
            // TimeoutException fails the test.
            CompletableFuture.anyOf(open, result).get(30, TimeUnit.SECONDS);
            // If result finished first, the download ended before reading anything, and the
            // assertion message shows its reply or error.
            assertTrue(open.isDone(), "the download ended before reading: " + result.getNow(null));
            feed = open.get();
        }

        void feed(String bytes, long expectedSize) throws Exception {
            feed.write(bytes.getBytes(StandardCharsets.UTF_8));
            feed.flush();
            // Polls every 20 ms for up to 10 seconds until dst exists with exactly expectedSize
            // bytes. Callers pass the running total fed so far, so "12345" is checked with 5.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!(Files.exists(env.file(dst)) && Files.size(env.file(dst)) == expectedSize)) {
                assertTrue(System.currentTimeMillis() < deadline, "the download did not reach " + expectedSize + " bytes");
                Thread.sleep(20);
            }
        }

        Object finish(String last) throws Exception {
            feed.write(last.getBytes(StandardCharsets.UTF_8));
            // Closing the writing end gives the agent end of stream, which lets the copy end;
            // result then holds the reply or the error, waited for up to 30 seconds.
            feed.close();
            return result.get(30, TimeUnit.SECONDS);
        }

        @Override
        public void close() throws IOException {
            // try-with-resources also runs this after finish, which is harmless: a second close of
            // a Closeable has no effect.
            feed.close();
        }
    }

    @Test
    void downloadProgress_sumsWhatTheDownloadsWroteSoFar() throws Exception {
        String dst = MOUNT + "/rootVolumes/vol-x/vol-x.qcow2";
        String other = MOUNT + "/dataVolumes/vol-y/vol-y.qcow2";
        // other is a complete 3-byte volume. The third path in the request never exists; it adds
        // nothing to the total and does not fail the request.
        env.write(other, "123");
        try (Download download = new Download(dst)) {
            download.feed("12345", 5);
            GetDownloadBitsFromKVMHostProgressMsg msg = new GetDownloadBitsFromKVMHostProgressMsg();
            msg.setHostUuid("host-2");
            msg.setVolumePaths(List.of(dst, other, MOUNT + "/dataVolumes/vol-z/not-yet.qcow2"));
            GetDownloadBitsFromKVMHostProgressReply reply = env.call(msg);
            assertNull(reply.getError());
            // 8 is the 5 bytes of dst written so far plus the 3 bytes of other.
            assertEquals(8, reply.getTotalSize());
            // Feeding "67" and closing the FIFO completes the download, which has to succeed and
            // leave all seven bytes in dst.
            assertFalse(download.finish("67") instanceof ErrorCode);
            assertEquals("1234567", env.read(dst));
        }
    }

    @Test
    void cancelDownload_stopsItAndRemovesThePartialFile() throws Exception {
        String dst = MOUNT + "/rootVolumes/vol-x/vol-x.qcow2";
        try (Download download = new Download(dst)) {
            // The download is part-way through, with 5 bytes written, when the cancel arrives.
            download.feed("12345", 5);
            CancelDownloadBitsFromKVMHostToPrimaryStorageMsg msg = new CancelDownloadBitsFromKVMHostToPrimaryStorageMsg();
            msg.setHostUuid("host-2");
            msg.setPrimaryStorageInstallPath(dst);
            MessageReply reply = env.call(msg);
            assertNull(reply.getError());
            assertFalse(env.exists(dst));
            // Bytes fed after the cancel do not bring the file back, and the pending download ends
            // with an error whose details say it was cancelled.
            Object end = download.finish("67");
            assertInstanceOf(ErrorCode.class, end);
            assertTrue(((ErrorCode) end).getDetails().contains("cancelled"), end.toString());
            assertFalse(env.exists(dst));
        }
    }

    @Test
    void encryptVolumeBits_marksTheVolumeEncrypted() {
        writeChain();
        EncryptVolumeBitsOnPrimaryStorageMsg msg = new EncryptVolumeBitsOnPrimaryStorageMsg();
        msg.setInstallPath(VOL);
        MessageReply reply = env.call(msg);
        assertNull(reply.getError());
        // Only VOL gets the '.encrypted' marker; SNAP, its backing file, is left as it was.
        assertTrue(env.exists(VOL + ".encrypted"));
        assertFalse(env.exists(SNAP + ".encrypted"));
    }

    // ---- 38–54: backend calls

    @Test
    void createMemoryVolume_makesAnEmptyFileOfItsSize() throws IOException {
        // The path follows memoryVolumes/vol-<uuid>/<uuid>.qcow2. The file is as large as the
        // volume's size of 4096 bytes and has no backing link.
        VolumeInventory v = await(c -> env.backend.createMemoryVolume(env.inv(), NfsTestEnv.volume("mem-1", "Memory", null, 4096), c));
        assertEquals(MOUNT + "/memoryVolumes/vol-mem-1/mem-1.qcow2", v.getInstallPath());
        assertEquals(4096, size(v.getInstallPath()));
        assertNull(env.backingOf(v.getInstallPath()));
    }

    @Test
    void ping_succeedsWhenALaterHostReachesTheMount() {
        // While host-1 is disconnected, the remount reaches only host-2. host-1 then comes back
        // without the mount, so ping passes only if it moves on to host-2 after host-1 fails.
        env.host("host-1").setStatus("Disconnected");
        assertNull(awaitCompletion(c -> env.backend.remount(env.inv(), "cluster-1", c)));
        env.host("host-1").setStatus("Connected");
        assertFalse(env.agent1.getMounts().containsKey(MOUNT));
        assertNull(awaitCompletion(c -> env.backend.ping(env.inv(), c)));
    }

    @Test
    void ping_looksPastAPageOfDisconnectedHosts() {
        env.host("host-1").setStatus("Disconnected");
        env.host("host-2").setStatus("Disconnected");
        // host-3 through host-11 join host-1 and host-2, making eleven disconnected hosts; with no
        // host connected, ping fails outright.
        for (int i = 3; i <= 11; i++) {
            persistHost("host-" + i, "127.0.0." + i, "Disconnected");
        }
        ErrorCode error = awaitCompletion(c -> env.backend.ping(env.inv(), c));
        assertTrue(error != null && error.getDetails().contains("no connected KVM host"), String.valueOf(error));
        persistHost("host-12", "127.0.0.2", "Connected");
        assertNull(awaitCompletion(c -> env.backend.remount(env.inv(), "cluster-1", c)));
        assertNull(awaitCompletion(c -> env.backend.ping(env.inv(), c)));
    }

    @Test
    void physicalCapacity_isTheExportsFileStore() throws IOException {
        PhysicalCapacityUsage usage = await(c -> env.backend.getPhysicalCapacity(env.inv(), c));
        FileStore store = Files.getFileStore(env.root);
        // The total has to match the file store of the test directory exactly. The available space
        // only has to lie between 0 and the total.
        assertEquals(store.getTotalSpace(), usage.getTotalPhysicalSize());
        assertTrue(usage.getAvailablePhysicalSize() > 0 && usage.getAvailablePhysicalSize() <= usage.getTotalPhysicalSize());
    }

    @Test
    void checkIsBitsExisting_tellsWhetherThePathIsThere() {
        writeChain();
        assertTrue(NfsTestEnv.<Boolean>await(c -> env.backend.checkIsBitsExisting(env.inv(), VOL, c)));
        assertFalse(NfsTestEnv.<Boolean>await(c -> env.backend.checkIsBitsExisting(env.inv(), DATA, c)));
    }

    @Test
    void primaryStorageForHost_areTheNfsStoragesOfItsCluster() {
        // ps-2 is an NFS storage in cluster-1, host-1's cluster, so it joins ps-1 in that order.
        // Each inventory carries its storage's mount path and attached clusters.
        storage("ps-2", NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE, "cluster-1");
        List<PrimaryStorageInventory> invs = env.backend.getPrimaryStorageForHost("host-1");
        assertEquals(List.of("ps-1", "ps-2"), invs.stream().map(PrimaryStorageInventory::getUuid).collect(Collectors.toList()));
        assertEquals("/mnt/ps-2", invs.get(1).getMountPath());
        assertEquals(List.of("cluster-1"), invs.get(1).getAttachedClusterUuids());
    }

    @Test
    void primaryStorageHostShouldMount_leavesOutOtherTypesAndClusters() {
        // ps-ceph shares the cluster but has another type, and ps-4 is NFS but in cluster-2. That
        // leaves only ps-1 for host-2, and the result is the very object env.dbf returns for it.
        storage("ps-ceph", "Ceph", "cluster-1");
        storage("ps-4", NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE, "cluster-2");
        List<PrimaryStorageVO> vos = env.backend.getPrimaryStorageHostShouldMount(env.host("host-2"));
        assertEquals(1, vos.size());
        assertSame(env.dbf.findPrimaryStorage("ps-1"), vos.get(0));
        // host-9 is never persisted; only its cluster, cluster-2, is used, and that selects ps-4
        // alone.
        HostInventory other = new HostInventory("host-9", "cluster-2", "127.0.0.9", "Connected", "KVM");
        assertEquals(List.of("ps-4"), env.backend.getPrimaryStorageHostShouldMount(other).stream().map(PrimaryStorageVO::getUuid).collect(Collectors.toList()));
    }

    @Test
    void instantiateVolume_makesAnEmptyVolumeFileOnTheGivenHost() throws IOException {
        VolumeInventory asked = NfsTestEnv.volume("d1", "Data", null, 2048);
        // The backend sets the install path on the inventory it was given and returns that same
        // object. It also sizes the file to the volume's 2048 bytes.
        VolumeInventory v = await(c -> env.backend.instantiateVolume(env.inv(), env.host("host-2"), asked, c));
        assertSame(asked, v);
        assertEquals(MOUNT + "/dataVolumes/vol-d1/d1.qcow2", v.getInstallPath());
        assertEquals(2048, size(v.getInstallPath()));
    }

    @Test
    void deleteAndDeleteFolder_removeTheBits() {
        writeChain();
        // A marker beside VOL, which delete has to remove along with VOL's '.backing' file.
        env.write(VOL + ".encrypted", "");
        env.write(DATA, "DD");
        assertNull(awaitCompletion(c -> env.backend.delete(env.inv(), VOL, c)));
        // Only VOL's own files go; SNAP, which VOL was backed by, stays. deleteFolder then removes
        // vol-b but keeps its parent dataVolumes.
        assertFalse(env.exists(VOL) || env.exists(VOL + ".backing") || env.exists(VOL + ".encrypted"));
        assertTrue(env.exists(SNAP));
        assertNull(awaitCompletion(c -> env.backend.deleteFolder(env.inv(), MOUNT + "/dataVolumes/vol-b", c)));
        assertFalse(env.exists(MOUNT + "/dataVolumes/vol-b"));
        assertTrue(env.exists(MOUNT + "/dataVolumes"));
    }

    @Test
    void unlink_removesThePath() {
        writeChain();
        // SNAP and its '.backing' record go even though VOL still links to SNAP; CACHE, below
        // SNAP, stays.
        assertNull(awaitCompletion(c -> env.backend.unlink(env.inv(), SNAP, c)));
        assertFalse(env.exists(SNAP) || env.exists(SNAP + ".backing"));
        assertTrue(env.exists(CACHE));
    }

    @Test
    void revertVolumeFromSnapshot_makesANewFileOnTopOfTheSnapshot() {
        writeChain();
        // The reverted volume is a new file in VOL's folder under another name, backed by the
        // snapshot; VOL itself still holds "C".
        String path = await(c -> env.backend.revertVolumeFromSnapshot(NfsTestEnv.snapshot("snap-1", SNAP), NfsTestEnv.volume("vol-a", "Root", VOL, 8), env.host("host-1"), c));
        assertEquals(NfsPrimaryStorageKVMBackend.getFolder(VOL), NfsPrimaryStorageKVMBackend.getFolder(path));
        assertNotEquals(VOL, path);
        assertEquals(SNAP, env.backingOf(path));
        assertEquals("C", env.read(VOL));
    }

    @Test
    void resetRootVolumeFromImage_makesANewFileOnTopOfTheImageCache() {
        writeChain();
        VolumeInventory v = NfsTestEnv.volume("vol-a", "Root", VOL, 8);
        // The image cache to build on comes from the root image uuid: img-1 resolves to CACHE.
        v.setRootImageUuid("img-1");
        String path = await(c -> env.backend.resetRootVolumeFromImage(v, env.host("host-2"), c));
        assertEquals(MOUNT + "/rootVolumes/vol-a", NfsPrimaryStorageKVMBackend.getFolder(path));
        assertNotEquals(VOL, path);
        assertEquals(CACHE, env.backingOf(path));
    }

    @Test
    void createVolumeFromImageCache_putsTheVolumeOnTopOfTheCache() throws IOException {
        env.write(CACHE, "AAAAAAAA");
        ImageCacheInventory cache = new ImageCacheInventory();
        cache.setImageUuid("img-1");
        cache.setPrimaryStorageUuid(NfsTestEnv.PS);
        cache.setInstallUrl(CACHE);
        // The cache is passed in explicitly. The new root volume r1 gets its own folder and an
        // empty file of size 0, backed by the cache.
        VolumeInventory v = await(c -> env.backend.createVolumeFromImageCache(env.inv(), image("img-1"), cache, NfsTestEnv.volume("r1", "Root", null, 0), env.host("host-1"), c));
        assertEquals(MOUNT + "/rootVolumes/vol-r1/r1.qcow2", v.getInstallPath());
        assertEquals(CACHE, env.backingOf(v.getInstallPath()));
        assertEquals(0, size(v.getInstallPath()));
    }

    @Test
    void imageCacheFromVolume_incrementalKeepsOwnBitsOnTheBackingFile() {
        writeChain();
        // The true argument makes the cache incremental: the cache file keeps only VOL's own "C"
        // and links to SNAP. Its size 8 is the virtual size of the chain, and its actual size 1 is
        // the one byte in the file.
        VolumeRsp rsp = await(c -> env.backend.createImageCacheFromVolumeResource(env.inv(), VOL, image("img-2"), "vol-a", true, c));
        String cache = MOUNT + "/imagecache/template/img-2/img-2.qcow2";
        assertEquals(cache, rsp.installPath);
        assertEquals("C", env.read(cache));
        assertEquals(SNAP, env.backingOf(cache));
        assertEquals(8, rsp.size);
        assertEquals(1, rsp.actualSize);
    }

    @Test
    void templateFromVolume_holdsTheWholeChainInOneFile() {
        writeChain();
        VolumeRsp rsp = await(c -> env.backend.createTemplateFromVolume(env.inv(), NfsTestEnv.volume("vol-a", "Root", VOL, 8), image("img-3"), c));
        String template = MOUNT + "/templateWorkspace/image-img-3/img-3.qcow2";
        assertEquals(template, rsp.installPath);
        // "C" over "BBBB" over "AAAAAAAA": the base AAAAAAAA becomes BBBBAAAA, then CBBBAAAA, so
        // the size and the actual size are both 8.
        assertEquals("CBBBAAAA", env.read(template));
        assertNull(env.backingOf(template));
        assertEquals(8, rsp.size);
        assertEquals(8, rsp.actualSize);
    }

    @Test
    void mergeSnapshotToVolume_pullsDownToTheSnapshotOrTheWholeChain() {
        writeChain();
        // vol-a2 is a second volume, "E", on top of SNAP, so the same snapshot can be merged once
        // with the last argument false and once with it true.
        String vol2 = MOUNT + "/rootVolumes/vol-a/vol-a2.qcow2";
        env.write(vol2, "E");
        env.write(vol2 + ".backing", SNAP);
        assertNull(awaitCompletion(c -> env.backend.mergeSnapshotToVolume(env.inv(), NfsTestEnv.snapshot("snap-1", SNAP), NfsTestEnv.volume("vol-a", "Root", VOL, 8), false, c)));
        // With false, only SNAP's "BBBB" is pulled into VOL: "C" over "BBBB" gives "CBBB", and VOL
        // now links to CACHE.
        assertEquals("CBBB", env.read(VOL));
        assertEquals(CACHE, env.backingOf(VOL));
        assertNull(awaitCompletion(c -> env.backend.mergeSnapshotToVolume(env.inv(), NfsTestEnv.snapshot("snap-1", SNAP), NfsTestEnv.volume("vol-a2", "Root", vol2, 8), true, c)));
        // With true, the whole chain is pulled in: "E" over "BBBB" over "AAAAAAAA" gives
        // "EBBBAAAA" with no backing link. SNAP keeps its bytes in both cases.
        assertEquals("EBBBAAAA", env.read(vol2));
        assertNull(env.backingOf(vol2));
        assertEquals("BBBB", env.read(SNAP));
    }

    @Test
    void remount_mountsOnEveryConnectedHostOfTheCluster() {
        assertNull(awaitCompletion(c -> env.backend.remount(env.inv(), "cluster-1", c)));
        // Each connected host of cluster-1 holds exactly MOUNT mapped to URL, and the mount
        // directory exists.
        assertEquals(Map.of(MOUNT, URL), env.agent1.getMounts());
        assertEquals(Map.of(MOUNT, URL), env.agent2.getMounts());
        assertTrue(Files.isDirectory(env.file(MOUNT)));
    }

    @Test
    void mountPrimaryStoragesOnHost_mountsEveryNfsStorageOfTheHostsCluster() {
        storage("ps-2", NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE, "cluster-1");
        // ps-2 is added to cluster-1, so host-2 mounts both storages. host-1 gets nothing, so the
        // call acts only on the host it is given.
        assertTrue(NfsTestEnv.<Boolean>await(c -> env.backend.mountPrimaryStoragesOnHost(env.host("host-2"), c)));
        assertEquals(Map.of(MOUNT, URL, "/mnt/ps-2", "nfs.local:/export/ps-2"), env.agent2.getMounts());
        assertEquals(Map.of(), env.agent1.getMounts());
    }

    @Test
    void updateMountPoint_putsTheNewMountPointOnTheClustersHosts() {
        assertNull(awaitCompletion(c -> env.backend.remount(env.inv(), "cluster-1", c)));
        String newUrl = "nfs.local:/export/ps-1-new";
        // Replaces URL with newUrl at the same mount path on every host of the cluster that had
        // the old one.
        assertNull(awaitCompletion(c -> env.backend.updateMountPoint(env.inv(), "cluster-1", URL, newUrl, c)));
        assertEquals(Map.of(MOUNT, newUrl), env.agent1.getMounts());
        assertEquals(Map.of(MOUNT, newUrl), env.agent2.getMounts());
    }

    // ---- error paths

    @Test
    void nfsRebase_failsWithTheAgentsTextWhenTheNewBackingFileIsMissing() {
        // VOL links into the source mount. Its counterpart on this storage, CACHE, is never
        // written, and no image cache folder is named in the message.
        env.write(VOL, "C");
        env.write(VOL + ".backing", "/mnt/ps-0/imagecache/template/img-1/img-1.qcow2");
        NfsRebaseVolumeBackingFileMsg msg = new NfsRebaseVolumeBackingFileMsg();
        msg.setHostUuid("host-1");
        msg.setSrcPsMountPath("/mnt/ps-0");
        msg.setDstVolumeFolderPath(MOUNT + "/rootVolumes/vol-a");
        MessageReply reply = env.call(msg);
        ErrorCode error = reply.getError();
        // The agent's text comes back as the details under code SYS.1006, and VOL keeps its old
        // link.
        assertEquals("SYS.1006", error.getCode());
        assertEquals("backing file " + CACHE + " of " + VOL + " does not exist", error.getDetails());
        assertEquals("/mnt/ps-0/imagecache/template/img-1/img-1.qcow2", env.backingOf(VOL));
    }

    @Test
    void unreachableHost_failsWithTheTransportError() {
        writeChain();
        persistHost("host-3", "127.0.0.3", "Connected");
        String unreachable = "unable to reach the KVM agent of host[uuid:host-3, ip:127.0.0.3]";
        BatchSyncVolumeSizeOnPrimaryStorageMsg batch = new BatchSyncVolumeSizeOnPrimaryStorageMsg();
        batch.setPrimaryStorageUuid(NfsTestEnv.PS);
        batch.setHostUuid("host-3");
        batch.setVolumeUuidInstallPaths(Map.of("vol-a", VOL));
        // Through backend.handle the transport error reaches the completion's fail. Through
        // env.call the same error comes back as the reply's error.
        ErrorCode error = NfsTestEnv.<BatchSyncVolumeSizeOnPrimaryStorageReply>awaitError(c -> env.backend.handle(env.inv(), batch, c));
        assertTrue(error.getDetails().contains(unreachable), error.toString());
        GetVolumeBackingChainFromPrimaryStorageMsg chains = new GetVolumeBackingChainFromPrimaryStorageMsg();
        chains.setHostUuid("host-3");
        chains.setRootInstallPaths(List.of(VOL, SNAP));
        MessageReply reply = env.call(chains);
        assertTrue(reply.getError().getDetails().contains(unreachable), String.valueOf(reply.getError()));
    }

    @Test
    void mountPrimaryStoragesOnHost_failsWithTheFirstErrorWhenTheAgentIsUnreachable() {
        storage("ps-2", NfsPrimaryStorageFactory.NFS_PRIMARY_STORAGE_TYPE, "cluster-1");
        persistHost("host-3", "127.0.0.3", "Connected");
        // ps-1 and ps-2 both fail on host-3, yet the completion gets a single error rather than an
        // ErrorCodeList.
        ErrorCode error = NfsTestEnv.<Boolean>awaitError(c -> env.backend.mountPrimaryStoragesOnHost(env.host("host-3"), c));
        assertFalse(error instanceof ErrorCodeList, error.toString());
        assertTrue(error.getDetails().contains("unable to reach the KVM agent of host[uuid:host-3, ip:127.0.0.3]"), error.toString());
    }

    @Test
    void backingChains_oneMissingPathFailsTheWhole() {
        writeChain();
        GetVolumeBackingChainFromPrimaryStorageMsg msg = new GetVolumeBackingChainFromPrimaryStorageMsg();
        // DATA was never written, and the message names no host.
        msg.setRootInstallPaths(List.of(VOL, DATA));
        MessageReply reply = env.call(msg);
        // One missing path fails the whole message: the reply is not a
        // GetVolumeBackingChainFromPrimaryStorageReply with VOL's part filled in, only an error.
        assertFalse(reply instanceof GetVolumeBackingChainFromPrimaryStorageReply);
        assertTrue(reply.getError().getDetails().contains(DATA + " does not exist"), String.valueOf(reply.getError()));
    }

    @Test
    void ping_failsWithEachHostsErrorWhenNoHostReachesTheMount() {
        // There is no remount, so host-1 and host-2 lack the mount, and host-3 cannot be reached.
        // The list keeps one cause per host in that order, under a summary that names ps-1.
        persistHost("host-3", "127.0.0.3", "Connected");
        ErrorCode error = awaitCompletion(c -> env.backend.ping(env.inv(), c));
        ErrorCodeList list = assertInstanceOf(ErrorCodeList.class, error);
        List<ErrorCode> causes = list.getCauses();
        assertEquals(3, causes.size(), list.toString());
        assertTrue(causes.get(0).getDetails().contains("is not mounted on this host"), causes.get(0).toString());
        assertTrue(causes.get(1).getDetails().contains("is not mounted on this host"), causes.get(1).toString());
        assertTrue(causes.get(2).getDetails().contains("host[uuid:host-3, ip:127.0.0.3]"), causes.get(2).toString());
        assertTrue(list.getDetails().contains("no host can reach the NFS primary storage[uuid:ps-1]"));
    }
}
