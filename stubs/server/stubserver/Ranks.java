// Part of the backend stand-in (see StubServer): this month's leaderboards and the caller's own
// place on each.
package stubserver;

import java.util.Calendar;

public class Ranks {

    private final StubServer server;

    Ranks(StubServer server) {
        this.server = server;
        server.open("GET", "/rankList/me", c -> Accounts.map("monthStr", (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月"));
    }
}
