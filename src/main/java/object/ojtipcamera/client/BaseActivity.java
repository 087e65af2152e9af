/*
 * Shared base for the app's screens: a typed view lookup, a short toast, and a screen switch that
 * starts another screen without finishing this one.
 */
package object.ojtipcamera.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class BaseActivity extends Activity {

    /**
     * The return type is inferred from the assignment, so a wrong target type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void go2Activity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }
}
