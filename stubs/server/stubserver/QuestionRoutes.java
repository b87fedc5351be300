/*
 * Routes of the stub server for questions (data key "questions"): a question by its id.
 */
package stubserver;

import static stubserver.StudyRoutes.filter;
import static stubserver.StudyRoutes.ok;

public class QuestionRoutes {

    public static void register(final StubServer s) {
        // data: the questions with the asked id (none for an unknown id)
        s.route("/qbox_api/v1/question/get_question_by_question_id",
                p -> ok(filter(s.data().getAsJsonArray("questions"), "id", p.get("question_id"))));
    }
}
