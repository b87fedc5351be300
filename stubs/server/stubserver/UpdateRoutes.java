package stubserver;

/**
 * The update check of the Umeng update stand-in (http://update.stub.example/check): answers the "update" entry of
 * data.json, the newest version published, as {"version":..., "updateLog":..., "path":...}.
 */
public class UpdateRoutes {

    public static void register(StubServer s) {
        s.route("/check", p -> s.data().getAsJsonObject("update"));
    }
}
