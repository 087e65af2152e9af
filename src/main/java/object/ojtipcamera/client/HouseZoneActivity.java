/*
 * Edits a device's house code (four ON/OFF switches) and zone code and sends them to the camera
 * through NativeCaller.TransferMessage. On create it shows a loading dialog, registers with
 * BridgeService for replies and sends a get request; CallBackTransferMessage parses the reply into
 * the _tv strings and the fields. Tapping a field records its id in codeId and opens a picker
 * built on first use, whose choice setCode writes back; zone choices pass through a confirmation
 * dialog first. OK packs the four switches into one hex digit and sends a set request, and a
 * non-empty reply closes the screen.
 */
package object.ojtipcamera.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.system.SystemValue;
import object.p2pipcam.utils.AlterPopDialog;
import object.p2pipcam.utils.CustomDialog;
import object.p2pipcam.utils.CustomPopwindow;

public class HouseZoneActivity extends BaseActivity implements View.OnClickListener, BridgeService.TransInterface {
    /**
     * Switch labels shown in the house fields; saveHouseZoneVideoCode maps ON to 1 and every other
     * text to 0, and getHouseCode writes these labels back from a reply.
     */
    private static final String OFF = "OFF";
    private static final String ON = "ON";
    private String strDID = null;
    private String cameraName = null;
    private Button btnOk;
    private Button btnBack;
    //0, 1   0=off,1=On
    private TextView house_code_1;
    private TextView house_code_2;
    private TextView house_code_3;
    private TextView house_code_4;
    /**
     * Text of the four house fields: ON or OFF after a get reply or a pick, replaced by 1 or 0
     * once saveHouseZoneVideoCode runs.
     */
    private String house_code_tv1;
    private String house_code_tv2;
    private String house_code_tv3;
    private String house_code_tv4;
    /**
     * 0 while a get reply is expected, 1 after a set request; CallBackTransferMessage uses it to
     * choose between parsing the reply and closing the screen.
     */
    private int set_or_get_type = 0;
    /**
     * Id of the last view clicked in onClick. setCode uses it to pick which field receives a
     * picked value.
     */
    private int codeId;
    /**
     * Single hex digit built from the four switches by saveHouseZoneVideoCode; it becomes the
     * first character of appData in setHouseCode.
     */
    private String house_code;
    /**
     * Zone digit copied from zone_code_tv1; it becomes the second character of appData.
     */
    private String zone_code;
    private String zone_code_tv1;

    private TextView zone_code_1;
    private CustomDialog tipDialog;

    /**
     * Which picker is open: 0 for the house picker, 1 for the zone picker. Set in onClick before
     * showPopWindow and read by itemsOnClick.
     */
    private int type;
    private View mView;
    private AlterPopDialog tip;
    private CustomPopwindow customPopwindow;
    private CustomPopwindow houseCustomPopwindow;
    private CustomPopwindow zoneCustomPopwindow;

    /**
     * Handles both pickers' buttons. The open picker is always dismissed and the dimmed background
     * restored; only R.id.right applies the choice, directly for house fields and through a
     * confirmation dialog for the zone.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    houseCustomPopwindow.dismiss();
                    houseCustomPopwindow.backgroundAlpha(HouseZoneActivity.this, 1f);
                    break;
                case 1:
                    zoneCustomPopwindow.dismiss();
                    zoneCustomPopwindow.backgroundAlpha(HouseZoneActivity.this, 1f);
                    break;
                default:
                    break;
            }
            switch (v.getId()) {
                case R.id.left:
                    break;
                case R.id.right:
                    switch (type) {
                        case 0:
                            setCode(codeId, houseCustomPopwindow.getCode());
                            break;
                        case 1:
                            showPop(zoneCustomPopwindow.getCode());
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Buttons of the zone confirmation dialog: the dialog always closes, and only ok_tv writes the
     * zone picker's value into the field named by codeId.
     */
    private View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tip.dismiss();
            tip.backgroundAlpha(HouseZoneActivity.this, 1f);
            if (v.getId() == R.id.ok_tv) {
                setCode(codeId, zoneCustomPopwindow.getCode());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromOther();
        setContentView(R.layout.house_activity);
        showDialog();
        // The loading dialog is shown and the callback registered before the get request goes out,
        // and the views are found first because the reply fills them.
        BridgeService.setTransInterface(this);
        findView();
        initEvent();
        requestHouseZoneCode();
    }

    private void requestHouseZoneCode() {
        // Marks the expected reply as a get so CallBackTransferMessage parses it. The login name
        // and device password go into the query twice, as loginuse/loginpas and as user/pwd.
        set_or_get_type = 0;
        String cmd = "ipc135x_get.cgi?&loginuse=" + SystemValue.usrName + "&loginpas=" + SystemValue.devicePass + "&user=" + SystemValue.usrName + "&pwd=" + SystemValue.devicePass;
        NativeCaller.TransferMessage(SystemValue.deviceId, cmd, 1);
    }

    /**
     * Both callers pass the codeId field, and the switch reads that field, which still holds the
     * id of the field whose tap opened the picker. The value is set on the view and kept in the
     * matching _tv string.
     */
    public void setCode(int codeId, String code) {
        switch (this.codeId) {
            case R.id.zone_code_1:
                zone_code_1.setText(code);
                zone_code_tv1 = code;
                break;
            case R.id.house_code_1:
                house_code_1.setText(code);
                house_code_tv1 = code;
                break;
            case R.id.house_code_2:
                house_code_2.setText(code);
                house_code_tv2 = code;
                break;
            case R.id.house_code_3:
                house_code_3.setText(code);
                house_code_tv3 = code;
                break;
            case R.id.house_code_4:
                house_code_4.setText(code);
                house_code_tv4 = code;
                break;
            default:
                break;
        }
    }

    private void initEvent() {
        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        house_code_1.setOnClickListener(this);
        house_code_2.setOnClickListener(this);
        house_code_3.setOnClickListener(this);
        house_code_4.setOnClickListener(this);
        zone_code_1.setOnClickListener(this);
    }

    private void findView() {
        mView = $(R.id.house_zone_layout);
        btnOk = this.findViewById(R.id.house_ok);
        btnBack = this.findViewById(R.id.house_back);

        house_code_1 = this.findViewById(R.id.house_code_1);
        house_code_2 = this.findViewById(R.id.house_code_2);
        house_code_3 = this.findViewById(R.id.house_code_3);
        house_code_4 = this.findViewById(R.id.house_code_4);

        zone_code_1 = this.findViewById(R.id.zone_code_1);
    }

    private void getDataFromOther() {
        Intent intent = this.getIntent();
        strDID = intent.getStringExtra("cameraid");
        cameraName = intent.getStringExtra("camera_name");
    }

    private void setHouseCode() {
        set_or_get_type = 1;
        // appData is the house digit, the zone digit and a fixed 0, with dataLen=3. Example:
        // switches ON OFF ON OFF give house_code A, and with zone 3 appData is A30.
        String cmd = "ipc135x_set.cgi?&appData=" + house_code + zone_code + "0&dataLen=3&loginuse=" + SystemValue.usrName + "&loginpas=" + SystemValue.devicePass + "&user=" + SystemValue.usrName + "&pwd=" + SystemValue.devicePass;
        NativeCaller.TransferMessage(SystemValue.deviceId, cmd, 1);
    }

    @Override
    public void onClick(View v) {
        // Recorded for every click so a later picker or confirmation choice knows which field to
        // fill.
        codeId = v.getId();
        switch (v.getId()) {
            case R.id.house_ok:
                // The fill check runs first because it also loads the _tv strings that
                // saveHouseZoneVideoCode converts, and that must finish before setHouseCode reads
                // house_code and zone_code.
                if (codeIsFilled()) {
                    saveHouseZoneVideoCode();
                    setHouseCode();
                } else {
                    showToast("指令不能空，请输入指令");
                }
                break;
            case R.id.house_back:
                goBack();
                break;
            case R.id.house_code_1:
                // All four house fields share one picker instance; type 0 selects it.
                type = 0;
                showPopWindow(v);
                break;
            case R.id.house_code_2:
                type = 0;
                showPopWindow(v);
                break;
            case R.id.house_code_3:
                type = 0;
                showPopWindow(v);
                break;
            case R.id.house_code_4:
                type = 0;
                showPopWindow(v);
                break;
            case R.id.zone_code_1:
                type = 1;
                showPopWindow(v);
                break;
        }
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }

    /**
     * Returns true only when all four house fields and the zone field hold text. It also copies
     * their text into the _tv strings, which saveHouseZoneVideoCode reads next.
     */
    private boolean codeIsFilled() {
        house_code_tv1 = (String) house_code_1.getText();
        house_code_tv2 = (String) house_code_2.getText();
        house_code_tv3 = (String) house_code_3.getText();
        house_code_tv4 = (String) house_code_4.getText();
        zone_code_tv1 = (String) zone_code_1.getText();
        if (!TextUtils.isEmpty(house_code_tv1) && !TextUtils.equals("", house_code_tv1) &&
                !TextUtils.isEmpty(house_code_tv2) && !TextUtils.equals("", house_code_tv2) &&
                !TextUtils.isEmpty(house_code_tv3) && !TextUtils.equals("", house_code_tv3) &&
                !TextUtils.isEmpty(house_code_tv4) && !TextUtils.equals("", house_code_tv4) &&
                !TextUtils.isEmpty(zone_code_tv1) && !TextUtils.equals("", zone_code_tv1)
                ) {
            return true;
        }
        return false;
    }

    //显示PopuWindow
    public void showPopWindow(View parent) {
        switch (type) {
            case 0:
                // Each picker is built and styled once on first use and then reused; later calls
                // only show it again.
                if (houseCustomPopwindow == null) {
                    houseCustomPopwindow = new CustomPopwindow(this, itemsOnClick);
                    houseCustomPopwindow.setCircle(true);
                    // Picker items are the literal OFF and ON strings; saveHouseZoneVideoCode
                    // tests for ON.
                    houseCustomPopwindow.addData(OFF);
                    houseCustomPopwindow.addData(ON);
                    houseCustomPopwindow.setLine(3);
                    houseCustomPopwindow.setTextColor(Color.parseColor("#bf3951"));
                    houseCustomPopwindow.setItemLineColor(Color.parseColor("#bf3951"));
                    houseCustomPopwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    houseCustomPopwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
                break;
            case 1:
                // The zone picker offers the strings 1 to 8, which setCode places in zone_code_1
                // unchanged.
                if (zoneCustomPopwindow == null) {
                    zoneCustomPopwindow = new CustomPopwindow(this, itemsOnClick);
                    zoneCustomPopwindow.setCircle(true);
                    zoneCustomPopwindow.setLine(5);
                    zoneCustomPopwindow.addData("1");
                    zoneCustomPopwindow.addData("2");
                    zoneCustomPopwindow.addData("3");
                    zoneCustomPopwindow.addData("4");
                    zoneCustomPopwindow.addData("5");
                    zoneCustomPopwindow.addData("6");
                    zoneCustomPopwindow.addData("7");
                    zoneCustomPopwindow.addData("8");
                    zoneCustomPopwindow.setCenterItem(7);
                    zoneCustomPopwindow.setTextColor(Color.parseColor("#bf3951"));
                    zoneCustomPopwindow.setItemLineColor(Color.parseColor("#bf3951"));
                    zoneCustomPopwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    zoneCustomPopwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void CallBackTransferMessage(String did, String cmd, int type) {
        if (tipDialog != null && tipDialog.isShowing()) {
            dismissDialog();
        }
        // A get reply is parsed here and the field update is posted to the UI thread with
        // runOnUiThread; after a set, any non-empty reply closes the screen. Empty replies change
        // nothing.
        switch (set_or_get_type) {
            case 0:
                if (!TextUtils.isEmpty(cmd) && !TextUtils.equals("", cmd)) {
                    getHouseZoneCode(cmd);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCode();
                        }
                    });
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(cmd) && !TextUtils.equals("", cmd)) {
                    goBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any text other than ON becomes 0, so the four switches read as a 4-bit number with
     * house_code_1 as the top bit. Example: OFF ON ON ON gives 0111 and house_code 7; ON ON OFF
     * OFF gives 1100 and C. All 16 patterns are listed, so house_code is always set. The _tv
     * strings are left holding 1 or 0.
     */
    protected void saveHouseZoneVideoCode() {
        house_code_tv1 = house_code_tv1.equals(ON) ? "1" : "0";
        house_code_tv2 = house_code_tv2.equals(ON) ? "1" : "0";
        house_code_tv3 = house_code_tv3.equals(ON) ? "1" : "0";
        house_code_tv4 = house_code_tv4.equals(ON) ? "1" : "0";
        String code = house_code_tv1.trim() +
                house_code_tv2.trim() +
                house_code_tv3.trim() +
                house_code_tv4.trim();
        if (code.equals("0000")) {
            house_code = "0";
        } else if (code.equals("0001")) {
            house_code = "1";
        } else if (code.equals("0010")) {
            house_code = "2";
        } else if (code.equals("0011")) {
            house_code = "3";
        } else if (code.equals("0100")) {
            house_code = "4";
        } else if (code.equals("0101")) {
            house_code = "5";
        } else if (code.equals("0110")) {
            house_code = "6";
        } else if (code.equals("0111")) {
            house_code = "7";
        } else if (code.equals("1000")) {
            house_code = "8";
        } else if (code.equals("1001")) {
            house_code = "9";
        } else if (code.equals("1010")) {
            house_code = "A";
        } else if (code.equals("1011")) {
            house_code = "B";
        } else if (code.equals("1100")) {
            house_code = "C";
        } else if (code.equals("1101")) {
            house_code = "D";
        } else if (code.equals("1110")) {
            house_code = "E";
        } else if (code.equals("1111")) {
            house_code = "F";
        }
        zone_code = zone_code_tv1;
    }

    /**
     * Pushes the _tv strings into the views; after a get reply the house fields show ON or OFF and
     * the zone field a digit.
     */
    protected void updateCode() {
        house_code_1.setText(house_code_tv1);
        house_code_2.setText(house_code_tv2);
        house_code_3.setText(house_code_tv3);
        house_code_4.setText(house_code_tv4);
        zone_code_1.setText(zone_code_tv1);
    }

    //解析返回的appData: 第1位house code, 第2位zone code, 第3位video code
    private void getHouseZoneCode(String result) {
        // Nothing is parsed unless the reply contains ';'; only the first item containing appData
        // is used. Example: an item appData=A30 gives house switches ON OFF ON OFF and zone 3.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("", result) && result.contains(";")) {
            for (String item : result.split(";")) {
                if (item.contains("appData")) {
                    // Takes the text after the first '=' and reads its first three characters; a
                    // value shorter than that leaves the fields as they are.
                    String[] pair = item.split("=");
                    if (pair.length < 2 || pair[1].length() < 3) {
                        return;
                    }
                    String appData = pair[1];
                    getHouseCode(appData.charAt(0));
                    getZoneCode(appData.charAt(1));
                    getVideoCode(appData.charAt(2));
                    return;
                }
            }
        }
    }

    /**
     * Accepts '0' to '8'; any other character leaves zone_code_tv1 as it was.
     */
    private void getZoneCode(char c) {
        switch (c) {
            case '0':
                zone_code_tv1 = "0";
                break;
            case '1':
                zone_code_tv1 = "1";
                break;
            case '2':
                zone_code_tv1 = "2";
                break;
            case '3':
                zone_code_tv1 = "3";
                break;
            case '4':
                zone_code_tv1 = "4";
                break;
            case '5':
                zone_code_tv1 = "5";
                break;
            case '6':
                zone_code_tv1 = "6";
                break;
            case '7':
                zone_code_tv1 = "7";
                break;
            case '8':
                zone_code_tv1 = "8";
                break;
            default:
                break;
        }
    }

    //house code为十六进制一位, 对应4个开关
    public void getHouseCode(char c) {
        // This is the inverse of saveHouseZoneVideoCode: bit 3 goes to house_code_1 and bit 0 to
        // house_code_4. For example, 'A' (1010) gives ON OFF ON OFF. Only uppercase A to F are
        // matched; any other character leaves all four fields unchanged.
        switch (c) {
            case '0':
                house_code_tv1 = OFF;
                house_code_tv2 = OFF;
                house_code_tv3 = OFF;
                house_code_tv4 = OFF;
                break;
            case '1':
                house_code_tv1 = OFF;
                house_code_tv2 = OFF;
                house_code_tv3 = OFF;
                house_code_tv4 = ON;
                break;
            case '2':
                house_code_tv1 = OFF;
                house_code_tv2 = OFF;
                house_code_tv3 = ON;
                house_code_tv4 = OFF;
                break;
            case '3':
                house_code_tv1 = OFF;
                house_code_tv2 = OFF;
                house_code_tv3 = ON;
                house_code_tv4 = ON;
                break;
            case '4':
                house_code_tv1 = OFF;
                house_code_tv2 = ON;
                house_code_tv3 = OFF;
                house_code_tv4 = OFF;
                break;
            case '5':
                house_code_tv1 = OFF;
                house_code_tv2 = ON;
                house_code_tv3 = OFF;
                house_code_tv4 = ON;
                break;
            case '6':
                house_code_tv1 = OFF;
                house_code_tv2 = ON;
                house_code_tv3 = ON;
                house_code_tv4 = OFF;
                break;
            case '7':
                house_code_tv1 = OFF;
                house_code_tv2 = ON;
                house_code_tv3 = ON;
                house_code_tv4 = ON;
                break;
            case '8':
                house_code_tv1 = ON;
                house_code_tv2 = OFF;
                house_code_tv3 = OFF;
                house_code_tv4 = OFF;
                break;
            case '9':
                house_code_tv1 = ON;
                house_code_tv2 = OFF;
                house_code_tv3 = OFF;
                house_code_tv4 = ON;
                break;
            case 'A':
                house_code_tv1 = ON;
                house_code_tv2 = OFF;
                house_code_tv3 = ON;
                house_code_tv4 = OFF;
                break;
            case 'B':
                house_code_tv1 = ON;
                house_code_tv2 = OFF;
                house_code_tv3 = ON;
                house_code_tv4 = ON;
                break;
            case 'C':
                house_code_tv1 = ON;
                house_code_tv2 = ON;
                house_code_tv3 = OFF;
                house_code_tv4 = OFF;
                break;
            case 'D':
                house_code_tv1 = ON;
                house_code_tv2 = ON;
                house_code_tv3 = OFF;
                house_code_tv4 = ON;
                break;
            case 'E':
                house_code_tv1 = ON;
                house_code_tv2 = ON;
                house_code_tv3 = ON;
                house_code_tv4 = OFF;
                break;
            case 'F':
                house_code_tv1 = ON;
                house_code_tv2 = ON;
                house_code_tv3 = ON;
                house_code_tv4 = ON;
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        // Builds a new loading dialog per call; the first reply in CallBackTransferMessage closes
        // it.
        tipDialog = new CustomDialog(this, R.layout.dailog_loading, R.style.loading_dialog);
        tipDialog.show();
    }

    public void dismissDialog() {
        // tipDialog is set by showDialog in onCreate; the callback also checks it for null and
        // visibility before calling this.
        tipDialog.dismiss();
    }

    public void showPop(String code) {
        // A new confirmation dialog is built each time a zone is picked; popOnClick applies the
        // zone only on confirm.
        tip = new AlterPopDialog(this, popOnClick);
        tip.setContentLook(true);
        tip.setContent("Zone code change to zone " + code);
        tip.setTitle("Zone Setting");
        tip.setOK("Confirm");
        tip.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the activity goes away.
        BridgeService.setTransInterface(null);
        super.onDestroy();
    }

    //video code暂不处理
    private void getVideoCode(char c) {
    }
}
