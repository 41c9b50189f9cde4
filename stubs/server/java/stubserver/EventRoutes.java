// Stand-in server (stubs/server): club events, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * /app/event/ (every event) and /app/event/my (the events the user registered for), both paged
 * with a 0-based pageNum. The events are the operator's (operator.json); each keeps the ids of its
 * registered users under "registered", which is never sent: a reply carries "registration" for the
 * asking user instead.
 */
public class EventRoutes {
    private final StubServer server;

    EventRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/event", true, this::events);
        server.route("GET", "/app/event/my", true, this::myEvents);
    }

    private Object events(Request request) {
        return page(request, false);
    }

    private Object myEvents(Request request) {
        return page(request, true);
    }

    private List<JsonObject> page(Request request, boolean mine) {
        int userId = request.user.get("userId").getAsInt();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : server.operator.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (!mine || registered(event, userId)) {
                JsonObject reply = event.deepCopy();
                reply.remove("registered");
                reply.addProperty("registration", registered(event, userId));
                reply.addProperty("img", server.absolute(event.get("img").getAsString()));
                events.add(reply);
            }
        }
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(events.size(), Integer.parseInt(request.param("pageNum")) * size);
        return events.subList(from, Math.min(events.size(), from + size));
    }

    /**
     * The operator's event with this id, or null.
     */
    public static JsonObject event(StubServer server, int eventId) {
        for (JsonElement element : server.operator.getAsJsonArray("events")) {
            if (element.getAsJsonObject().get("eventId").getAsInt() == eventId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    public static boolean registered(JsonObject event, int userId) {
        return event.has("registered") && event.getAsJsonArray("registered").contains(new JsonPrimitive(userId));
    }

    /**
     * Registers the user for the event (after its order is paid, or at once when it is free):
     * the user's sex count goes up by one (gentlemanCount for sex 0, else ladyCount).
     */
    public static void register(JsonObject event, JsonObject user) {
        if (!event.has("registered")) {
            event.add("registered", new JsonArray());
        }
        event.getAsJsonArray("registered").add(user.get("userId").getAsInt());
        String count = user.get("sex").getAsInt() == 0 ? "gentlemanCount" : "ladyCount";
        event.addProperty(count, event.get(count).getAsInt() + 1);
    }
}
