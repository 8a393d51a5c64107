// Part of the backend stand-in (see StubServer): users, WeChat login, tokens, who follows whom,
// the service chat account, user lookups and the province/city list.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    public static class User {
        public String id, openId, name, avatar, signature = "", birthday = "", height = "", weight = "", token;
        public int type, gender, province, city;
        public double balance;
        /** Ids this user follows, newest first. */
        public List<String> following = new ArrayList<>();
        /** Filled by the venues: the last venue entered, entries, days with an entry, minutes inside. */
        public String lastVenue = "";
        public int inCount, days, burningMinutes;
    }

    private final StubServer server;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final String serviceUserId;
    private final JsonElement provinces;
    private int nextId = 1000;

    Accounts(StubServer server) {
        this.server = server;
        List<User> seeded = StubServer.GSON.fromJson(server.seed.get("users"), new TypeToken<List<User>>() {
        }.getType());
        for (User u : seeded) {
            users.put(u.id, u);
        }
        serviceUserId = server.seed.get("serviceUserId").getAsString();
        provinces = server.seed.get("provinces");
        server.open("POST", "/user/login", this::login);
        server.open("GET", "/config", c -> map("chatManId", serviceUserId));
        server.open("GET", "/user/avatar/{id}", c -> brief(find(c.param(0)), c.viewer));
        server.open("GET", "/city/province/city", c -> provinces);
        server.on("GET", "/user/personalCenter", this::personalCenter);
        server.on("POST", "/user/updateProfile", this::updateProfile);
    }

    public User byToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public User find(String id) {
        User u = users.get(id);
        if (u == null) {
            throw new StubServer.Failure(404, "用户不存在");
        }
        return u;
    }

    /** Finds the user by openId (else by WeChat id), or makes a new one, and gives a new token. */
    private Object login(StubServer.Call c) {
        String openId = c.str("openId") != null && !c.str("openId").isEmpty() ? c.str("openId") : c.str("weixinId");
        if (openId == null || openId.isEmpty()) {
            throw new StubServer.Failure(400, "缺少微信授权信息");
        }
        User user = null;
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextId++);
            user.openId = openId;
            user.name = c.str("wxNickName") == null ? "用户" + user.id : c.str("wxNickName");
            user.avatar = c.str("wxHeadImgUrl") == null ? "" : c.str("wxHeadImgUrl");
            user.gender = c.body.has("wxSex") ? c.body.get("wxSex").getAsInt() : 0;
            users.put(user.id, user);
        }
        user.token = UUID.randomUUID().toString();
        Map<String, Object> me = map("id", user.id);
        me.put("token", user.token);
        me.put("name", user.name);
        me.put("avatar", server.objectUrl(user.avatar));
        me.put("type", user.type);
        me.put("gender", user.gender);
        me.put("signature", user.signature);
        me.put("province", user.province);
        me.put("city", user.city);
        me.put("birthday", user.birthday);
        me.put("height", user.height);
        me.put("weight", user.weight);
        return me;
    }

    /** The My tab's figures: wallet, untaken stock items, venue days and entries, minutes trained. */
    private Object personalCenter(StubServer.Call c) {
        User u = c.me();
        int items = 0;
        for (String productId : server.shop.products.keySet()) {
            items += server.shop.held(u.id, productId);
        }
        Map<String, Object> m = map("avatar", server.objectUrl(u.avatar));
        m.put("name", u.name);
        m.put("lastVenue", u.lastVenue);
        m.put("balance", Wallet.money(u.balance));
        m.put("productCount", items);
        m.put("lastTime", String.valueOf(u.days));
        m.put("inCount", String.valueOf(u.inCount));
        m.put("burningTime", String.valueOf(u.burningMinutes));
        return m;
    }

    /** Stores the profile (the avatar as an object key, no place as 0) and echoes it as strings. */
    private Object updateProfile(StubServer.Call c) {
        User u = c.me();
        int province = number(text(c, "province")), city = number(text(c, "city"));
        if (text(c, "name").trim().isEmpty()) {
            throw new StubServer.Failure(400, "请填写昵称");
        }
        if (city != 0 && !cityOf(province, city)) {
            throw new StubServer.Failure(400, "城市不在所选省份");
        }
        String base = server.url() + "/wodel/";
        u.avatar = text(c, "avatar").startsWith(base) ? text(c, "avatar").substring(base.length()) : text(c, "avatar");
        u.name = text(c, "name").trim();
        u.signature = text(c, "signature");
        u.province = province;
        u.city = city;
        u.gender = number(text(c, "gender"));
        u.birthday = text(c, "birthday");
        u.height = text(c, "height");
        u.weight = text(c, "weight");
        Map<String, Object> m = map("avatar", server.objectUrl(u.avatar));
        m.put("name", u.name);
        m.put("signature", u.signature);
        m.put("province", String.valueOf(u.province));
        m.put("city", String.valueOf(u.city));
        m.put("gender", String.valueOf(u.gender));
        m.put("birthday", u.birthday);
        m.put("height", u.height);
        m.put("weight", u.weight);
        return m;
    }

    private static String text(StubServer.Call c, String key) {
        return c.str(key) == null ? "" : c.str(key);
    }

    private static int number(String s) {
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private boolean cityOf(int province, int city) {
        for (JsonElement p : provinces.getAsJsonArray()) {
            if (p.getAsJsonObject().get("provinceId").getAsInt() == province) {
                for (JsonElement x : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    if (x.getAsJsonObject().get("cityId").getAsInt() == city) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 0: the viewer follows the user, 1: both follow each other, 2: the viewer does not follow. */
    public int relation(User viewer, User u) {
        if (viewer == null || !viewer.following.contains(u.id)) {
            return 2;
        }
        return u.following.contains(viewer.id) ? 1 : 0;
    }

    /** id, name, avatar, signature, gender and how the viewer relates to the user. */
    public Map<String, Object> brief(User u, User viewer) {
        Map<String, Object> m = map("id", u.id);
        m.put("name", u.name);
        m.put("avatar", server.objectUrl(u.avatar));
        m.put("signature", u.signature);
        m.put("gender", String.valueOf(u.gender));
        m.put("userRelationType", relation(viewer, u));
        return m;
    }

    public static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
