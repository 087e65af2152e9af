package object.ojtipcamera.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host as Android does, from FirstInActivity, lets the welcome delay pass and
 * prints the screen it opened. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        System.out.println("FirstInActivity opened " + FirstInActivityTest.start());
    }
}
