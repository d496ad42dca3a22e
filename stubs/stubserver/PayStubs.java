// Stand-in for the pay server behind PaySdk (VipRepository, Request, OrderApi): SKUs, recharge items, package
// config and records come from a data file (stubs/stubserver/pay-server.json, or the file the system property
// PAY_SERVER_DATA names), read on each request. It is billing: orders are created and stay unpaid, and no user
// ever becomes VIP here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayStubs {
    private static final Gson GSON = new Gson();
    /** Orders made here, by order id: all unpaid. */
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);

    private PayStubs() {}

    public static void register() {
        StubServer.route("/api/v1/", PayStubs::handle);
    }

    private static JsonObject data() throws IOException {
        String path = System.getProperty("PAY_SERVER_DATA", "stubs/stubserver/pay-server.json");
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void reply(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        StubServer.send(ex, 200, GSON.toJson(body));
    }

    private static JsonObject user(HttpExchange ex) {
        String device = ex.getRequestHeaders().getFirst("deviceId");
        String userId = "u" + Integer.toHexString((device == null ? "" : device).hashCode());
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("token", "tk_" + userId);
        user.addProperty("nickname", "");
        user.addProperty("vipStatus", 0);
        user.addProperty("vipExpireTime", 0);
        user.addProperty("isForever", false);
        user.addProperty("coin", 0);
        return user;
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(StubServer.body(ex), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/v1/".length());
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        switch (path) {
            case "sku/list":
                reply(ex, 200, "ok", data().get("skus"));
                break;
            case "sku/config":
                reply(ex, 200, "ok", data().get("pkgConfig"));
                break;
            case "pay/config":
                reply(ex, 200, "ok", data().get("payConfig"));
                break;
            case "recharge/items":
                reply(ex, 200, "ok", data().get("rechargeItems"));
                break;
            case "pay/records":
                reply(ex, 200, "ok", data().get("payRecords"));
                break;
            case "user/subscribe/record":
                reply(ex, 200, "ok", data().get("subscribeRecords"));
                break;
            case "user/info":
                reply(ex, 200, "ok", user(ex));
                break;
            case "user/account": {
                // A VIP account is looked up by order id or user id: none here is VIP.
                JsonObject req = jsonBody(ex);
                String code = req.has("code") ? req.get("code").getAsString() : "";
                JsonObject user = user(ex);
                boolean known = ORDERS.containsKey(code) || code.equals(user.get("userId").getAsString());
                reply(ex, known ? 200 : 404, known ? "ok" : "account not found", known ? user : null);
                break;
            }
            case "user/agreement":
                // No renewal agreement is ever signed, since nothing is ever paid.
                reply(ex, 200, "ok", GSON.toJsonTree(false));
                break;
            case "sku/payment/status": {
                JsonObject status = new JsonObject();
                status.addProperty("state", 0);
                status.addProperty("payChannel", query.startsWith("payChannel=") ? Integer.parseInt(query.substring(11)) : 0);
                reply(ex, 200, "ok", status);
                break;
            }
            case "sku/payment/unsubscribe":
                reply(ex, 400, "no subscription", GSON.toJsonTree(false));
                break;
            case "refund/refundAndFeedback": {
                JsonObject req = jsonBody(ex);
                String orderId = req.has("payOrderId") ? req.get("payOrderId").getAsString() : "";
                reply(ex, 400, ORDERS.containsKey(orderId) ? "order unpaid" : "order not found", null);
                break;
            }
            case "vip/stop/time": {
                JsonObject stop = new JsonObject();
                stop.addProperty("valid", false);
                stop.addProperty("stopTime", 0);
                reply(ex, 200, "ok", stop);
                break;
            }
            case "order/create":
                createOrder(ex);
                break;
            case "order/sync":
                // Open orders stay unpaid, so nothing is settled.
                reply(ex, 200, "ok", GSON.toJsonTree(false));
                break;
            case "event":
                StubServer.body(ex);
                reply(ex, 200, "ok", null);
                break;
            default:
                reply(ex, 404, "no such api: " + path, null);
        }
    }

    private static void createOrder(HttpExchange ex) throws IOException {
        JsonObject req = jsonBody(ex);
        String skuId = req.has("skuId") ? req.get("skuId").getAsString() : "";
        int channel = req.has("payChannel") ? req.get("payChannel").getAsInt() : -1;
        JsonObject sku = null;
        for (JsonElement e : data().getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(skuId)) sku = e.getAsJsonObject();
        }
        if (sku == null) {
            for (JsonElement e : data().getAsJsonArray("rechargeItems")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(skuId)) sku = e.getAsJsonObject();
            }
        }
        if (sku == null || (channel != 0 && channel != 1)) {
            reply(ex, 404, "no such sku or channel", null);
            return;
        }
        String orderId = "P" + System.currentTimeMillis() + NEXT_ORDER.getAndIncrement();
        long cents = sku.has("payAmount") ? sku.get("payAmount").getAsLong() : sku.get("price").getAsLong();
        JsonObject order = new JsonObject();
        order.addProperty("payOrderId", orderId);
        if (channel == 1) {
            // In this stub the Alipay order string holds only out_trade_no, total_amount and
            // subject, with no app_id or sign, unlike Alipay app payment, which needs a signed
            // order string, so the Alipay SDK cannot complete a payment with it.
            order.addProperty("aliPayParams", "out_trade_no=" + orderId + "&total_amount=" + (cents / 100.0) + "&subject=" + skuId);
        } else {
            // In this stub appId, partnerId and sign stay empty and the prepay id is the stub's
            // own order id, unlike WeChat Pay, where the prepay id comes from WeChat's order API
            // and the client request must carry the app id, merchant id and a signature.
            order.addProperty("appId", "");
            order.addProperty("partnerId", "");
            order.addProperty("prepayId", orderId);
            order.addProperty("packageValue", "Sign=WXPay");
            order.addProperty("nonceStr", Long.toHexString(orderId.hashCode()));
            order.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("sign", "");
        }
        JsonObject stored = order.deepCopy();
        stored.addProperty("state", "unpaid");
        ORDERS.put(orderId, stored);
        reply(ex, 200, "ok", order);
    }
}
