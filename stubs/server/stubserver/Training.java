// Part of the backend stand-in (see StubServer): banners, courses, check-ins and course comments.
package stubserver;

public class Training {

    private final StubServer server;

    Training(StubServer server) {
        this.server = server;
    }
}
