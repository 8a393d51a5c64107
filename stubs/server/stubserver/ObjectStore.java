// Part of the backend stand-in (see StubServer): the object store (OSS) that takes the app's uploads and serves them.
package stubserver;

public class ObjectStore {

    private final StubServer server;

    ObjectStore(StubServer server) {
        this.server = server;
    }
}
