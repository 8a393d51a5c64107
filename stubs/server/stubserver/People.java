// Part of the backend stand-in (see StubServer): a user's page, following and followers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class People {

    private final StubServer server;
    /** Issue of the beauty wall a user was featured in, by user id. */
    private final Map<String, String> wall = new HashMap<>();
    /** When "follower>target" began, for newest-first lists (seeded relations count as oldest). */
    private final Map<String, Long> since = new HashMap<>();

    People(StubServer server) {
        this.server = server;
        JsonObject seed = server.seed.getAsJsonObject("people");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("beautyWall").entrySet()) {
            wall.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            server.accounts.find(e.getAsJsonArray().get(0).getAsString()).following.add(e.getAsJsonArray().get(1).getAsString());
        }
        server.on("GET", "/user/page/{id}", this::page);
        server.on("POST", "/userRelation/follow/{id}", c -> {
            Accounts.User target = server.accounts.find(c.param(0));
            if (target.id.equals(c.me().id)) {
                throw new StubServer.Failure(400, "不能关注自己");
            }
            if (!c.me().following.contains(target.id)) {
                c.me().following.add(0, target.id);
                since.put(c.me().id + ">" + target.id, System.nanoTime());
                server.messages.post(target.id, c.me(), 1, "关注了你", null);
            }
            return null;
        });
        server.on("POST", "/userRelation/cancelFollow/{id}", c -> {
            c.me().following.remove(server.accounts.find(c.param(0)).id);
            return null;
        });
        server.on("GET", "/userRelation/followings/{id}", c -> {
            List<Object> rows = new ArrayList<>();
            for (String id : server.accounts.find(c.param(0)).following) {
                rows.add(server.accounts.brief(server.accounts.find(id), c.me()));
            }
            return StubServer.page(rows, c);
        });
        server.on("GET", "/userRelation/followers/{id}", c -> {
            List<Object> rows = new ArrayList<>();
            for (Accounts.User fan : followers(server.accounts.find(c.param(0)))) {
                rows.add(server.accounts.brief(fan, c.me()));
            }
            return StubServer.page(rows, c);
        });
    }

    /** Who follows the user, newest relation first. */
    public List<Accounts.User> followers(Accounts.User u) {
        List<Accounts.User> fans = new ArrayList<>();
        for (Accounts.User f : server.accounts.users.values()) {
            if (f.following.contains(u.id)) {
                fans.add(f);
            }
        }
        fans.sort((a, b) -> Long.compare(since.getOrDefault(b.id + ">" + u.id, 0L), since.getOrDefault(a.id + ">" + u.id, 0L)));
        return fans;
    }

    private Object page(StubServer.Call c) {
        Accounts.User u = server.accounts.find(c.param(0));
        List<Object> all = server.blogs.of(u, c.me());
        Map<String, Object> m = Accounts.map("id", u.id);
        m.put("name", u.name);
        m.put("avatar", server.objectUrl(u.avatar));
        m.put("followingCount", String.valueOf(u.following.size()));
        m.put("followerCount", String.valueOf(followers(u).size()));
        String[] place = place(u);
        m.put("provinceName", place[0]);
        m.put("cityName", place[1]);
        m.put("signature", u.signature);
        m.put("beautyWallVO", wall.containsKey(u.id) ? Accounts.map("seq", wall.get(u.id)) : null);
        m.put("move", u.lastVenue);
        m.put("popularity", popularity(all));
        m.put("userRelationType", server.accounts.relation(c.me(), u));
        m.put("blogList", StubServer.page(all, c));
        return m;
    }

    /** Cheers the user's posts received, e.g. "12人加油"; "" when none. */
    private static String popularity(List<Object> posts) {
        int likes = 0;
        for (Object p : posts) {
            if (p instanceof Map && ((Map<?, ?>) p).get("likeCount") instanceof Number) {
                likes += ((Number) ((Map<?, ?>) p).get("likeCount")).intValue();
            }
        }
        return likes == 0 ? "" : likes + "人加油";
    }

    /** Province and city names of the user's profile, "" when not set. */
    private String[] place(Accounts.User u) {
        for (JsonElement p : server.seed.getAsJsonArray("provinces")) {
            if (p.getAsJsonObject().get("provinceId").getAsInt() == u.province) {
                for (JsonElement city : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    if (city.getAsJsonObject().get("cityId").getAsInt() == u.city) {
                        return new String[]{p.getAsJsonObject().get("provinceName").getAsString(), city.getAsJsonObject().get("cityName").getAsString()};
                    }
                }
            }
        }
        return new String[]{"", ""};
    }
}
