/*
 * Shows the welcome layout, then after DELAY_TIME milliseconds opens SetPassCodeActivity when the
 * stored is_first_in flag is true or absent, or LoginActivity otherwise, and finishes itself. The
 * target is chosen in onCreate before the delayed jump is posted.
 */
package object.ojtipcamera.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import object.p2pipcam.utils.UserInfo;

/**
 * @Description: 欢迎页
 */

public class FirstInActivity extends Activity {

    private final static int DELAY_TIME = 1000;
    /**
     * Set in onCreate before go2page posts the runnable, so run() always reads a chosen target.
     */
    private Class<? extends Activity> clasz;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_in);
        //判断是第一次运行程序还是程序已运行
        if ((Boolean) UserInfo.get(this, "is_first_in", true)) {
            //如果是 跳转第一次登陆界面
            clasz = SetPassCodeActivity.class;
        } else {
            //否则 跳转输入PassCode界面
            clasz = LoginActivity.class;
        }
        go2page();
    }

    private void go2page() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                go2Activity(clasz);
            }
        }, DELAY_TIME);
    }

    public void go2Activity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        // Finishing removes the welcome page from the back stack, so Back from the next screen
        // does not come here.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Leaving the welcome page within DELAY_TIME cancels the jump.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
