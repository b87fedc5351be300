/*
 * Routes of the stub server for courses (data key "courses"): course details with the user's right, lesson urls,
 * goods, order creation and watch-time upload (added up in courses.watch[uid][lid], seconds).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StudyRoutes.contains;
import static stubserver.StudyRoutes.fail;
import static stubserver.StudyRoutes.filter;
import static stubserver.StudyRoutes.ok;
import static stubserver.StudyRoutes.status;
import static stubserver.StudyRoutes.uid;

public class CourseRoutes {

    public static void register(final StubServer s) {
        s.route("/mobile/v2/courses/details", p -> {
            for (JsonElement c : filter(courses(s).getAsJsonArray("courses"), "id", p.get("cid"))) {
                JsonObject course = c.getAsJsonObject();
                JsonObject lessons = new JsonObject();
                for (String kind : new String[]{"new", "old"}) {
                    JsonArray list = new JsonArray();
                    for (JsonElement id : course.getAsJsonArray(kind)) {
                        JsonObject lesson = filter(courses(s).getAsJsonArray("lessons"), "lesson_id", id.getAsString()).get(0).getAsJsonObject().deepCopy();
                        lesson.remove("download_url");
                        list.add(lesson);
                    }
                    lessons.add(kind, list);
                }
                JsonArray bought = courses(s).getAsJsonObject("bought").getAsJsonArray(uid(s, p.get("edu24ol_token")));
                JsonObject data = new JsonObject();
                data.add("id", course.get("id"));
                data.add("name", course.get("name"));
                data.add("description", course.get("description"));
                data.addProperty("right", bought != null && contains(bought, course.get("goods_id").getAsString()) ? 1 : 0);
                data.add("lessons", lessons);
                return ok(data);
            }
            return fail("no such course");
        });
        s.route("/mobile/v1/lessons/details_lsit", p -> {
            JsonArray list = new JsonArray();
            for (String lid : p.getOrDefault("lids", "").split(",")) {
                list.addAll(filter(courses(s).getAsJsonArray("lessons"), "lesson_id", lid));
            }
            return ok(list);
        });
        s.route("/mobile/v2/goods/details", p -> {
            JsonArray goods = filter(courses(s).getAsJsonArray("goods"), "goods_id", p.get("gid"));
            return goods.size() == 0 ? fail("no such goods") : ok(goods.get(0));
        });
        s.route("/qbox_api/v1/cart/createOrder", p -> {
            String uid = uid(s, p.get("edu24ol_token"));
            JsonArray goods = filter(courses(s).getAsJsonArray("goods"), "goods_id", p.get("goodsId"));
            if (uid.isEmpty() || goods.size() == 0) {
                return fail(uid.isEmpty() ? "not logged in" : "no such goods");
            }
            JsonArray orders = courses(s).getAsJsonArray("orders");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(30001 + orders.size()));
            order.addProperty("uid", uid);
            order.add("goods_id", goods.get(0).getAsJsonObject().get("goods_id"));
            order.add("price", goods.get(0).getAsJsonObject().get("price"));
            orders.add(order);
            return ok(order);
        });
        s.route("/mobile/v2/videolog/save", p -> {
            String uid = uid(s, p.get("edu24ol_token"));
            if (uid.isEmpty() || p.get("lid") == null) {
                return fail("not logged in or no lesson");
            }
            JsonObject watch = courses(s).getAsJsonObject("watch");
            if (!watch.has(uid)) {
                watch.add(uid, new JsonObject());
            }
            JsonObject user = watch.getAsJsonObject(uid);
            int total = (user.has(p.get("lid")) ? user.get(p.get("lid")).getAsInt() : 0) + Integer.parseInt(p.getOrDefault("len", "0"));
            user.addProperty(p.get("lid"), total);
            JsonObject answer = status(0, "success");
            JsonObject data = new JsonObject();
            data.addProperty("lid", p.get("lid"));
            data.addProperty("total", total);
            answer.add("data", data);
            return answer;
        });
    }

    private static JsonObject courses(StubServer s) {
        return s.data().getAsJsonObject("courses");
    }
}
