package object.ojtipcamera.client;

/**
 * Receives the camera's replies from NativeCaller and hands each to the screen registered with
 * setTransInterface; with none registered the reply is dropped.
 */
public class BridgeService {
    private static TransInterface transInterface;

    public static void setTransInterface(TransInterface ti) {
        transInterface = ti;
    }

    public static void CallBackTransferMessage(String did, String cmd, int type) {
        if (transInterface != null) {
            transInterface.CallBackTransferMessage(did, cmd, type);
        }
    }

    public interface TransInterface {
        void CallBackTransferMessage(String did, String cmd, int type);
    }
}
