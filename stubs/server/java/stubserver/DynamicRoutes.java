// Stand-in server (stubs/server): dynamics (posts), likes, comments and the sign-up ticker, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * /app/news/ (everyone's dynamics), /app/news/my (GET mine, POST publish), /app/news/like/{id}
 * (toggle), /app/news/remove/{id}, /app/comment/ (GET by newsId, POST) and
 * /app/event/registration (the sign-ups kept in operator["registrations"] by the order routes).
 * Lists are newest first and paged with a 0-based pageNum. A reply carries the author's current
 * nickname, avatar, sex and age, and islike for the asking user.
 */
public class DynamicRoutes {
    private static final int RECENT_COMMENTS = 3;

    private final StubServer server;
    /**
     * The dynamics, oldest first; each keeps the ids of the users who like it under "likers" and
     * its comments (oldest first) under "commentList", neither of which is sent.
     */
    private final List<JsonObject> news = new ArrayList<>();
    private int nextNewsId = 1;
    private int nextCommentId = 1;

    DynamicRoutes(StubServer server) {
        this.server = server;
        server.route("GET", "/app/news", true, this::feed);
        server.route("GET", "/app/news/my", true, this::mine);
        server.route("POST", "/app/news/my", true, this::publish);
        server.route("POST", "/app/news/like/*", true, this::like);
        server.route("POST", "/app/news/remove/*", true, this::remove);
        server.route("GET", "/app/comment", true, this::comments);
        server.route("POST", "/app/comment", true, this::comment);
        server.route("GET", "/app/event/registration", true, this::registrations);
    }

    private Object feed(Request request) {
        return page(request, null);
    }

    private Object mine(Request request) {
        return page(request, request.user.get("userId").getAsInt());
    }

    private List<JsonObject> page(Request request, Integer userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = news.size() - 1; i >= 0; i--) {
            if (userId == null || news.get(i).get("userId").getAsInt() == userId) {
                rows.add(reply(news.get(i), request.user));
            }
        }
        return slice(rows, request);
    }

    private Object publish(Request request) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refused(500, "请输入内容");
        }
        String tags = request.param("tags");
        if (tags == null || tags.isEmpty() || tags.split("\\|").length > 3) {
            throw new StubServer.Refused(500, "请添加1-3个个性标签");
        }
        JsonArray images = new JsonArray();
        if (request.files.get("imgFiles") != null) {
            for (Request.Part part : request.files.get("imgFiles")) {
                images.add(server.store(part));
            }
        }
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("newsId", nextNewsId++);
        dynamic.addProperty("userId", request.user.get("userId").getAsInt());
        dynamic.addProperty("content", content.trim());
        dynamic.addProperty("tags", tags);
        dynamic.add("images", images);
        dynamic.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        dynamic.add("likers", new JsonArray());
        dynamic.add("commentList", new JsonArray());
        news.add(dynamic);
        return true;
    }

    /**
     * Adds or takes back the user's like; answers the new like count.
     */
    private Object like(Request request) {
        JsonArray likers = find(request.pathId).getAsJsonArray("likers");
        JsonElement userId = request.user.get("userId");
        if (!likers.remove(userId)) {
            likers.add(userId);
        }
        return likers.size();
    }

    private Object remove(Request request) {
        JsonObject dynamic = find(request.pathId);
        if (dynamic.get("userId").getAsInt() != request.user.get("userId").getAsInt()) {
            throw new StubServer.Refused(500, "只能删除自己的动态");
        }
        news.remove(dynamic);
        return true;
    }

    private Object comments(Request request) {
        JsonArray list = find(request.param("newsId")).getAsJsonArray("commentList");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            rows.add(commentReply(list.get(i).getAsJsonObject()));
        }
        return slice(rows, request);
    }

    /**
     * Answers the dynamic's new comment count.
     */
    private Object comment(Request request) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refused(500, "请输入评论内容");
        }
        JsonObject dynamic = find(request.param("newsId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextCommentId++);
        comment.addProperty("newsId", dynamic.get("newsId").getAsInt());
        comment.addProperty("userId", request.user.get("userId").getAsInt());
        comment.addProperty("content", content.trim());
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray list = dynamic.getAsJsonArray("commentList");
        list.add(comment);
        return list.size();
    }

    /**
     * The sign-ups, newest first: who (nickname, img) registered for which event (eventInfo).
     */
    private Object registrations(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray registrations = server.operator.getAsJsonArray("registrations");
        for (int i = registrations.size() - 1; i >= 0; i--) {
            JsonObject registration = registrations.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("nickname", registration.get("nickname"));
            row.add("img", registration.get("img"));
            row.add("eventInfo", registration.get("eventInfo"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject find(String newsId) {
        for (JsonObject dynamic : news) {
            if (dynamic.get("newsId").getAsString().equals(newsId)) {
                return dynamic;
            }
        }
        throw new StubServer.Refused(500, "该动态已删除");
    }

    private JsonObject reply(JsonObject dynamic, JsonObject viewer) {
        JsonObject reply = dynamic.deepCopy();
        JsonArray likers = reply.remove("likers").getAsJsonArray();
        JsonArray list = reply.remove("commentList").getAsJsonArray();
        JsonObject author = server.users.get(dynamic.get("userId").getAsInt());
        for (String field : new String[]{"nickname", "img", "sex", "age"}) {
            reply.add(field, author.get(field));
        }
        reply.addProperty("islike", likers.contains(viewer.get("userId")) ? 1 : 0);
        reply.addProperty("likes", likers.size());
        reply.addProperty("comments", list.size());
        JsonArray recent = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && recent.size() < RECENT_COMMENTS; i--) {
            recent.add(commentReply(list.get(i).getAsJsonObject()));
        }
        reply.add("recentComments", recent);
        return reply;
    }

    private JsonObject commentReply(JsonObject comment) {
        JsonObject reply = comment.deepCopy();
        reply.add("nickname", server.users.get(comment.get("userId").getAsInt()).get("nickname"));
        return reply;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, Request request) {
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(Integer.parseInt(request.param("pageNum")) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }
}
