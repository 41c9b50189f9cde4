// Stand-in server (stubs/server): system notices, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /app/message: the operator's system notices (operator.json "notices"), newest first, paged with a
 * 0-based pageNum; an image path of this server is sent as a full URL.
 */
public class NoticeRoutes {
    private final StubServer server;

    NoticeRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/message", true, this::message);
    }

    private Object message(Request request) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement element : server.operator.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            if (!notice.get("image").isJsonNull()) {
                notice.addProperty("image", server.absolute(notice.get("image").getAsString()));
            }
            notices.add(0, notice);
        }
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(notices.size(), Integer.parseInt(request.param("pageNum")) * size);
        return notices.subList(from, Math.min(notices.size(), from + size));
    }
}
