/*
 * Routes of the stub server for study data (data key "study"): books of a category, chapters of a box and book,
 * knowledge points of a chapter with the user's counts, papers of a box in pages and a user's paper answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StudyRoutes {
    private static final String V1 = "/qbox_api/v1";

    public static void register(final StubServer s) {
        s.route(V1 + "/pratice/get_tech_book_list", p -> ok(filter(study(s).getAsJsonArray("books"), "category_id", p.get("category_id"))));
        s.route(V1 + "/pratice/get_chapter_list", p -> {
            JsonArray chapters = new JsonArray();
            for (JsonElement c : filter(study(s).getAsJsonArray("chapters"), "book_id", p.get("tech_id"))) {
                if (contains(c.getAsJsonObject().getAsJsonArray("box_ids"), p.get("box_id"))) {
                    chapters.add(c);
                }
            }
            return ok(chapters);
        });
        s.route(V1 + "/pratice/get_knowledge_qinfo_by_knowledgeid", p -> {
            JsonObject infos = new JsonObject();
            for (String id : p.getOrDefault("knowledge_ids", "").split(",")) {
                JsonObject k = knowledge(s, p.get("edu24ol_token"), id);
                if (k != null) {
                    JsonObject info = new JsonObject();
                    info.add("question_total", k.get("question_total"));
                    info.add("done_total", k.get("done_total"));
                    info.add("err_total", k.get("error_total"));
                    infos.add(id, info);
                }
            }
            JsonArray data = new JsonArray();
            data.add(infos);
            return ok(data);
        });
        s.route(V1 + "/pratice/get_knowledge_list", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : filter(study(s).getAsJsonArray("chapters"), "id", p.get("chapter_id"))) {
                JsonObject chapter = c.getAsJsonObject();
                if (chapter.get("book_id").getAsString().equals(p.get("tech_id")) && contains(chapter.getAsJsonArray("box_ids"), p.get("box_id"))) {
                    for (JsonElement id : chapter.getAsJsonArray("knowledge_ids")) {
                        list.add(knowledge(s, p.get("edu24ol_token"), id.getAsString()));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        s.route(V1 + "/paper/get_paper_list", p -> {
            JsonArray papers = new JsonArray();
            for (JsonElement paper : filter(study(s).getAsJsonArray("papers"), "box_id", p.get("box_id"))) {
                if (p.get("paper_type") == null || paper.getAsJsonObject().get("type").getAsString().equals(p.get("paper_type"))) {
                    papers.add(paper);
                }
            }
            int from = Integer.parseInt(p.getOrDefault("from", "0"));
            int rows = Integer.parseInt(p.getOrDefault("rows", "15"));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(papers.size(), from + rows); i++) {
                page.add(papers.get(i));
            }
            return ok(page);
        });
        s.route(V1 + "/record/get_paper_answer_detail", p -> {
            String[] qIds = p.getOrDefault("question_ids", "").split(",");
            if (qIds.length > 20) {
                return fail("too many question ids");
            }
            for (JsonElement a : filter(study(s).getAsJsonArray("paper_answers"), "id", p.get("user_answer_id"))) {
                JsonObject answer = a.getAsJsonObject();
                if (!answer.get("uid").getAsString().equals(uid(s, p.get("edu24ol_token")))) {
                    return fail("not your answer");
                }
                JsonArray list = new JsonArray();
                for (String qId : qIds) {
                    JsonObject q = answer.getAsJsonObject("answers").getAsJsonObject(qId);
                    if (q != null) {
                        q = q.deepCopy();
                        q.addProperty("question_id", Long.parseLong(qId));
                        list.add(q);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("user_answer_id", answer.get("id"));
                data.add("paper_id", answer.get("paper_id"));
                data.add("question_list", list);
                return ok(data);
            }
            return fail("no such answer");
        });
    }

    /** A knowledge with the counts of the token's user (0 when none), or null when unknown. */
    private static JsonObject knowledge(StubServer s, String token, String id) {
        for (JsonElement k : filter(study(s).getAsJsonArray("knowledges"), "id", id)) {
            JsonObject knowledge = k.getAsJsonObject().deepCopy();
            JsonObject records = study(s).getAsJsonObject("records").getAsJsonObject(uid(s, token));
            JsonObject record = records == null ? null : records.getAsJsonObject(id);
            knowledge.addProperty("done_total", record == null ? 0 : record.get("done").getAsInt());
            knowledge.addProperty("error_total", record == null ? 0 : record.get("err").getAsInt());
            return knowledge;
        }
        return null;
    }

    private static JsonObject study(StubServer s) {
        return s.data().getAsJsonObject("study");
    }

    /** The uid of the user whose Passport is the token, or "" when none. */
    static String uid(StubServer s, String token) {
        for (JsonElement u : filter(s.data().getAsJsonArray("users"), "Passport", token)) {
            return u.getAsJsonObject().get("uid").getAsString();
        }
        return "";
    }

    /** The elements whose key has the given value (compared as strings). */
    static JsonArray filter(JsonArray array, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                result.add(e);
            }
        }
        return result;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = status(0, "ok");
        answer.add("data", data);
        return answer;
    }

    static JsonObject status(int code, String msg) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer;
    }

    static JsonObject fail(String msg) {
        return status(1, msg);
    }
}
