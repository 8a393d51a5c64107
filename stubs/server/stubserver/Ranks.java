// Part of the backend stand-in (see StubServer): this month's leaderboards and the caller's own
// place on each.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

public class Ranks {

    private final StubServer server;

    Ranks(StubServer server) {
        this.server = server;
        server.on("GET", "/rankList/burning", c -> StubServer.page(burning(), c));
        server.on("GET", "/rankList/popularity", c -> StubServer.page(popularity(), c));
        server.on("GET", "/rankList/rich", c -> StubServer.page(rich(), c));
        server.open("GET", "/rankList/me", c -> {
            Map<String, Object> me = Accounts.map("monthStr", (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
            me.put("burningRank", rowOf(burning(), c.viewer));
            me.put("popularityRank", rowOf(popularity(), c.viewer));
            me.put("richRank", rowOf(rich(), c.viewer));
            return me;
        });
    }

    /** Minutes spent in the venues. */
    public List<Map<String, Object>> burning() {
        return board("burningTime", u -> u.burningMinutes);
    }

    /** Cheers received on the user's posts. */
    public List<Map<String, Object>> popularity() {
        return board("likeCount", u -> server.blogs.cheersFor(u.id));
    }

    /** Yuan spent on entries and goods. */
    public List<Map<String, Object>> rich() {
        return board("consume", u -> server.wallet.spent(u.id));
    }

    /**
     * Users with more than 0, highest first (ties by id), each with its rank and its value as a
     * percent of the leader's.
     */
    private List<Map<String, Object>> board(String key, ToDoubleFunction<Accounts.User> metric) {
        List<Accounts.User> ranked = new ArrayList<>();
        for (Accounts.User u : server.accounts.users.values()) {
            if (metric.applyAsDouble(u) > 0) {
                ranked.add(u);
            }
        }
        ranked.sort((a, b) -> {
            int byValue = Double.compare(metric.applyAsDouble(b), metric.applyAsDouble(a));
            return byValue != 0 ? byValue : Long.compare(Long.parseLong(a.id), Long.parseLong(b.id));
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Accounts.User u : ranked) {
            double value = metric.applyAsDouble(u);
            Map<String, Object> row = Accounts.map("userId", u.id);
            row.put("name", u.name);
            row.put("avatar", server.objectUrl(u.avatar));
            row.put("rank", String.valueOf(rows.size() + 1));
            row.put("percent", plain(value * 100 / metric.applyAsDouble(ranked.get(0))));
            row.put(key, plain(value));
            rows.add(row);
        }
        return rows;
    }

    private static String plain(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> rowOf(List<Map<String, Object>> board, Accounts.User viewer) {
        for (Map<String, Object> row : board) {
            if (viewer != null && viewer.id.equals(row.get("userId"))) {
                return row;
            }
        }
        return null;
    }
}
