// Stand-in server (stubs/server): recommendations, likes of users, search and other users' profiles, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * /app/recommend, /app/like/{userId}, /app/search, /app/profile/{userId}. Who likes a user is kept
 * in the user as "likedBy" (user ids) next to the count "likes"; other users are sent as seen by
 * the viewer: "islike" is the viewer's like, and imUserSig, phone, deviceId and likedBy are left out.
 */
public class RecommendRoutes {
    private final StubServer server;

    RecommendRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/recommend", true, this::recommend);
        server.route("POST", "/app/like/*", true, this::like);
        server.route("GET", "/app/search", true, this::search);
        server.route("GET", "/app/profile/*", true, this::profile);
    }

    /**
     * Users of the given province, city and county (each only when sent; city "全国" is the whole
     * country), newest first, one page of them. The viewer is not left out: the app does that.
     */
    private Object recommend(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : newestFirst()) {
            if (same(request, user, "province") && ("全国".equals(request.param("city")) || same(request, user, "city"))
                    && same(request, user, "country")) {
                found.add(user);
            }
        }
        return page(request, found);
    }

    /**
     * Likes the user, or takes the like back when the viewer already likes them; answers the new
     * number of likes.
     */
    private Object like(Request request) {
        JsonObject target = target(request);
        JsonArray likedBy = likedBy(target);
        JsonElement viewer = request.user.get("userId");
        if (!likedBy.remove(viewer)) {
            likedBy.add(viewer);
        }
        target.addProperty("likes", likedBy.size());
        return likedBy.size();
    }

    /**
     * Users of the sex sought and the given region; seekAge, height, weight and salary are
     * "min-max" ranges (inclusive); education, starSign and maritalStatus match exactly; children,
     * realEstate, vehicle and assets are "0" (has none) or "1" (has). Newest first.
     */
    private Object search(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : newestFirst()) {
            if (same(request, user, "sex") && same(request, user, "province") && same(request, user, "city")
                    && same(request, user, "country") && inRange(request.param("seekAge"), user.get("age"))
                    && inRange(request.param("height"), user.get("height")) && inRange(request.param("weight"), user.get("weight"))
                    && inRange(request.param("salary"), user.get("salary")) && same(request, user, "education")
                    && same(request, user, "starSign") && same(request, user, "maritalStatus")
                    && has(request.param("children"), user.get("children") != null && !user.get("children").isJsonNull()
                    && !text(JsonParser.parseString(user.get("children").getAsString()).getAsJsonObject().get("children")).startsWith("无"))
                    && has(request.param("realEstate"), count(user.get("realEstate")) > 0)
                    && has(request.param("vehicle"), count(user.get("vehicle")) > 0)
                    && has(request.param("assets"), !text(user.get("assets")).isEmpty() && !text(user.get("assets")).startsWith("无"))) {
                found.add(user);
            }
        }
        return page(request, found);
    }

    private Object profile(Request request) {
        return seenBy(request.user, target(request));
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> users = new ArrayList<>(server.users.values());
        Collections.reverse(users);
        return users;
    }

    private JsonObject target(Request request) {
        JsonObject target = server.users.get(Integer.parseInt(request.pathId));
        if (target == null) {
            throw new StubServer.Refused(500, "用户不存在");
        }
        return target;
    }

    private List<JsonObject> page(Request request, List<JsonObject> users) {
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(users.size(), Integer.parseInt(request.param("pageNum")) * size);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject user : users.subList(from, Math.min(users.size(), from + size))) {
            page.add(seenBy(request.user, user));
        }
        return page;
    }

    private static JsonObject seenBy(JsonObject viewer, JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("islike", likedBy(user).contains(viewer.get("userId")) ? 1 : 0);
        copy.remove("imUserSig");
        copy.remove("phone");
        copy.remove("deviceId");
        copy.remove("likedBy");
        return copy;
    }

    private static JsonArray likedBy(JsonObject user) {
        if (!user.has("likedBy")) {
            user.add("likedBy", new JsonArray());
        }
        return user.getAsJsonArray("likedBy");
    }

    /**
     * True when the param is not sent, or equals the user's field.
     */
    private static boolean same(Request request, JsonObject user, String field) {
        String value = request.param(field);
        return value == null || value.equals(text(user.get(field)));
    }

    private static boolean inRange(String range, JsonElement value) {
        if (range == null) {
            return true;
        }
        if (text(value).isEmpty()) {
            return false;
        }
        String[] bounds = range.split("-");
        double number = Double.parseDouble(text(value));
        return number >= Double.parseDouble(bounds[0]) && number <= Double.parseDouble(bounds[1]);
    }

    private static boolean has(String wanted, boolean has) {
        return wanted == null || wanted.equals(has ? "1" : "0");
    }

    /**
     * Entries of a field that holds a JSON array as text (vehicle, realEstate); 0 when unset.
     */
    private static int count(JsonElement value) {
        return text(value).isEmpty() ? 0 : JsonParser.parseString(text(value)).getAsJsonArray().size();
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
