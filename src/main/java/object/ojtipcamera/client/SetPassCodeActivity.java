/*
 * Accepts a code only if it is exactly four characters after trimming. It then saves the code, the
 * trimmed hint and is_first_in=false through UserInfo, opens MainActivity and finishes, so Back
 * does not return to setup.
 */
package object.ojtipcamera.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import object.p2pipcam.utils.UserInfo;

/**
 * First-run screen: the user sets the passcode that LoginActivity asks for, and its hint.
 */
public class SetPassCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText pass_code_edt, passcode_tip_edt;
    private Button set_ok_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_code);
        pass_code_edt = $(R.id.pass_code_edt);
        passcode_tip_edt = $(R.id.passcode_tip_edt);
        set_ok_bt = $(R.id.set_ok_bt);
        set_ok_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed as LoginActivity trims its input; it takes four characters only.
        String code = pass_code_edt.getText().toString().trim();
        // For example, " 12 34 " trims to "12 34", which is five characters, so it is rejected and
        // nothing is saved.
        if (code.length() != 4) {
            showToast("The passcode must be 4 characters");
            return;
        }
        UserInfo.put(this, "pass_code", code);
        UserInfo.put(this, "passcode_tip", passcode_tip_edt.getText().toString().trim());
        // This is stored as a Boolean, so it has to be read back with a Boolean default through
        // UserInfo.get.
        UserInfo.put(this, "is_first_in", false);
        go2Activity(MainActivity.class);
        finish();
    }
}
