// Part of the backend stand-in (see StubServer): products, each user's stock of them, purchases
// paid from the wallet, gifts of stock to other users and the staff's hand-over of a stock item.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shop {

    public static class Product {
        public String id, name, img, remark;
        public double price;
    }

    /** status 0 not yet taken, 1 taken; source 0 bought, 1 a friend's gift, 2 a prize. */
    public static class Stock {
        public String id, productId, ownerId;
        public int status, source;
        public long gmtCreate;
        /** The owner's purchase record of it, until it is given away. */
        Wallet.Record bought;
    }

    static class Present {
        String productId, fromId, toId;
        long gmtCreate;
    }

    private final StubServer server;
    public final Map<String, Product> products = new LinkedHashMap<>();
    /** Newest first. */
    public final List<Stock> stocks = new ArrayList<>();
    private final List<Present> presents = new ArrayList<>();
    private int nextStock = 1;

    Shop(StubServer server) {
        this.server = server;
        List<Product> seeded = StubServer.GSON.fromJson(server.seed.get("products"), new TypeToken<List<Product>>() {
        }.getType());
        for (Product p : seeded) {
            products.put(p.id, p);
        }
        server.on("GET", "/product/all", c -> {
            List<Object> rows = new ArrayList<>();
            for (Product p : products.values()) {
                rows.add(product(p, c.me()));
            }
            return StubServer.page(rows, c);
        });
        server.on("POST", "/product/{id}/purchase", c -> {
            Product p = find(c.param(0));
            Wallet.Record paid = server.wallet.spend(c.me(), p.price, 3);
            grant(c.me().id, p.id, 0).bought = paid;
            return null;
        });
        server.on("POST", "/product/give/{productId}/to/{userId}", this::give);
        server.on("GET", "/product/stock", c -> {
            List<Object> rows = new ArrayList<>();
            for (Stock s : stocks) {
                if (s.ownerId.equals(c.me().id)) {
                    rows.add(stock(s));
                }
            }
            return StubServer.page(rows, c);
        });
        server.on("GET", "/product/stock/{id}", c -> stock(stockOrNewestOf(c.param(0), c.me())));
        server.on("PUT", "/product/take/{id}", c -> {
            Stock s = stockById(c.param(0));
            if (s == null || s.status != 0) {
                throw new StubServer.Failure(400, s == null ? "没有这件商品" : "已经领取过了");
            }
            s.status = 1;
            return null;
        });
        server.on("GET", "/product/presents", c -> presents(c, true));
        server.on("GET", "/product/given/presents", c -> presents(c, false));
    }

    public Product find(String id) {
        Product p = products.get(id);
        if (p == null) {
            throw new StubServer.Failure(404, "没有这件商品");
        }
        return p;
    }

    /** Puts a new stock item of the product into the user's stock. */
    public Stock grant(String userId, String productId, int source) {
        Stock s = new Stock();
        s.id = "s" + nextStock++;
        s.productId = productId;
        s.ownerId = userId;
        s.source = source;
        s.gmtCreate = System.currentTimeMillis();
        stocks.add(0, s);
        return s;
    }

    /** How many untaken items of the product the user holds. */
    public int held(String userId, String productId) {
        int n = 0;
        for (Stock s : stocks) {
            if (s.ownerId.equals(userId) && s.productId.equals(productId) && s.status == 0) {
                n++;
            }
        }
        return n;
    }

    private Stock stockById(String id) {
        for (Stock s : stocks) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** A stock id, or else a product id: the user's newest item of that product. */
    private Stock stockOrNewestOf(String id, Accounts.User me) {
        Stock s = stockById(id);
        if (s == null) {
            for (Stock t : stocks) {
                if (s == null && t.ownerId.equals(me.id) && t.productId.equals(id)) {
                    s = t;
                }
            }
        }
        if (s == null) {
            throw new StubServer.Failure(404, "没有这件商品");
        }
        return s;
    }

    /** Moves one of the giver's untaken items of the product to the receiver. */
    private Object give(StubServer.Call c) {
        Accounts.User me = c.me();
        Accounts.User to = server.accounts.find(c.param(1));
        if (to.id.equals(me.id)) {
            throw new StubServer.Failure(400, "不能送给自己");
        }
        Stock item = null;
        for (Stock s : stocks) {
            if (item == null && s.ownerId.equals(me.id) && s.productId.equals(c.param(0)) && s.status == 0) {
                item = s;
            }
        }
        if (item == null) {
            throw new StubServer.Failure(400, "库存不足");
        }
        if (item.bought != null) {
            // The purchase went into a gift: the record reads 赠送商品.
            item.bought.feeType = 4;
            item.bought = null;
        }
        stocks.remove(item);
        item.ownerId = to.id;
        item.source = 1;
        item.gmtCreate = System.currentTimeMillis();
        stocks.add(0, item);
        Present p = new Present();
        p.productId = item.productId;
        p.fromId = me.id;
        p.toId = to.id;
        p.gmtCreate = item.gmtCreate;
        presents.add(0, p);
        return null;
    }

    private Map<String, Object> product(Product p, Accounts.User viewer) {
        Map<String, Object> m = Accounts.map("id", p.id);
        m.put("name", p.name);
        m.put("img", server.objectUrl(p.img));
        m.put("remark", p.remark);
        m.put("price", Wallet.money(p.price));
        m.put("stock", String.valueOf(held(viewer.id, p.id)));
        return m;
    }

    private Map<String, Object> stock(Stock s) {
        Product p = find(s.productId);
        Map<String, Object> m = Accounts.map("id", s.id);
        m.put("productId", p.id);
        m.put("name", p.name);
        m.put("img", server.objectUrl(p.img));
        m.put("remark", p.remark);
        m.put("status", s.status);
        m.put("source", s.source);
        m.put("gmtCreate", String.valueOf(s.gmtCreate));
        return m;
    }

    /** Gifts received (the giver as user) or given (the receiver as user), newest first. */
    private Object presents(StubServer.Call c, boolean received) {
        List<Object> rows = new ArrayList<>();
        for (Present p : presents) {
            if ((received ? p.toId : p.fromId).equals(c.me().id)) {
                Map<String, Object> m = Accounts.map("user", server.accounts.brief(server.accounts.find(received ? p.fromId : p.toId), c.me()));
                m.put("name", find(p.productId).name);
                m.put("productId", p.productId);
                m.put("gmtCreate", String.valueOf(p.gmtCreate));
                rows.add(m);
            }
        }
        return StubServer.page(rows, c);
    }
}
