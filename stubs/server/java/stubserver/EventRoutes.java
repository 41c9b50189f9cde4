// Stand-in server (stubs/server): club events, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /app/event/ (every event of operator.json) and /app/event/my (the events the user registered
 * for), both paged. Each event carries "registration": whether the asking user registered for it
 * (the registrations OrderRoutes records after a paid or free order).
 */
public class EventRoutes {
    private final StubServer server;

    EventRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/event", true, this::events);
        server.route("GET", "/app/event/my", true, this::myEvents);
    }

    private Object events(Request request) {
        return OrderRoutes.page(request, events(request, false));
    }

    private Object myEvents(Request request) {
        return OrderRoutes.page(request, events(request, true));
    }

    private List<JsonObject> events(Request request, boolean mine) {
        int userId = request.user.get("userId").getAsInt();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : server.operator.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            boolean registration = OrderRoutes.registered(server, userId, event.get("eventId").getAsInt()) != null;
            if (!mine || registration) {
                event.addProperty("registration", registration);
                event.addProperty("img", server.absolute(event.get("img").getAsString()));
                events.add(event);
            }
        }
        return events;
    }
}
