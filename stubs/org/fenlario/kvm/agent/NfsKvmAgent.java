/* Stand-in for the KVM agent on a hypervisor host (not this project): a small HTTP server that does the plain file effect of each NFS primary-storage command under its root folder. */
package org.fenlario.kvm.agent;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.TRUNCATE_EXISTING;
import static java.nio.file.StandardOpenOption.WRITE;
import static java.util.Map.entry;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NfsKvmAgent {
    private static final int CHUNK = 64 * 1024;
    private static final int BUFFER = 1024 * 1024;
    private static final ByteBuffer ZEROS = ByteBuffer.allocateDirect(BUFFER);
    private static final Gson GSON = new Gson();
    private static final String BACKING = ".backing";
    private static final String ENCRYPTED = ".encrypted";
    private static final String PREFIX = "/nfsprimarystorage";

    private interface Handler {
        JsonObject handle(JsonObject cmd) throws Exception;
    }

    private final Path root;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, String> mounts = new ConcurrentHashMap<>();
    private final Map<String, AtomicBoolean> downloads = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = Map.ofEntries(
            entry(PREFIX + "/mount", this::mount),
            entry(PREFIX + "/unmount", this::unmount),
            entry(PREFIX + "/updatemountpoint", this::updateMountPoint),
            entry(PREFIX + "/ping", this::ping),
            entry(PREFIX + "/getcapacity", this::getCapacity),
            entry(PREFIX + "/volume/create", this::createVolume),
            entry(PREFIX + "/copy", this::copy),
            entry(PREFIX + "/delete", this::delete),
            entry(PREFIX + "/move", this::move),
            entry(PREFIX + "/checkbits", this::checkBits),
            entry(PREFIX + "/volume/getsize", this::getSize),
            entry(PREFIX + "/volume/batchgetsize", this::batchGetSize),
            entry(PREFIX + "/volume/getbackingchain", this::getBackingChain),
            entry(PREFIX + "/volume/rebase", this::rebase),
            entry(PREFIX + "/volume/pull", this::pull),
            entry(PREFIX + "/volume/commit", this::commit),
            entry(PREFIX + "/volume/encrypt", this::encrypt),
            entry(PREFIX + "/migratebits", this::migrateBits),
            entry(PREFIX + "/rebasevolumebackingfile", this::rebaseVolumeBackingFile),
            entry(PREFIX + "/kvmhost/download", this::download),
            entry(PREFIX + "/kvmhost/download/progress", this::downloadProgress),
            entry(PREFIX + "/kvmhost/download/cancel", this::cancelDownload),
            entry(PREFIX + "/vmmetadata/write", this::writeMetadata),
            entry(PREFIX + "/vmmetadata/read", this::readMetadata),
            entry(PREFIX + "/vmmetadata/scan", this::scanMetadata));

    private NfsKvmAgent(String bindAddress, int port, Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        Files.createDirectories(this.root);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "nfs-kvm-agent");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(bindAddress, port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    public static NfsKvmAgent start(String bindAddress, int port, Path root) throws IOException {
        NfsKvmAgent agent = new NfsKvmAgent(bindAddress, port, root);
        agent.server.start();
        return agent;
    }

    public static void main(String[] args) throws Exception {
        String bind = args.length > 2 ? args[2] : "127.0.0.1";
        NfsKvmAgent agent = start(bind, Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("NfsKvmAgent listening on http://" + bind + ":" + agent.server.getAddress().getPort() + " over " + agent.root);
        Thread.currentThread().join();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Map<String, String> getMounts() {
        return new HashMap<>(mounts);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            int status = 200;
            JsonObject answer;
            if (handler == null) {
                status = 404;
                answer = obj("success", false, "error", "no handler for " + path);
            } else {
                try {
                    JsonObject cmd = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
                    answer = handler.handle(cmd);
                    answer = answer == null ? new JsonObject() : answer;
                    answer.addProperty("success", true);
                } catch (Exception e) {
                    answer = obj("success", false, "error", e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static JsonObject obj(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            o.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
        }
        return o;
    }

    private static void check(boolean ok, String error) {
        if (!ok) {
            throw new IllegalStateException(error);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long lng(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /**
     * Storage paths are resolved under this stub's root folder after leading slashes are dropped,
     * so each command acts on files there rather than on the absolute path on a real host.
     */
    private Path fileOf(String storagePath) {
        return root.resolve(storagePath.replaceFirst("^/+", "")).normalize();
    }

    private String storagePath(Path f) {
        return "/" + root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "/");
    }

    private Path mustExist(String storagePath) {
        Path f = fileOf(storagePath);
        check(Files.exists(f), storagePath + " does not exist");
        return f;
    }

    private static Path side(Path f, String ext) {
        return f.resolveSibling(f.getFileName() + ext);
    }

    private static boolean isSidecar(Path f) {
        String name = f.getFileName().toString();
        return name.endsWith(BACKING) || name.endsWith(ENCRYPTED);
    }

    /**
     * A volume's backing file is kept as a path in plain text in a sibling ".backing" file, not
     * read from the disk image itself as on a real KVM host.
     */
    private static String backing(Path f) throws IOException {
        Path s = side(f, BACKING);
        return Files.exists(s) ? Files.readString(s, UTF_8).trim() : null;
    }

    private static void setBacking(Path f, String backing) throws IOException {
        if (backing == null) {
            Files.deleteIfExists(side(f, BACKING));
        } else {
            Files.writeString(side(f, BACKING), backing, UTF_8);
        }
    }

    private static void sidecarsAlong(Path src, Path dst, boolean move) throws IOException {
        for (String ext : List.of(BACKING, ENCRYPTED)) {
            Path s = side(src, ext), d = side(dst, ext);
            if (!Files.exists(s)) {
                Files.deleteIfExists(d);
            } else if (move) {
                Files.move(s, d, REPLACE_EXISTING);
            } else {
                Files.copy(s, d, REPLACE_EXISTING);
            }
        }
    }

    private static List<Path> walk(Path folder) throws IOException {
        if (!Files.exists(folder)) {
            return List.of();
        }
        try (Stream<Path> s = Files.walk(folder)) {
            return s.sorted().toList();
        }
    }

    private List<String> chain(Path f) throws IOException {
        List<String> chain = new ArrayList<>();
        for (String b = backing(f); b != null; b = backing(fileOf(b))) {
            chain.add(b);
        }
        return chain;
    }

    private long virtualSize(Path f) throws IOException {
        String b = backing(f);
        return b == null ? Files.size(f) : Math.max(Files.size(f), virtualSize(fileOf(b)));
    }

    private JsonObject sizes(String installPath, Path f) throws IOException {
        return obj("installPath", installPath, "size", virtualSize(f), "actualSize", Files.size(f));
    }

    /* Writes the layer's bytes at offset 0 of out; all-zero chunks past out's end stay holes. */
    private static void layOver(Path layer, Path out) throws IOException {
        try (FileChannel in = FileChannel.open(layer); FileChannel o = FileChannel.open(out, CREATE, WRITE)) {
            long end = o.size(), pos = 0;
            ByteBuffer buf = ByteBuffer.allocateDirect(BUFFER);
            for (int n; (n = in.read(buf.clear())) > 0; pos += n) {
                buf.flip();
                if (pos >= end && buf.mismatch(ZEROS.slice(0, n)) < 0) {
                    continue;
                }
                for (long at = pos; buf.hasRemaining(); ) {
                    at += o.write(buf, at);
                }
            }
            if (o.size() < pos) {
                o.write(ByteBuffer.allocate(1), pos - 1);
            }
        }
    }

    /* out's own bytes become the overlay of the layers, given top layer first. */
    private static void overlay(List<Path> layers, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        Path tmp = Files.createTempFile(out.getParent(), ".", ".part");
        try {
            for (int i = layers.size() - 1; i >= 0; i--) {
                layOver(layers.get(i), tmp);
            }
            Files.move(tmp, out, REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    private List<Path> layers(Path f) throws IOException {
        List<Path> layers = new ArrayList<>(List.of(f));
        chain(f).forEach(b -> layers.add(fileOf(b)));
        return layers;
    }

    private JsonObject mount(JsonObject c) throws IOException {
        doMount(str(c, "mountPath"), str(c, "url"));
        return null;
    }

    /**
     * No NFS share is mounted here: the mount path only becomes a folder under the root, and the
     * URL is recorded in mounts, which ping then checks.
     */
    private void doMount(String mountPath, String url) throws IOException {
        Files.createDirectories(fileOf(mountPath));
        mounts.put(mountPath, url);
    }

    private JsonObject unmount(JsonObject c) {
        mounts.remove(str(c, "mountPath"));
        return null;
    }

    private JsonObject updateMountPoint(JsonObject c) throws IOException {
        doMount(str(c, "mountPath"), str(c, "newMountPoint"));
        return null;
    }

    private JsonObject ping(JsonObject c) {
        String mountPath = str(c, "mountPath");
        check(mounts.containsKey(mountPath) && Files.isDirectory(fileOf(mountPath)), "the mount path " + mountPath + " of primary storage " + str(c, "uuid") + " is not mounted on this host");
        return null;
    }

    /**
     * Capacity is that of the local file store holding the root folder, not of any NFS share named
     * in the command.
     */
    private JsonObject getCapacity(JsonObject c) throws IOException {
        FileStore store = Files.getFileStore(root);
        return obj("totalCapacity", store.getTotalSpace(), "availableCapacity", store.getUsableSpace());
    }

    /**
     * The volume is a plain sparse file set to the requested size, with no image format; a missing
     * or zero size gives an empty file.
     */
    private JsonObject createVolume(JsonObject c) throws IOException {
        String installPath = str(c, "installPath"), backing = str(c, "backingFile");
        check(backing == null || Files.exists(fileOf(backing)), "backing file " + backing + " does not exist");
        Path f = fileOf(installPath);
        Files.createDirectories(f.getParent());
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "rw")) {
            raf.setLength(0);
            raf.setLength(lng(c, "size"));
        }
        setBacking(f, backing);
        Files.deleteIfExists(side(f, ENCRYPTED));
        return sizes(installPath, f);
    }

    private JsonObject copy(JsonObject c) throws IOException {
        Path src = mustExist(str(c, "srcPath"));
        String dstPath = str(c, "dstPath");
        Path dst = fileOf(dstPath);
        boolean incremental = bool(c, "incremental");
        overlay(incremental ? List.of(src) : layers(src), dst);
        sidecarsAlong(src, dst, false);
        if (!incremental) {
            setBacking(dst, null);
        }
        return sizes(dstPath, dst);
    }

    private JsonObject delete(JsonObject c) throws IOException {
        Path f = fileOf(str(c, "installPath"));
        if (bool(c, "folder")) {
            List<Path> all = walk(f);
            for (int i = all.size() - 1; i >= 0; i--) {
                Files.delete(all.get(i));
            }
        } else {
            Files.deleteIfExists(f);
            Files.deleteIfExists(side(f, BACKING));
            Files.deleteIfExists(side(f, ENCRYPTED));
        }
        return null;
    }

    private JsonObject move(JsonObject c) throws IOException {
        Path src = mustExist(str(c, "srcPath")), dst = fileOf(str(c, "dstPath"));
        Files.createDirectories(dst.getParent());
        boolean file = Files.isRegularFile(src);
        Files.move(src, dst, REPLACE_EXISTING);
        if (file) {
            sidecarsAlong(src, dst, true);
        }
        return null;
    }

    private JsonObject checkBits(JsonObject c) {
        return obj("existing", Files.exists(fileOf(str(c, "path"))));
    }

    private JsonObject getSize(JsonObject c) throws IOException {
        String installPath = str(c, "installPath");
        return sizes(installPath, mustExist(installPath));
    }

    private JsonObject batchGetSize(JsonObject c) throws IOException {
        Map<String, Long> sizes = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("volumeUuidInstallPaths").entrySet()) {
            sizes.put(e.getKey(), Files.size(mustExist(e.getValue().getAsString())));
        }
        return obj("actualSizes", sizes);
    }

    private JsonObject getBackingChain(JsonObject c) throws IOException {
        List<String> chain = chain(mustExist(str(c, "installPath")));
        long total = 0;
        for (String b : chain) {
            total += Files.size(fileOf(b));
        }
        return obj("backingChain", chain, "totalSize", total);
    }

    private JsonObject rebase(JsonObject c) throws IOException {
        Path f = mustExist(str(c, "installPath"));
        String backing = str(c, "backingFile");
        check(backing == null || Files.exists(fileOf(backing)), "backing file " + backing + " does not exist");
        setBacking(f, backing);
        return null;
    }

    private JsonObject pull(JsonObject c) throws IOException {
        String installPath = str(c, "installPath"), snapshot = str(c, "snapshotInstallPath");
        Path f = mustExist(installPath);
        List<Path> layers = layers(f);
        String newBacking = null;
        if (snapshot != null) {
            int i = layers.indexOf(fileOf(snapshot));
            check(i >= 0, snapshot + " is not in the backing chain of " + installPath);
            newBacking = backing(layers.get(i));
            layers = layers.subList(0, i + 1);
        }
        overlay(layers, f);
        setBacking(f, newBacking);
        return null;
    }

    private JsonObject commit(JsonObject c) throws IOException {
        String installPath = str(c, "installPath");
        Path f = mustExist(installPath);
        String backing = backing(f);
        check(backing != null, installPath + " has no backing file");
        Path b = fileOf(backing);
        layOver(f, b);
        try (FileChannel ch = FileChannel.open(f, WRITE)) {
            ch.truncate(0);
        }
        return sizes(backing, b);
    }

    /**
     * Encryption here is only a zero-length ".encrypted" marker beside the volume. The volume's
     * bytes are never changed, and the answer reports whether the marker now exists.
     */
    private JsonObject encrypt(JsonObject c) throws IOException {
        Path mark = side(mustExist(str(c, "installPath")), ENCRYPTED);
        if (bool(c, "encrypt")) {
            Files.write(mark, new byte[0]);
        } else {
            Files.deleteIfExists(mark);
        }
        return obj("encrypted", Files.exists(mark));
    }

    private JsonObject migrateBits(JsonObject c) throws IOException {
        String url = str(c, "url"), mountPath = str(c, "mountPath");
        if (url != null && mountPath != null) {
            doMount(mountPath, url);
        }
        Path src = mustExist(str(c, "srcFolderPath"));
        String dstFolder = str(c, "dstFolderPath").replaceFirst("/+$", "");
        Path dst = fileOf(dstFolder);
        Map<String, Long> sizes = new HashMap<>();
        for (Path f : walk(src)) {
            String rel = src.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "/");
            if (Files.isDirectory(f)) {
                Files.createDirectories(dst.resolve(rel));
            } else {
                overlay(List.of(f), dst.resolve(rel));
                if (!isSidecar(f)) {
                    sizes.put(dstFolder + "/" + rel, Files.size(dst.resolve(rel)));
                }
            }
        }
        return obj("dstFilesActualSize", sizes);
    }

    private JsonObject rebaseVolumeBackingFile(JsonObject c) throws IOException {
        String srcMount = str(c, "srcPsMountPath"), dstMount = str(c, "dstPsMountPath");
        for (String folder : Arrays.asList(str(c, "dstVolumeFolderPath"), str(c, "dstImageCacheTemplateFolderPath"))) {
            for (Path f : folder == null ? List.<Path>of() : walk(fileOf(folder))) {
                String backing = Files.isRegularFile(f) && !isSidecar(f) ? backing(f) : null;
                if (backing != null && backing.startsWith(srcMount)) {
                    String newBacking = dstMount + backing.substring(srcMount.length());
                    check(Files.exists(fileOf(newBacking)), "backing file " + newBacking + " of " + storagePath(f) + " does not exist");
                    setBacking(f, newBacking);
                }
            }
        }
        return null;
    }

    /**
     * The source is a path under this same root, copied in 64 KiB chunks, rather than data fetched
     * from another host. Cancelling sets the flag that is checked before each chunk, and the
     * partial file is then deleted.
     */
    private JsonObject download(JsonObject c) throws IOException {
        Path src = mustExist(str(c, "srcInstallPath"));
        String dstPath = str(c, "primaryStorageInstallPath");
        Path dst = fileOf(dstPath);
        Files.createDirectories(dst.getParent());
        AtomicBoolean cancelled = new AtomicBoolean();
        downloads.put(dstPath, cancelled);
        boolean stopped = false;
        try (FileChannel in = FileChannel.open(src); FileChannel out = FileChannel.open(dst, CREATE, WRITE, TRUNCATE_EXISTING)) {
            ByteBuffer buf = ByteBuffer.allocateDirect(CHUNK);
            while (!(stopped = cancelled.get()) && in.read(buf.clear()) >= 0) {
                buf.flip();
                while (buf.hasRemaining()) {
                    out.write(buf);
                }
            }
        } finally {
            downloads.remove(dstPath, cancelled);
        }
        if (stopped) {
            Files.deleteIfExists(dst);
        }
        check(!stopped, "download to " + dstPath + " was cancelled");
        return null;
    }

    private JsonObject downloadProgress(JsonObject c) throws IOException {
        long total = 0;
        for (JsonElement e : c.getAsJsonArray("volumePaths")) {
            Path f = fileOf(e.getAsString());
            if (Files.exists(f)) {
                total += Files.size(f);
            }
        }
        return obj("totalSize", total);
    }

    private JsonObject cancelDownload(JsonObject c) throws IOException {
        String dstPath = str(c, "primaryStorageInstallPath");
        AtomicBoolean running = downloads.get(dstPath);
        if (running != null) {
            running.set(true);
        }
        Files.deleteIfExists(fileOf(dstPath));
        return null;
    }

    private JsonObject writeMetadata(JsonObject c) throws IOException {
        Path f = fileOf(str(c, "path"));
        Files.createDirectories(f.getParent());
        Files.writeString(f, str(c, "metadata"), UTF_8);
        return null;
    }

    private JsonObject readMetadata(JsonObject c) throws IOException {
        String path = str(c, "path");
        Path f = fileOf(path);
        check(Files.isRegularFile(f), "no metadata at " + path);
        return obj("metadata", Files.readString(f, UTF_8));
    }

    private JsonObject scanMetadata(JsonObject c) throws IOException {
        Path folder = fileOf(str(c, "path"));
        Map<String, String> metadatas = new HashMap<>();
        if (Files.isDirectory(folder)) {
            try (Stream<Path> list = Files.list(folder)) {
                for (Path f : list.filter(x -> Files.isRegularFile(x) && !isSidecar(x)).sorted().toList()) {
                    String name = f.getFileName().toString();
                    int dot = name.lastIndexOf('.');
                    metadatas.put(dot > 0 ? name.substring(0, dot) : name, Files.readString(f, UTF_8));
                }
            }
        }
        return obj("metadatas", metadatas);
    }
}
