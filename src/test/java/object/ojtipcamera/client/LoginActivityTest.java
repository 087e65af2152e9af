/*
 * Tests the passcode screen after a stored setup. The hint popup shows the saved hint, the right
 * code opens MainActivity, and a wrong one shows a retry popup over a dimmed window. The OK button
 * becomes clickable and changes background only at four characters. popup() and text() are helpers
 * that HouseZoneActivityTest also uses.
 */
package object.ojtipcamera.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import object.p2pipcam.utils.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private EditText password;
    private View ok;

    @Before
    public void setUp() {
        // Stores a finished setup so the app starts at LoginActivity; this is checked before the
        // screen is built.
        UserInfo.put(RuntimeEnvironment.getApplication(), "pass_code", "1234");
        UserInfo.put(RuntimeEnvironment.getApplication(), "passcode_tip", "birth year");
        UserInfo.put(RuntimeEnvironment.getApplication(), "is_first_in", false);
        assertEquals(LoginActivity.class.getName(), FirstInActivityTest.start());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        password = activity.findViewById(R.id.password_edt);
        ok = activity.findViewById(R.id.login_bt);
    }

    static PopupWindow popup() {
        // Returns the latest popup created anywhere in the app, so call it right after the action
        // that shows one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(PopupWindow popup, int id) {
        View view = popup.getContentView().findViewById(id);
        // Returns null for a view that is not VISIBLE, so tests can assert that a part of the
        // popup is hidden.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void hintThenRightCodeOpensMain() {
        activity.findViewById(R.id.tip_passcode_tv).performClick();
        PopupWindow hint = popup();
        assertEquals("Passcode Hint", text(hint, R.id.title_tv));
        assertEquals("birth year", text(hint, R.id.content_tv));
        hint.getContentView().findViewById(R.id.ok_tv).performClick();
        assertFalse(hint.isShowing());
        // Dismissing the hint must restore full opacity, undoing the 0.5 dim applied when it was
        // shown.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);

        password.setText("1234");
        ok.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okLightsUpAtFourCharactersAndClearEmpties() {
        View clear = activity.findViewById(R.id.delete_tv);
        // At three characters, OK is not clickable and keeps its normal background, while clear
        // shows because the field is not empty.
        password.setText("123");
        assertFalse(ok.isClickable());
        assertEquals(R.drawable.selected_login_normal, shadowOf(ok.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, clear.getVisibility());
        password.setText("1234");
        assertTrue(ok.isClickable());
        assertEquals(R.drawable.selected_login_ok, shadowOf(ok.getBackground()).getCreatedFromResId());
        // Clearing empties the field and hides the clear button again.
        clear.performClick();
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void wrongCodeShowsRetry() {
        password.setText("1235");
        ok.performClick();
        PopupWindow tip = popup();
        assertEquals("Invalid App Passcode", text(tip, R.id.title_tv));
        // The retry popup hides its content line.
        assertEquals(null, text(tip, R.id.content_tv));
        assertEquals("Retry", text(tip, R.id.ok_tv));
        // The popup is still showing, so the window stays dimmed and no screen has started.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
