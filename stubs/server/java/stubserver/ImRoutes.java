// Stand-in server (stubs/server): the IM service's REST profile call, written from the app's call (UIKit.updateUserNick/updateUserAvatar); not taken from any server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.InMemoryIMService;

import java.nio.charset.StandardCharsets;

/**
 * /v4/profile/portrait_set: stores the nickname (Tag_Profile_IM_Nick) and avatar URL
 * (Tag_Profile_IM_Image) of From_Account in the IM stand-in of this process, and answers success
 * in the IM service's JSON manner.
 */
public class ImRoutes {

    ImRoutes(StubServer server) {
        server.route("POST", "/v4/profile/portrait_set", false, this::portraitSet);
    }

    private Object portraitSet(Request request) {
        JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String account = body.get("From_Account").getAsString();
        for (JsonElement element : body.getAsJsonArray("ProfileItem")) {
            JsonObject item = element.getAsJsonObject();
            String tag = item.get("Tag").getAsString();
            String value = item.get("Value").getAsString();
            if (tag.equals("Tag_Profile_IM_Nick")) {
                InMemoryIMService.getInstance().setNickName(account, value);
            } else if (tag.equals("Tag_Profile_IM_Image")) {
                InMemoryIMService.getInstance().setFaceUrl(account, value);
            }
        }
        byte[] ok = "{\"ActionStatus\":\"OK\",\"ErrorCode\":0,\"ErrorInfo\":\"\"}".getBytes(StandardCharsets.UTF_8);
        return new StubServer.Raw(200, ok, "application/json;charset=UTF-8");
    }
}
