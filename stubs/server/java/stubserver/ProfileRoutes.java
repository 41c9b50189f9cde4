// Stand-in server (stubs/server): own profile edits, photos and proofs, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /app/profile (fields, avatar imgFile, photos pictureFiles), /app/profile/deletePicture,
 * /app/idcard and POST /app/submission. Each proof is kept with its pictures; the user's audit
 * state for it becomes 1 (under review) until an operator sets 3 (approved) or 2 (rejected).
 */
public class ProfileRoutes {
    private static final String[] FIELDS = {"nickname", "introduction", "content", "birthday", "starSign", "province", "city", "country"};
    /**
     * Proof label to the user field and audit key (they have the same name).
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>();

    static {
        PROPERTIES.put("身高", "height");
        PROPERTIES.put("体重", "weight");
        PROPERTIES.put("月收入", "salary");
        PROPERTIES.put("其他资产", "assets");
        PROPERTIES.put("学历", "education");
        PROPERTIES.put("婚姻状况", "maritalStatus");
        PROPERTIES.put("子女状况", "children");
        PROPERTIES.put("车辆状况", "vehicle");
        PROPERTIES.put("住房状况", "realEstate");
    }

    private final StubServer server;
    /**
     * userId to the proofs sent, by audit key: value, pictures and, for the ID card, name and number.
     */
    public final Map<Integer, Map<String, JsonObject>> proofs = new HashMap<>();

    ProfileRoutes(StubServer server) {
        this.server = server;
        server.route("POST", "/app/profile", true, this::update);
        server.route("POST", "/app/profile/deletePicture", true, this::deletePicture);
        server.route("POST", "/app/idcard", true, this::idcard);
        server.route("POST", "/app/submission", true, this::submission);
    }

    private Object update(Request request) {
        JsonObject user = request.user;
        for (String field : FIELDS) {
            if (request.param(field) != null) {
                user.addProperty(field, request.param(field));
            }
        }
        if (request.param("sex") != null) {
            user.addProperty("sex", Integer.parseInt(request.param("sex")));
        }
        Request.Part avatar = request.file("imgFile");
        if (avatar != null) {
            user.addProperty("img", server.store(avatar));
        }
        List<Request.Part> pictures = request.files.get("pictureFiles");
        if (pictures != null) {
            for (Request.Part picture : pictures) {
                user.getAsJsonArray("images").add(server.store(picture));
            }
        }
        AccountRoutes.refresh(user);
        return true;
    }

    private Object deletePicture(Request request) {
        JsonArray images = request.user.getAsJsonArray("images");
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getAsString().equals(request.param("pictureFile"))) {
                images.remove(i);
                AccountRoutes.refresh(request.user);
                return true;
            }
        }
        throw new StubServer.Refused(500, "图片不存在");
    }

    private Object idcard(Request request) {
        JsonObject proof = proof(request, "idcard");
        proof.addProperty("realname", request.param("realname"));
        proof.addProperty("idcard", request.param("idcard"));
        return null;
    }

    /**
     * The value is stored verbatim (JSON text for children, car and house); without a value the
     * field is cleared ("no children", "no car", "no house").
     */
    private Object submission(Request request) {
        String field = PROPERTIES.get(request.param("property"));
        if (field == null) {
            throw new StubServer.Refused(500, "未知的证明项目");
        }
        JsonObject proof = proof(request, field);
        proof.addProperty("value", request.param("value"));
        request.user.addProperty(field, request.param("value"));
        AccountRoutes.refresh(request.user);
        return null;
    }

    /**
     * Keeps the proof's pictures and puts its audit state under review; proofs are for members only,
     * as the app's own check says.
     */
    private JsonObject proof(Request request, String key) {
        if (request.user.get("type").getAsInt() == 0) {
            throw new StubServer.Refused(500, "非会员不能提交证明资料");
        }
        JsonObject proof = new JsonObject();
        JsonArray images = new JsonArray();
        List<Request.Part> files = request.files.get("imgFiles");
        if (files != null) {
            for (Request.Part file : files) {
                images.add(server.store(file));
            }
        }
        proof.add("images", images);
        proofs.computeIfAbsent(request.user.get("userId").getAsInt(), id -> new HashMap<>()).put(key, proof);
        request.user.getAsJsonObject("auditStateObject").addProperty(key, 1);
        return proof;
    }
}
