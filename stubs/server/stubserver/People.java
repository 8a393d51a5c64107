// Part of the backend stand-in (see StubServer): a user's page, following and followers.
package stubserver;

public class People {

    private final StubServer server;

    People(StubServer server) {
        this.server = server;
    }
}
