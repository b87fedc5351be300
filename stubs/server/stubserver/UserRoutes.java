/*
 * Stand-in for the question-bank server's user calls (api.school.example/mobile/v1/user) and the SMS service: login,
 * register and SMS-code routes, answered from the "users" list of data.json: {"Data":[user]} or {"Msg":why}. The code
 * sent to a phone is kept in "sms_codes"; register takes only that code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

public class UserRoutes {

    public static void register(StubServer s) {
        s.route("/mobile/v1/user/login", p -> {
            JsonObject user = find(s, "name", p.get("name"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                return failure("用户名或密码错误");
            }
            return answer(user);
        });
        s.route("/mobile/v1/user/register", p -> {
            JsonArray users = s.data().getAsJsonArray("users");
            String name = p.get("name"), password = p.get("password"), phone = p.get("phone");
            if (empty(name) || empty(password) || empty(phone)) {
                return failure("信息不全");
            }
            if (find(s, "name", name) != null || find(s, "phone", phone) != null) {
                return failure("用户名或手机号已注册");
            }
            JsonElement sent = s.data().getAsJsonObject("sms_codes").get(phone);
            if (sent == null || !sent.getAsString().equals(p.get("code"))) {
                return failure("验证码错误");
            }
            long uid = 0;
            for (JsonElement e : users) {
                uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsLong());
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid + 1);
            user.addProperty("name", name);
            user.addProperty("password", password);
            user.addProperty("phone", phone);
            user.addProperty("SourceType", p.get("SourceType"));
            user.addProperty("IsMobileVerified", true);
            users.add(user);
            return answer(user);
        });
        s.route("/mobile/v1/user/send_sms", p -> {
            String phone = p.get("mobilePhone");
            JsonObject code = new JsonObject();
            code.addProperty("Code", phone == null || !phone.matches("1\\d{10}") ? 0 : find(s, "phone", phone) != null ? 119 : 1);
            if (code.get("Code").getAsInt() == 1) {
                s.data().getAsJsonObject("sms_codes").addProperty(phone, String.valueOf(100000 + new Random().nextInt(900000)));
            }
            return code;
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject find(StubServer s, String key, String value) {
        for (JsonElement e : s.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Gives a token only to a user who has none (a new one: a token stays valid across logins) and answers the user
     * without its password.
     */
    private static JsonObject answer(JsonObject user) {
        if (!user.has("Passport")) {
            user.addProperty("Passport", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonArray data = new JsonArray();
        data.add(shown);
        JsonObject answer = new JsonObject();
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Msg", msg);
        return answer;
    }
}
