// Stand-in server (stubs/server): orders, VIP and money, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * /app/memberPrice, /app/order/new, /app/order/paySuccess and /app/account.
 * <p>
 * An order is "会员充值" (the member price) or "鹊桥会报名" of an event of operator.json (the fee by
 * the buyer's sex). A priced order answers the WeChat pay fields with a sign; a free one answers
 * sign null, and the app confirms it at once. paySuccess takes the RSA-encoded JSON
 * {orderId, userId[, eventId]} of the buyer's own unpaid order and then:
 * <ul>
 * <li>VIP: type 1 (an agent keeps 2), endDate one year on from now or from a later end; the
 * buyer's expenditure grows; the inviter gets 40%, 50% or 60% (by the inviter's type 0, 1, other)
 * as commission and income, with an account row.</li>
 * <li>Event: the user is registered: the event's gentlemanCount (sex 0) or ladyCount grows and an
 * entry {userId, eventId, nickname, img, eventInfo, createTime} is added to
 * operator["registrations"] (a JsonArray created here; registered(...) reads it), which the event
 * endpoints use for "registration", my events and the sign-up ticker.</li>
 * </ul>
 */
public class OrderRoutes {
    public static final String VIP = "会员充值";
    public static final String EVENT = "鹊桥会报名";

    private final StubServer server;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * Account rows {userId, createTime, price}, oldest first.
     */
    private final List<JsonObject> accounts = new ArrayList<>();

    OrderRoutes(StubServer server) {
        this.server = server;
        server.operator.add("registrations", new JsonArray());
        server.route("GET", "/app/memberPrice", true, this::memberPrice);
        server.route("POST", "/app/order/new", true, this::newOrder);
        server.route("POST", "/app/order/paySuccess", true, this::paySuccess);
        server.route("GET", "/app/account", true, this::account);
    }

    /**
     * The registration entry of the user for the event, or null.
     */
    public static JsonObject registered(StubServer server, int userId, int eventId) {
        for (JsonElement element : server.operator.getAsJsonArray("registrations")) {
            JsonObject registration = element.getAsJsonObject();
            if (registration.get("userId").getAsInt() == userId && registration.get("eventId").getAsInt() == eventId) {
                return registration;
            }
        }
        return null;
    }

    private Object memberPrice(Request request) {
        return server.operator.getAsJsonObject("memberPrice");
    }

    private Object newOrder(Request request) {
        String type = request.param("type");
        int userId = request.user.get("userId").getAsInt();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(orders.size() + 1));
        order.addProperty("userId", userId);
        order.addProperty("type", type);
        double price;
        if (VIP.equals(type)) {
            JsonObject memberPrice = server.operator.getAsJsonObject("memberPrice");
            double discountPrice = memberPrice.get("discountPrice").getAsDouble();
            price = discountPrice != 0 ? discountPrice : memberPrice.get("price").getAsDouble();
        } else if (EVENT.equals(type)) {
            JsonObject event = event(Integer.parseInt(request.param("eventId")));
            if (registered(server, userId, event.get("eventId").getAsInt()) != null) {
                throw new StubServer.Refused(500, "您已经报过名了");
            }
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(event.get("deadline").getAsString()).before(new Date())) {
                    throw new StubServer.Refused(500, "已过报名期");
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            order.addProperty("eventId", event.get("eventId").getAsInt());
            price = event.get(request.user.get("sex").getAsInt() == 0 ? "gentlemanFee" : "ladyFee").getAsDouble();
        } else {
            throw new StubServer.Refused(500, "订单类型不正确");
        }
        order.addProperty("price", price);
        order.addProperty("paid", false);
        orders.put(order.get("orderId").getAsString(), order);
        server.log("order " + order);

        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("orderId", order.get("orderId").getAsString());
        if (price == 0) {
            payInfo.add("sign", null);
            return payInfo;
        }
        // The prepayid is a random value made here, not one returned by WeChat Pay's unified
        // order, and appid, partnerid and the signing key are fixed, so these fields, though
        // signed in WeChat's MD5 manner over the sorted fields, cannot complete a real WeChat
        // payment.
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", "wx0000000000beat00");
        fields.put("partnerid", "1900000000");
        fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=beat-stand-in");
        fields.put("packageValue", fields.remove("package"));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            payInfo.addProperty(field.getKey(), field.getValue());
        }
        payInfo.addProperty("sign", md5(text.toString()));
        return payInfo;
    }

    private Object paySuccess(Request request) {
        JsonObject paySign = JsonParser.parseString(Rsa.decode(request.param("paySign"))).getAsJsonObject();
        JsonObject order = orders.get(paySign.get("orderId").getAsString());
        JsonObject user = request.user;
        if (order == null || order.get("userId").getAsInt() != user.get("userId").getAsInt()
                || paySign.get("userId").getAsInt() != order.get("userId").getAsInt()) {
            throw new StubServer.Refused(500, "订单不存在");
        }
        if (order.get("paid").getAsBoolean()) {
            throw new StubServer.Refused(500, "订单已支付");
        }
        order.addProperty("paid", true);
        double price = order.get("price").getAsDouble();
        String now = now();
        if (VIP.equals(order.get("type").getAsString())) {
            Calendar end = Calendar.getInstance();
            if (user.has("endDate")) {
                try {
                    Date current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(user.get("endDate").getAsString());
                    if (current.after(end.getTime())) {
                        end.setTime(current);
                    }
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (user.get("type").getAsInt() == 0) {
                user.addProperty("type", 1);
            }
            end.add(Calendar.YEAR, 1);
            user.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            user.addProperty("expenditure", user.get("expenditure").getAsDouble() + price);
            if (user.has("inviterId")) {
                JsonObject inviter = server.users.get(user.get("inviterId").getAsInt());
                int inviterType = inviter.get("type").getAsInt();
                double commission = Math.round(price * (inviterType == 0 ? 40 : inviterType == 1 ? 50 : 60)) / 100.0;
                inviter.addProperty("commission", inviter.get("commission").getAsDouble() + commission);
                inviter.addProperty("income", inviter.get("income").getAsDouble() + commission);
                JsonObject account = new JsonObject();
                account.addProperty("userId", inviter.get("userId").getAsInt());
                account.addProperty("createTime", now);
                account.addProperty("price", commission);
                accounts.add(account);
            }
            server.log("user " + user.get("userId") + " is VIP until " + user.get("endDate").getAsString());
        } else {
            JsonObject event = event(order.get("eventId").getAsInt());
            String count = user.get("sex").getAsInt() == 0 ? "gentlemanCount" : "ladyCount";
            event.addProperty(count, event.get(count).getAsInt() + 1);
            user.addProperty("expenditure", user.get("expenditure").getAsDouble() + price);
            JsonObject registration = new JsonObject();
            registration.addProperty("userId", user.get("userId").getAsInt());
            registration.addProperty("eventId", event.get("eventId").getAsInt());
            registration.add("nickname", user.get("nickname"));
            registration.add("img", user.get("img"));
            registration.add("eventInfo", event.get("title"));
            registration.addProperty("createTime", now);
            server.operator.getAsJsonArray("registrations").add(registration);
            server.log("user " + user.get("userId") + " registered for event " + event.get("eventId"));
        }
        return true;
    }

    /**
     * The user's account rows, newest first, a page of them.
     */
    private Object account(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).get("userId").getAsInt() == request.user.get("userId").getAsInt()) {
                rows.add(accounts.get(i));
            }
        }
        return page(request, rows);
    }

    /**
     * Rows [pageNum*pageSize, +pageSize) of the list; pageNum is 0-based.
     */
    static <T> List<T> page(Request request, List<T> rows) {
        int pageSize = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(rows.size(), Integer.parseInt(request.param("pageNum")) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private JsonObject event(int eventId) {
        for (JsonElement element : server.operator.getAsJsonArray("events")) {
            if (element.getAsJsonObject().get("eventId").getAsInt() == eventId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refused(500, "活动不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
