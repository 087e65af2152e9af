/*
 * Drives HouseZoneActivity against the simulated camera in NativeCaller. Fields are set through
 * the wheel pickers or directly, OK sends the code, and the camera's stored appData is then read
 * back through BridgeService. The expected code is the four house switches as one hex digit, first
 * switch most significant, followed by the zone digit and a 0. Reopening the screen for the same
 * camera id shows the stored fields again, while a different id shows them empty. Each screen is
 * opened from MainActivityTest.openCamera, so SystemValue and the intent extras are set as in a
 * real start.
 */
package object.ojtipcamera.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import object.ojtipcamera.client.BridgeService.TransInterface;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.utils.CustomPopwindow;

@RunWith(RobolectricTestRunner.class)
public class HouseZoneActivityTest {
    /**
     * Order matters: entries 0 to 3 are the house switches from the most to the least significant
     * bit, entry 4 is the zone, and fields() joins them in this order.
     */
    private static final int[] FIELDS = {R.id.house_code_1, R.id.house_code_2, R.id.house_code_3,
            R.id.house_code_4, R.id.zone_code_1};

    private static HouseZoneActivity open(String did) {
        return Robolectric.buildActivity(HouseZoneActivity.class,
                MainActivityTest.openCamera(did, "admin", "888888")).setup().get();
    }

    /**
     * Joins the five texts with spaces and trims, so all-empty fields give "" and only a zone of 5
     * gives "5".
     */
    private static String fields(HouseZoneActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : FIELDS) {
            shown.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    /** Opens the field's picker, drags its wheel a row at a time up to value and confirms. */
    private static void pick(HouseZoneActivity activity, int field, String value) {
        activity.findViewById(field).performClick();
        CustomPopwindow picker = (CustomPopwindow) LoginActivityTest.popup();
        View wheel = picker.getContentView().findViewById(R.id.wheel);
        // Uses the same row height as WheelView, 40dp. A full-row drag upward passes the half-row
        // threshold, so each pass moves the selection on by one item.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        // Capped at eight drags, so a value the wheel lacks ends the loop; the confirm click then
        // takes whatever is selected.
        for (int i = 0; i < 8 && !picker.getCode().equals(value); i++) {
            long now = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 200, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 200 - row, 0));
            // ACTION_UP resets the wheel's offset, so each pass starts from a centred row.
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 200 - row, 0));
        }
        picker.getContentView().findViewById(R.id.right).performClick();
        // Confirm must also dismiss the picker.
        assertFalse(picker.isShowing());
    }

    /** What the simulated camera answers when asked for its code. */
    private static String cameraCode(String did) {
        // A one-element array lets the anonymous listener store the reply; the simulated camera
        // answers within TransferMessage, so the array is filled before the method returns.
        final String[] reply = new String[1];
        // Replaces the listener the screen registered, so the reply comes only here.
        BridgeService.setTransInterface(new TransInterface() {
            @Override
            public void CallBackTransferMessage(String d, String cmd, int type) {
                reply[0] = cmd;
            }
        });
        NativeCaller.TransferMessage(did, "ipc135x_get.cgi?", 1);
        return reply[0];
    }

    @Test
    public void readsAndWritesTheCode() {
        HouseZoneActivity activity = open("CAM-001");
        // Opening creates a dialog, which is no longer showing by the time setup returns.
        assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A camera with no stored appData leaves every field empty.
        assertEquals("", fields(activity));
        pick(activity, R.id.house_code_1, "ON");
        pick(activity, R.id.house_code_2, "OFF");
        pick(activity, R.id.house_code_3, "ON");
        pick(activity, R.id.house_code_4, "OFF");
        pick(activity, R.id.zone_code_1, "3");
        // Picking a zone raises a confirm popup, and OK accepts the zone.
        LoginActivityTest.popup().getContentView().findViewById(R.id.ok_tv).performClick();
        activity.findViewById(R.id.house_ok).performClick();
        assertTrue(activity.isFinishing());
        // ON OFF ON OFF is binary 1010, which is hex A; zone 3 then adds "3" and a trailing "0",
        // giving A30.
        assertEquals("appData=A30;", cameraCode("CAM-001"));

        assertEquals("ON OFF ON OFF 3", fields(open("CAM-001")));
        // The code is stored per camera id, so another camera starts empty.
        assertEquals("", fields(open("CAM-002")));
    }

    @Test
    public void aShortCodeFromTheCameraLeavesTheFieldsEmpty() {
        // The camera stores both an empty and a one-character code, since dataLen matches their
        // length, yet the screen fills no field from them.
        for (String code : new String[]{"", "6"}) {
            NativeCaller.TransferMessage("SHORT", "ipc135x_set.cgi?&appData=" + code + "&dataLen=" + code.length(), 1);
            assertEquals("appData=" + code + ";", cameraCode("SHORT"));
            assertEquals("", fields(open("SHORT")));
        }
    }

    @Test
    public void packsTheFourSwitchesIntoOneHexDigit() {
        for (int code = 0; code < 16; code++) {
            HouseZoneActivity activity = open("PACK");
            for (int bit = 0; bit < 4; bit++) {
                ((TextView) activity.findViewById(FIELDS[bit])).setText((code >> (3 - bit) & 1) == 1 ? "ON" : "OFF");
            }
            ((TextView) activity.findViewById(R.id.zone_code_1)).setText("7");
            activity.findViewById(R.id.house_ok).performClick();
            String hex = Integer.toHexString(code).toUpperCase();
            // For example, code 6 with zone 7 gives "appData=670;", and code 10 gives
            // "appData=A70;".
            assertEquals("appData=" + hex + "70;", cameraCode("PACK"));
            // The reopened screen decodes the stored code back to the same five fields.
            assertEquals(fields(activity), fields(open("PACK")));
        }
    }

    @Test
    public void zoneChangesOnlyWhenConfirmed() {
        HouseZoneActivity activity = open("ZONE");
        pick(activity, R.id.zone_code_1, "5");
        PopupWindow confirm = LoginActivityTest.popup();
        // The confirm text names the zone that was picked.
        assertEquals("Zone code change to zone 5", LoginActivityTest.text(confirm, R.id.content_tv));
        // Cancel closes the confirm popup and leaves the zone field empty.
        confirm.getContentView().findViewById(R.id.cancel_tv).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("", fields(activity));
        pick(activity, R.id.zone_code_1, "5");
        LoginActivityTest.popup().getContentView().findViewById(R.id.ok_tv).performClick();
        assertEquals("5", fields(activity));
        // Closing the popups restores full window opacity.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void okWithAFieldEmptyShowsToastAndBackCloses() {
        HouseZoneActivity activity = open("EMPTY");
        pick(activity, R.id.house_code_1, "ON");
        // Only house_code_1 is set, so OK is refused with a toast and the screen stays open.
        activity.findViewById(R.id.house_ok).performClick();
        assertEquals("指令不能空，请输入指令", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Back closes the screen even with the fields unfinished.
        activity.findViewById(R.id.house_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
