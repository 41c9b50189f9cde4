// Stand-in server (stubs/server): operator content, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * /app/version, /app/startup and the operator's files under /app/file/, all from stubs/server/data
 * (operator.json and files/).
 */
public class OperatorRoutes {
    private final StubServer server;

    OperatorRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/version", false, this::version);
        server.route("GET", "/app/startup", false, this::startup);
        server.route("GET", "/app/file/*", false, this::file);
    }

    private Object version(Request request) {
        JsonObject version = server.operator.getAsJsonObject("version").deepCopy();
        version.addProperty("downloadUrl", server.absolute(version.get("downloadUrl").getAsString()));
        return version;
    }

    private Object startup(Request request) {
        return StubServer.Raw.file(new File(server.dataDir, "files/" + server.operator.get("startup").getAsString()));
    }

    private Object file(Request request) {
        return StubServer.Raw.file(new File(server.dataDir, "files/" + request.pathId));
    }
}
