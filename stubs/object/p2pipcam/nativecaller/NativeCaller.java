/*
 * Stand-in for the camera's native library, which can't be had here: a simulated camera, not the
 * device. It keeps each camera's appData in memory by its DID and answers ipc135x_get.cgi and
 * ipc135x_set.cgi; every reply goes to BridgeService with the same did and type.
 */
package object.p2pipcam.nativecaller;

import java.util.HashMap;
import java.util.Map;

import object.ojtipcamera.client.BridgeService;

public class NativeCaller {
    private static final Map<String, String> appData = new HashMap<>();

    public static int TransferMessage(String did, String msg, int type) {
        Map<String, String> params = new HashMap<>();
        for (String pair : msg.substring(msg.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String reply;
        if (msg.startsWith("ipc135x_get.cgi")) {
            // A camera whose appData was never set answers without it.
            reply = appData.containsKey(did) ? "appData=" + appData.get(did) + ";" : "result=0;";
        } else if (msg.startsWith("ipc135x_set.cgi") && params.containsKey("appData")
                && String.valueOf(params.get("appData").length()).equals(params.get("dataLen"))) {
            appData.put(did, params.get("appData"));
            reply = "result=0;";
        } else {
            reply = "result=-1;";
        }
        BridgeService.CallBackTransferMessage(did, reply, type);
        return 0;
    }
}
