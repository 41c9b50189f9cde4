// Stand-in server (stubs/server): one parsed request; written for this project, not taken from any server.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method, path, the loginId user, and the params from the query string, a form-urlencoded body or
 * a multipart body (text parts as params, file parts as files by part name).
 */
public class Request {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    /**
     * A file part of a multipart body.
     */
    public static class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    /**
     * The last path segment when the route was registered with a trailing "*".
     */
    public String pathId;
    /**
     * The user of the loginId header, or null.
     */
    public JsonObject user;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<Part>> files = new HashMap<>();
    /**
     * The body as sent (a JSON body is read from here).
     */
    public final byte[] body;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getPath();
        path = rawPath.length() > 1 && rawPath.endsWith("/") ? rawPath.substring(0, rawPath.length() - 1) : rawPath;
        parseForm(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        String contentType = header("Content-Type");
        if (contentType == null) {
            return;
        }
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String key) {
        return params.get(key);
    }

    /**
     * The first file of the part name, or null.
     */
    public Part file(String key) {
        List<Part> parts = files.get(key);
        return parts == null ? null : parts.get(0);
    }

    /**
     * The first value of the header (loginId may come twice with the same value).
     */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Works on the body read as ISO-8859-1, where each char is one byte, so offsets are byte
     * offsets; text parts are decoded as UTF-8 afterwards.
     */
    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int position = text.indexOf(boundary);
        while (position >= 0 && !text.startsWith("--", position + boundary.length())) {
            int headersStart = position + boundary.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + boundary, headersEnd);
            String headers = utf8(text.substring(headersStart, headersEnd));
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = find(NAME, headers);
            String filename = find(FILENAME, headers);
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                List<Part> parts = files.get(name);
                if (parts == null) {
                    parts = new ArrayList<>();
                    files.put(name, parts);
                }
                parts.add(new Part(filename, find(CONTENT_TYPE, headers), content));
            }
            position = next + 2;
        }
    }

    private static String find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
