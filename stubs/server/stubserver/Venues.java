// Part of the backend stand-in (see StubServer): venues, their live status, the entry and exit QR codes, the gate that scans them, and prizes.
package stubserver;

public class Venues {

    private final StubServer server;

    Venues(StubServer server) {
        this.server = server;
    }
}
