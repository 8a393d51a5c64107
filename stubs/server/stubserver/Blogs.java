// Part of the backend stand-in (see StubServer): posts, their comments, cheers and reports.
package stubserver;

public class Blogs {

    private final StubServer server;

    Blogs(StubServer server) {
        this.server = server;
    }
}
