// Stand-in server (stubs/server): the Mine tab's invitations, visitors, poster and suggestions, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * /app/invite (the users who registered with my invite code, newest first), /app/wholikeme (the
 * users in my "likedBy", the like routes' list of user ids, latest like first), /app/poster (a PNG
 * poster with my invite code) and /app/suggest (kept in operator["suggestions"] as {userId, title,
 * content, createTime} for the operator to read). Other users are sent without phone, imUserSig,
 * deviceId, likedBy.
 */
public class MineRoutes {
    private final StubServer server;

    MineRoutes(StubServer server) {
        this.server = server;
        server.operator.add("suggestions", new JsonArray());
        server.route("GET", "/app/invite", true, this::invite);
        server.route("GET", "/app/wholikeme", true, this::whoLikeMe);
        server.route("GET", "/app/poster", true, this::poster);
        server.route("POST", "/app/suggest", true, this::suggest);
    }

    private Object invite(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : server.users.values()) {
            if (user.has("inviterId") && user.get("inviterId").equals(request.user.get("userId"))) {
                rows.add(0, other(user));
            }
        }
        return OrderRoutes.page(request, rows);
    }

    private Object whoLikeMe(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        if (request.user.has("likedBy")) {
            for (JsonElement userId : request.user.getAsJsonArray("likedBy")) {
                rows.add(0, other(server.users.get(userId.getAsInt())));
            }
        }
        return OrderRoutes.page(request, rows);
    }

    private Object poster(Request request) {
        BufferedImage image = new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF5A7E));
        graphics.fillRect(0, 0, 540, 960);
        graphics.setColor(Color.WHITE);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        graphics.drawString("Beat", 190, 300);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        graphics.drawString("Invite code " + request.user.get("inviteCode").getAsString(), 90, 600);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StubServer.Raw(200, out.toByteArray(), "image/png");
    }

    private Object suggest(Request request) {
        JsonObject suggestion = new JsonObject();
        suggestion.add("userId", request.user.get("userId"));
        suggestion.addProperty("title", request.param("title"));
        suggestion.addProperty("content", request.param("content"));
        suggestion.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.operator.getAsJsonArray("suggestions").add(suggestion);
        return null;
    }

    private static JsonObject other(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String field : new String[]{"phone", "imUserSig", "deviceId", "likedBy"}) {
            copy.remove(field);
        }
        return copy;
    }
}
