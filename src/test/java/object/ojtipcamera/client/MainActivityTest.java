/*
 * Checks that the main screen's button hands the entered camera on. The intent must target
 * HouseZoneActivity with the id as cameraid, and the id, user and password must land in
 * SystemValue.
 */
package object.ojtipcamera.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import object.p2pipcam.system.SystemValue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Enters a camera on the main screen and returns the intent its button starts. */
    static Intent openCamera(String did, String user, String password) {
        // Builds a fresh MainActivity on each call. The started intent is only recorded, not run,
        // so callers build the next screen from it themselves.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.camera_id_edt)).setText(did);
        ((EditText) main.findViewById(R.id.camera_user_edt)).setText(user);
        ((EditText) main.findViewById(R.id.camera_pwd_edt)).setText(password);
        main.findViewById(R.id.house_zone_bt).performClick();
        // HouseZoneActivityTest passes this intent to buildActivity, so that screen receives the
        // same extras MainActivity sets.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void opensHouseZoneForTheCamera() {
        Intent intent = openCamera("CAM-001", "admin", "888888");
        assertEquals(HouseZoneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CAM-001", intent.getStringExtra("cameraid"));
        assertEquals("CAM-001", SystemValue.deviceId);
        assertEquals("admin", SystemValue.usrName);
        assertEquals("888888", SystemValue.devicePass);
    }
}
