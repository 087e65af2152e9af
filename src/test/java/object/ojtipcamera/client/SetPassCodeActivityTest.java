/*
 * Runs the first-run setup from a fresh launch. A four-character code is saved, and the next
 * launch goes to LoginActivity. A three-character code is refused with a toast, and the next
 * launch still opens setup.
 */
package object.ojtipcamera.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPassCodeActivityTest {

    private SetPassCodeActivity setUp(String code, String tip) {
        // Confirms the launch starts at setup, since each test begins with empty preferences.
        assertEquals(SetPassCodeActivity.class.getName(), FirstInActivityTest.start());
        SetPassCodeActivity activity = Robolectric.buildActivity(SetPassCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.pass_code_edt)).setText(code);
        ((EditText) activity.findViewById(R.id.passcode_tip_edt)).setText(tip);
        // Submits the form once; callers then inspect the toast, the started screen and the next
        // launch.
        activity.findViewById(R.id.set_ok_bt).performClick();
        return activity;
    }

    @Test
    public void savesPasscodeAndGoesOn() {
        SetPassCodeActivity activity = setUp("1234", "birth year");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The saved is_first_in=false now routes the launch to login.
        assertEquals(LoginActivity.class.getName(), FirstInActivityTest.start());
    }

    @Test
    public void rejectsOtherLength() {
        SetPassCodeActivity activity = setUp("123", "birth year");
        assertEquals("The passcode must be 4 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Nothing was saved, so the launch still routes to setup.
        assertEquals(SetPassCodeActivity.class.getName(), FirstInActivityTest.start());
    }
}
