package object.p2pipcam.system;

/**
 * The camera in use: set on the main screen, read by the screens that talk to it.
 */
public class SystemValue {
    public static String deviceId;
    public static String usrName;
    public static String devicePass;
}
