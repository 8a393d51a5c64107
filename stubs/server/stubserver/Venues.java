// Part of the backend stand-in (see StubServer): venues, their live status, the entry and exit QR codes, the gate that scans them, and prizes.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Venues {

    public static class Env {
        public String innerTemp, innerRh, outerTemp, outerRh;
        public int innerPm, outerPm;
    }

    /** The n-th entrant of a day wins gift giftType (1 or 2): one item of productId. */
    public static class Prize {
        public int sequence, giftType;
        public String productId;
    }

    /** A seeded entry, daysAgo days back; with minutes it has ended, without it the user is still inside. */
    static class Visit {
        String userId;
        int daysAgo;
        Integer minutes;
        transient Venue venue;
    }

    public static class Venue {
        public String id, venueName, address, latitude, longitude, presentTitle, presentDesc;
        public double fee;
        public List<String> notices = new ArrayList<>();
        public Env env;
        public List<Prize> prizes = new ArrayList<>();
        List<Visit> visits = new ArrayList<>();
    }

    /** One pass through a venue's entry gate; sequence counts the day's entries at that venue. */
    public static class Entry {
        public String venueId, userId;
        public long time;
        public int sequence, giftType;
    }

    /** A QR code shown to the gate: inOrOut 0 entry, 1 exit; open once the gate has let the user through. */
    public static class Qr {
        public String id, qrString, userId, venueId;
        public int inOrOut, entryType;
        public double fee;
        public boolean open;
        public String giftType = "0";
    }

    /** Days without an entry after which a returning user is greeted as long missed (entry type 4, free). */
    static final int LONG_ABSENCE_DAYS = 30;

    private final StubServer server;
    public final Map<String, Venue> venues = new LinkedHashMap<>();
    /** Oldest first. */
    public final List<Entry> entries = new ArrayList<>();
    /** Who is inside: user id to their entry. */
    public final Map<String, Entry> inside = new LinkedHashMap<>();
    /** Oldest first. */
    public final List<Qr> qrs = new ArrayList<>();

    Venues(StubServer server) {
        this.server = server;
        List<Venue> seeded = StubServer.GSON.fromJson(server.seed.get("venues"), new TypeToken<List<Venue>>() {
        }.getType());
        for (Venue v : seeded) {
            venues.put(v.id, v);
        }
        // Seeded history, oldest first: prizes are numbered but not handed out again.
        List<Visit> visits = new ArrayList<>();
        for (Venue v : seeded) {
            for (Visit visit : v.visits) {
                visit.venue = v;
                visits.add(visit);
            }
        }
        visits.sort((a, b) -> b.daysAgo - a.daysAgo);
        for (Visit visit : visits) {
            Accounts.User user = server.accounts.find(visit.userId);
            enter(user, visit.venue, System.currentTimeMillis() - visit.daysAgo * 86400000L, false);
            if (visit.minutes != null) {
                inside.remove(user.id);
                user.burningMinutes += visit.minutes;
            }
        }
        server.open("GET", "/venue/all", c -> {
            List<Object> rows = new ArrayList<>();
            for (Venue v : venues.values()) {
                Map<String, Object> m = Accounts.map("id", v.id);
                m.put("venueName", v.venueName);
                m.put("address", v.address);
                Map<String, Object> location = Accounts.map("latitude", v.latitude);
                location.put("longitude", v.longitude);
                m.put("venueLocation", location);
                rows.add(m);
            }
            return rows;
        });
        server.on("GET", "/venue/prize/{venueId}", c -> prizes(find(c.param(0)), c.me()));
        server.on("GET", "/venue/{id}", c -> detail(find(c.param(0)), c.me()));
        server.on("GET", "/qrCode/payInfo/{venueId}", c -> payInfo(find(c.param(0)), c.me()));
        server.on("GET", "/qrCode/outInfo/{venueId}", c -> {
            Qr qr = issue(c.me(), find(c.param(0)), 1);
            Map<String, Object> m = Accounts.map("id", qr.id);
            m.put("qrString", qr.qrString);
            m.put("inOrOut", qr.inOrOut);
            return m;
        });
        server.open("POST", "/qrCode/notify", c -> {
            gate(c.str("qrString"), c.str("type"));
            return null;
        });
        server.on("GET", "/qrCode/scan/result/{id}", c -> scanResult(c.param(0)));
    }

    public Venue find(String id) {
        Venue v = venues.get(id);
        if (v == null) {
            throw new StubServer.Failure(404, "场馆不存在");
        }
        return v;
    }

    private Map<String, Object> detail(Venue v, Accounts.User viewer) {
        Map<String, Object> m = Accounts.map("presentTitle", v.presentTitle);
        m.put("presentDesc", v.presentDesc);
        List<Object> notices = new ArrayList<>();
        for (String n : v.notices) {
            notices.add(Accounts.map("content", n));
        }
        m.put("notices", notices);
        m.put("env", v.env);
        List<Object> users = new ArrayList<>();
        for (Entry e : inside.values()) {
            if (e.venueId.equals(v.id)) {
                Accounts.User u = server.accounts.find(e.userId);
                Map<String, Object> row = Accounts.map("id", u.id);
                row.put("name", u.name);
                row.put("avatar", server.objectUrl(u.avatar));
                users.add(row);
            }
        }
        m.put("userCount", users.size());
        List<String> today = new ArrayList<>();
        for (Entry e : entries) {
            if (e.venueId.equals(v.id) && isToday(e.time) && !today.contains(e.userId)) {
                today.add(e.userId);
            }
        }
        m.put("toDayUserCount", today.size());
        m.put("userList", users);
        Entry mine = inside.get(viewer.id);
        m.put("userStatus", mine == null ? 0 : mine.venueId.equals(v.id) ? 1 : 2);
        return m;
    }

    /** Today's entrants of the venue in admission order, with the gift each drew. */
    private List<Object> prizes(Venue v, Accounts.User viewer) {
        List<Object> rows = new ArrayList<>();
        for (Entry e : entries) {
            if (e.venueId.equals(v.id) && isToday(e.time)) {
                Map<String, Object> row = server.accounts.brief(server.accounts.find(e.userId), viewer);
                row.put("userId", e.userId);
                row.put("sequence", String.valueOf(e.sequence));
                row.put("giftType", e.giftType);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A new entry code. Entry type: 2 a first visit (free), 3 a free venue, 0 back again the same
     * day (already paid), 4 back after a long absence (free), 1 pays the venue's fee.
     */
    private Map<String, Object> payInfo(Venue v, Accounts.User user) {
        Entry last = null;
        boolean paidToday = false;
        for (Entry e : entries) {
            if (e.userId.equals(user.id)) {
                last = e;
                paidToday |= e.venueId.equals(v.id) && isToday(e.time);
            }
        }
        int type;
        if (last == null) {
            type = 2;
        } else if (v.fee == 0) {
            type = 3;
        } else if (paidToday) {
            type = 0;
        } else if (System.currentTimeMillis() - last.time > LONG_ABSENCE_DAYS * 86400000L) {
            type = 4;
        } else {
            type = 1;
        }
        Qr qr = issue(user, v, 0);
        qr.entryType = type;
        qr.fee = type == 1 ? v.fee : 0;
        Map<String, Object> m = Accounts.map("id", qr.id);
        m.put("qrString", qr.qrString);
        m.put("inOrOut", 0);
        m.put("entryType", type);
        m.put("fee", Wallet.money(qr.fee));
        m.put("moneyEnough", user.balance >= qr.fee);
        m.put("isMoneyEnough", user.balance >= qr.fee);
        return m;
    }

    private Qr issue(Accounts.User user, Venue v, int inOrOut) {
        Qr qr = new Qr();
        qr.id = "q" + (qrs.size() + 1);
        qr.qrString = "wodel-gate:" + UUID.randomUUID();
        qr.userId = user.id;
        qr.venueId = v.id;
        qr.inOrOut = inOrOut;
        qrs.add(qr);
        return qr;
    }

    /** The gate scanned a code: lets its user in (paying the fee) or out, and opens. */
    public void gate(String qrString, String type) {
        Qr qr = null;
        for (Qr q : qrs) {
            if (q.qrString.equals(qrString) && !q.open) {
                qr = q;
            }
        }
        if (qr == null || !String.valueOf(qr.inOrOut).equals(type)) {
            throw new StubServer.Failure(400, "二维码无效");
        }
        Accounts.User user = server.accounts.find(qr.userId);
        Entry now = inside.get(user.id);
        if (qr.inOrOut == 0) {
            if (now != null) {
                throw new StubServer.Failure(400, "您已在场馆内");
            }
            if (qr.fee > 0) {
                server.wallet.spend(user, qr.fee, 2);
            }
            qr.giftType = String.valueOf(enter(user, find(qr.venueId), System.currentTimeMillis(), true).giftType);
        } else {
            if (now == null || !now.venueId.equals(qr.venueId)) {
                throw new StubServer.Failure(400, "您不在这个场馆内");
            }
            inside.remove(user.id);
            user.burningMinutes += (int) ((System.currentTimeMillis() - now.time) / 60000);
        }
        qr.open = true;
    }

    /** Records the entry, numbers it among the day's entries and draws its prize. */
    private Entry enter(Accounts.User user, Venue v, long time, boolean handOut) {
        Entry e = new Entry();
        e.venueId = v.id;
        e.userId = user.id;
        e.time = time;
        boolean dayCounted = false;
        for (Entry earlier : entries) {
            if (sameDay(earlier.time, time)) {
                e.sequence += earlier.venueId.equals(v.id) ? 1 : 0;
                dayCounted |= earlier.userId.equals(user.id);
            }
        }
        e.sequence++;
        for (Prize p : v.prizes) {
            if (p.sequence == e.sequence) {
                e.giftType = p.giftType;
                if (handOut) {
                    server.shop.grant(user.id, p.productId, 2);
                }
            }
        }
        entries.add(e);
        inside.put(user.id, e);
        user.lastVenue = v.venueName;
        user.inCount++;
        user.days += dayCounted ? 0 : 1;
        return e;
    }

    /** By QR id, else by user id (that user's latest code): null while the gate has not opened. */
    private Object scanResult(String id) {
        Qr found = null;
        for (Qr q : qrs) {
            if (q.id.equals(id)) {
                found = q;
            }
        }
        for (int i = qrs.size() - 1; found == null && i >= 0; i--) {
            found = qrs.get(i).userId.equals(id) ? qrs.get(i) : null;
        }
        if (found == null || !found.open) {
            return null;
        }
        Map<String, Object> m = Accounts.map("open", true);
        m.put("isOpen", true);
        m.put("giftType", found.giftType);
        return m;
    }

    private static boolean isToday(long time) {
        return sameDay(time, System.currentTimeMillis());
    }

    private static boolean sameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
