// Part of the backend stand-in (see StubServer): wallets, their records and top-up orders. An
// order is credited only when the payment provider reports it paid (paid(orderId), which a test
// calls in the provider's place).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Wallet {

    /** feeType 0 充值, 1 提现, 2 入场消费, 3 消费商品, 4 赠送商品. */
    public static class Record {
        public String userId, fee, gmtCreate;
        public int feeType;
    }

    static class Order {
        String id, userId;
        double fee;
        boolean paid;
    }

    private final StubServer server;
    /** Newest first. */
    public final List<Record> records = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    Wallet(StubServer server) {
        this.server = server;
        server.on("GET", "/user/wallet", c -> money(c.me().balance));
        server.on("GET", "/user/wallet/record", c -> StubServer.page(recordsOf(c.me().id), c));
        server.on("POST", "/order/recharge", this::recharge);
    }

    public static String money(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public List<Record> recordsOf(String userId) {
        List<Record> mine = new ArrayList<>();
        for (Record r : records) {
            if (r.userId.equals(userId)) {
                mine.add(r);
            }
        }
        return mine;
    }

    /** Takes the fee from the user's balance and gives its record, or refuses with 余额不足. */
    public Record spend(Accounts.User user, double fee, int feeType) {
        if (user.balance < fee) {
            throw new StubServer.Failure(400, "余额不足");
        }
        user.balance -= fee;
        return record(user, fee, feeType);
    }

    private Record record(Accounts.User user, double fee, int feeType) {
        Record r = new Record();
        r.userId = user.id;
        r.fee = money(fee);
        r.feeType = feeType;
        r.gmtCreate = String.valueOf(System.currentTimeMillis());
        records.add(0, r);
        return r;
    }

    /** Yuan the user has spent (entry fees and goods). */
    public double spent(String userId) {
        double sum = 0;
        for (Record r : recordsOf(userId)) {
            if (r.feeType >= 2) {
                sum += Double.parseDouble(r.fee);
            }
        }
        return sum;
    }

    private Object recharge(StubServer.Call c) {
        double fee;
        try {
            fee = Double.parseDouble(c.str("fee"));
        } catch (RuntimeException e) {
            throw new StubServer.Failure(400, "充值金额有误");
        }
        if (fee < 10) {
            throw new StubServer.Failure(400, "充值金额需大于等于10元");
        }
        Order o = new Order();
        o.id = UUID.randomUUID().toString().replace("-", "");
        o.userId = c.me().id;
        o.fee = fee;
        orders.put(o.id, o);
        Map<String, Object> pay = Accounts.map("appid", "wx-stub-app");
        pay.put("partnerid", "stub-partner");
        pay.put("prepayid", o.id);
        pay.put("noncestr", UUID.randomUUID().toString().substring(0, 16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", Integer.toHexString((o.id + o.fee).hashCode()));
        return pay;
    }

    /** The payment provider's report that an order (its prepayid) was paid: credits it once. */
    public void paid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null && !o.paid) {
            o.paid = true;
            Accounts.User user = server.accounts.find(o.userId);
            user.balance += o.fee;
            record(user, o.fee, 0);
        }
    }
}
