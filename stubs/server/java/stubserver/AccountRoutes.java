// Stand-in server (stubs/server): sign-up, codes, login and own profile, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * /app/verificationCode, /app/register, /app/login, /app/my, /app/profile (GET).
 */
public class AccountRoutes {
    private static final String[] AUDIT_FIELDS = {"assets", "education", "children", "idcard", "weight", "realEstate", "salary", "maritalStatus", "vehicle", "height"};
    private static final String[] PROFILE_FIELDS = {"nickname", "img", "sex", "birthday", "address", "starSign", "introduction", "content", "height", "weight", "salary", "education", "maritalStatus", "images"};

    private final StubServer server;
    private final Random random = new Random();

    AccountRoutes(StubServer server) {
        this.server = server;
        server.route("POST", "/app/verificationCode", false, this::verificationCode);
        server.route("POST", "/app/register", false, this::register);
        server.route("POST", "/app/login", false, this::login);
        server.route("GET", "/app/my", true, this::profile);
        server.route("GET", "/app/profile", true, this::profile);
    }

    /**
     * A new code for each request, kept for the phone until a login uses it, and written to the
     * server's log.
     */
    private Object verificationCode(Request request) {
        String phone = request.param("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        server.codes.put(phone, code);
        server.log("verification code for " + phone + ": " + code);
        return null;
    }

    private Object register(Request request) {
        String phone = request.param("phone");
        if (server.userByPhone(phone) != null) {
            throw new StubServer.Refused(500, "该手机号已注册");
        }
        JsonObject inviter = null;
        String inviteCode = request.param("inviteCode");
        if (inviteCode != null) {
            for (JsonObject user : server.users.values()) {
                if (user.get("inviteCode").getAsString().equals(inviteCode)) {
                    inviter = user;
                }
            }
            if (inviter == null) {
                throw new StubServer.Refused(500, "邀请码不存在");
            }
        }
        int userId = server.users.size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("nickname", request.param("nickname"));
        user.addProperty("sex", Integer.parseInt(request.param("sex")));
        user.addProperty("birthday", request.param("birthday"));
        user.addProperty("province", request.param("province"));
        user.addProperty("city", request.param("city"));
        user.addProperty("country", request.param("country"));
        Request.Part avatar = request.file("imgFile");
        if (avatar != null) {
            user.addProperty("img", server.store(avatar));
        }
        user.add("images", new JsonArray());
        user.addProperty("type", 0);
        user.addProperty("islike", 0);
        user.addProperty("likes", 0);
        user.addProperty("friend", false);
        user.addProperty("scope", "全国");
        user.addProperty("imAccount", "user" + userId);
        user.addProperty("imUserSig", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("inviteCode", String.valueOf(100000 + userId));
        user.addProperty("invitedNumber", 0);
        user.addProperty("commission", 0.0);
        user.addProperty("income", 0.0);
        user.addProperty("expenditure", 0.0);
        JsonObject auditState = new JsonObject();
        for (String field : AUDIT_FIELDS) {
            auditState.addProperty(field, 0);
        }
        user.add("auditStateObject", auditState);
        user.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (inviter != null) {
            user.addProperty("inviterId", inviter.get("userId").getAsInt());
            inviter.addProperty("invitedNumber", inviter.get("invitedNumber").getAsInt() + 1);
        }
        refresh(user);
        server.users.put(userId, user);
        server.log("registered " + phone + " as user " + userId);
        return null;
    }

    /**
     * cryptPhone is RSA-decoded. A known phone without a code is accepted (after registration and
     * for the app's automatic re-login); with a code, it must be the one last sent to that phone.
     * An unknown phone gets code 500, on which the app opens registration.
     */
    private Object login(Request request) {
        String phone = Rsa.decode(request.param("cryptPhone"));
        JsonObject user = server.userByPhone(phone);
        if (user == null) {
            throw new StubServer.Refused(500, "该手机号未注册，请先完善资料");
        }
        String code = request.param("verificationCode");
        if (code != null) {
            String sent = server.codes.get(phone);
            if (sent == null) {
                throw new StubServer.Refused(500, "验证码已经失效，请重新获取");
            }
            if (!sent.equals(code)) {
                throw new StubServer.Refused(500, "验证码不正确，请重新输入");
            }
            server.codes.remove(phone);
        }
        user.addProperty("deviceId", request.param("deviceId"));
        String cacheId = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(cacheId, user.get("userId").getAsInt());
        JsonObject reply = user.deepCopy();
        reply.addProperty("cacheId", cacheId);
        return reply;
    }

    private Object profile(Request request) {
        return request.user;
    }

    /**
     * Keeps the derived fields in step with the others: age from birthday, address from
     * province, city and county, dataIntegrity from the filled profile fields.
     */
    public static void refresh(JsonObject user) {
        if (filled(user.get("birthday"))) {
            user.addProperty("age", Period.between(LocalDate.parse(user.get("birthday").getAsString()), LocalDate.now()).getYears());
        }
        StringBuilder address = new StringBuilder();
        for (String field : new String[]{"province", "city", "country"}) {
            if (filled(user.get(field))) {
                address.append(address.length() > 0 ? " " : "").append(user.get(field).getAsString());
            }
        }
        user.addProperty("address", address.toString());
        int count = 0;
        for (String field : PROFILE_FIELDS) {
            if (filled(user.get(field))) {
                count++;
            }
        }
        user.addProperty("dataIntegrity", count * 100 / PROFILE_FIELDS.length + "%");
    }

    private static boolean filled(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return false;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size() > 0;
        }
        return !element.getAsString().isEmpty();
    }
}
