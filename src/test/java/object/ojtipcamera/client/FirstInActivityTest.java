/*
 * Checks the launch screen's routing: with no stored is_first_in flag it opens
 * SetPassCodeActivity, and once the flag is false it opens LoginActivity. start() is shared with
 * the other tests and with Launcher.
 */
package object.ojtipcamera.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import object.p2pipcam.utils.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class FirstInActivityTest {

    /** Starts the app as the launcher does and returns the screen the welcome page opened. */
    static String start() {
        Activity welcome = Robolectric.buildActivity(FirstInActivity.class).setup().get();
        // Advances the main looper's clock by one second so the welcome page's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The welcome screen must finish itself once it has started the next screen.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensSetupOnFirstRunElseLogin() {
        assertEquals(SetPassCodeActivity.class.getName(), start());
        // Written as a Boolean, the same way SetPassCodeActivity writes it after setup.
        UserInfo.put(RuntimeEnvironment.getApplication(), "is_first_in", false);
        assertEquals(LoginActivity.class.getName(), start());
    }
}
