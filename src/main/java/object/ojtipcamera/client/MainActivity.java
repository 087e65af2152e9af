/*
 * Reads the camera id, user and password from three fields and stores them in the static
 * SystemValue fields for later screens. It then starts HouseZoneActivity with the id as both the
 * cameraid and camera_name extras.
 */
package object.ojtipcamera.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import object.p2pipcam.system.SystemValue;

/**
 * Main screen: the user names a camera and its login, then opens its house/zone code screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private EditText camera_id_edt, camera_user_edt, camera_pwd_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        camera_id_edt = $(R.id.camera_id_edt);
        camera_user_edt = $(R.id.camera_user_edt);
        camera_pwd_edt = $(R.id.camera_pwd_edt);
        $(R.id.house_zone_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String did = camera_id_edt.getText().toString().trim();
        // There is no check here for an empty id, so an empty field is stored and sent on as an
        // empty string.
        SystemValue.deviceId = did;
        SystemValue.usrName = camera_user_edt.getText().toString().trim();
        // Unlike the id and user name, the password is not trimmed, so leading and trailing spaces
        // stay part of it.
        SystemValue.devicePass = camera_pwd_edt.getText().toString();
        Intent intent = new Intent(this, HouseZoneActivity.class);
        intent.putExtra("cameraid", did);
        intent.putExtra("camera_name", did);
        startActivity(intent);
    }
}
