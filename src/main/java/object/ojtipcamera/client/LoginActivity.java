/*
 * Passcode entry screen: the login button turns active when exactly four characters are typed, and
 * a tap compares the trimmed input with the stored pass_code before opening MainActivity. A hint
 * link shows the stored passcode_tip in a popup, and a delete link clears the input. Popups are
 * PoupWindowTip instances kept in mPoupWindowTip and closed by itemsOnClick.
 */
package object.ojtipcamera.client;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import object.p2pipcam.utils.PoupWindowTip;
import object.p2pipcam.utils.UserInfo;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button login_bt;
    private EditText password_edt;
    private TextView tip_passcode_tv, delete_tv;
    private PoupWindowTip mPoupWindowTip;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initEvent();
    }

    //初始化
    private void initView() {
        tip_passcode_tv = $(R.id.tip_passcode_tv);
        delete_tv = $(R.id.delete_tv);
        password_edt = $(R.id.password_edt);
        login_bt = $(R.id.login_bt);
        mView = findViewById(R.id.login_layout);
    }

    //添加事件
    private void initEvent() {
        delete_tv.setOnClickListener(this);
        tip_passcode_tv.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly four characters make the button active and clickable; any other length,
                // such as 3 or 5, greys it and makes it unclickable.
                if (s.length() == 4) {
                    login_bt.setBackgroundResource(R.drawable.selected_login_ok);
                    login_bt.setTextColor(Color.WHITE);
                    login_bt.setClickable(true);
                } else {
                    login_bt.setBackgroundResource(R.drawable.selected_login_normal);
                    login_bt.setTextColor(Color.parseColor("#fcfffc"));
                    login_bt.setClickable(false);
                }
                // The delete link is shown only while there is text.
                if (s.length() > 0) {
                    delete_tv.setVisibility(View.VISIBLE);
                } else {
                    delete_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_passcode_tv:
                // An unset hint falls back to an empty string, so the popup shows no message.
                String tip_msg = (String) UserInfo.get(this, "passcode_tip", "");
                showPop("Passcode Hint", tip_msg, "OK");
                break;
            case R.id.login_bt:
                // The stored value defaults to empty when unset; the input is trimmed before the
                // exact comparison, so surrounding spaces are ignored.
                String pass_code = (String) UserInfo.get(this, "pass_code", "");
                String code = password_edt.getText().toString().trim();
                if (TextUtils.equals(code, pass_code)) {
                    go2Activity(MainActivity.class);
                } else {
                    showPop("Invalid App Passcode", "Retry");
                }
                break;
            case R.id.delete_tv:
                // setText also fires the watcher, which hides the delete link and greys the
                // button.
                password_edt.setText("");
                delete_tv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Closes whichever popup mPoupWindowTip last referred to and restores full background opacity.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPoupWindowTip.dismiss();
            mPoupWindowTip.backgroundAlpha(LoginActivity.this, 1f);
        }
    };

    /**
     * Creates a fresh popup on each call with a title, visible content and button text, replacing
     * the earlier reference.
     */
    public void showPop(String title, String content, String title2) {
        mPoupWindowTip = new PoupWindowTip(this, itemsOnClick);
        mPoupWindowTip.setTitle(title);
        mPoupWindowTip.setContentLook(true);
        mPoupWindowTip.setContent(content);
        mPoupWindowTip.setOK(title2);
        mPoupWindowTip.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Like the three-argument form but with no content, for short messages such as the
     * wrong-passcode alert.
     */
    public void showPop(String title, String title2) {
        mPoupWindowTip = new PoupWindowTip(this, itemsOnClick);
        mPoupWindowTip.setTitle(title);
        mPoupWindowTip.setOK(title2);
        mPoupWindowTip.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }
}
