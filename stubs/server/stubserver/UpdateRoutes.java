/*
 * Stand-in for the Umeng update service's check (http://update.stub.example/check), asked by the Umeng update
 * stand-in: answers the "update" entry of data.json, the newest version published, as
 * {"version":..., "updateLog":..., "path":...}.
 */
package stubserver;

public class UpdateRoutes {

    public static void register(StubServer s) {
        s.route("/check", p -> s.data().getAsJsonObject("update"));
    }
}
