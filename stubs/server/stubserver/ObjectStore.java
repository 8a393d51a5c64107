// Part of the backend stand-in (see StubServer): the object store (OSS bucket "wodel") that takes
// the app's uploads and serves them back. Keys come as /wodel/KEY (path style, which the SDK uses for
// an IP endpoint such as this server's) or as /KEY to the host wodel.ENDPOINT (virtual-hosted); other
// paths are no object's. The answer carries the ETag and request id the SDK reads. It starts with the
// seeded pictures (stubs/server/seed/...), under their keys (seed/...).
package stubserver;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public class ObjectStore {

    static class Stored {
        byte[] bytes;
        String type;
    }

    public final Map<String, Stored> objects = new LinkedHashMap<>();

    ObjectStore(StubServer server) throws IOException {
        Path root = Paths.get("stubs/server");
        try (Stream<Path> seeded = Files.walk(root.resolve("seed"))) {
            for (Path f : (Iterable<Path>) seeded.filter(Files::isRegularFile)::iterator) {
                Stored o = new Stored();
                o.bytes = Files.readAllBytes(f);
                o.type = "image/png";
                objects.put(root.relativize(f).toString(), o);
            }
        }
        server.open("PUT", "/(.+)", c -> {
            Stored o = new Stored();
            o.bytes = c.raw;
            o.type = c.exchange.getRequestHeaders().getFirst("Content-Type");
            objects.put(key(c), o);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(o.bytes)));
            StubServer.Raw r = raw(200);
            r.headers.put("ETag", Collections.singletonList("\"" + md5.toUpperCase() + "\""));
            return r;
        });
        server.open("GET", "/(.+)", c -> {
            Stored o = objects.get(key(c));
            if (o == null) {
                StubServer.Raw r = raw(404);
                r.headers.put("Content-Type", Collections.singletonList("application/xml"));
                r.body = ("<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                        + "<RequestId>" + r.headers.get("x-oss-request-id").get(0) + "</RequestId><HostId>wodel</HostId></Error>").getBytes("UTF-8");
                return r;
            }
            StubServer.Raw r = raw(200);
            r.headers.put("Content-Type", Collections.singletonList(o.type == null ? "application/octet-stream" : o.type));
            r.body = o.bytes;
            return r;
        });
    }

    private static String key(StubServer.Call c) {
        String host = c.exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith("wodel.")) {
            return c.param(0);
        }
        if (c.param(0).startsWith("wodel/")) {
            return c.param(0).substring("wodel/".length());
        }
        throw new StubServer.Failure(404, "没有这个接口：" + c.method + " /" + c.param(0));
    }

    private static StubServer.Raw raw(int status) {
        StubServer.Raw r = new StubServer.Raw();
        r.status = status;
        r.headers.put("x-oss-request-id", Collections.singletonList(UUID.randomUUID().toString().replace("-", "").toUpperCase()));
        return r;
    }
}
