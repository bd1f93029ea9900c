/*
 * Runs the air-conditioner remote screen. onCreate connects every button to this activity's
 * onClick and loads the emitter and the saved remotes; onResume picks the current IrDevice into
 * acState and posts message 110 to IrMessageHandler. Each button changes a field of acState,
 * builds a frame with buildStateData or buildKeyData and passes it to sendIrCode, then refreshUi
 * redraws the screen from acState. irLock allows one transmission at a time, and IrMessageHandler
 * releases it when the result arrives.
 */
package com.dalveria.ir.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalveria.ir.device.IrAppliance;
import com.dalveria.ir.device.IrDevice;
import com.js.activity.ApplicationEx;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 機能			:エアコン赤外線リモコン画面
 * 選択中のリモコン(ApplicationEx.getSelectedIndex)の状態を表示し、操作のたびに赤外線コードを送信する。
 */
public class IRCtrlMainActivity extends Activity implements View.OnClickListener {

    /**
     * Indexed directly by acState.mode: entry 0 is blank, so modes 1 to 5 line up with the five
     * mode buttons.
     */
    private static final String[] modeNames = new String[] {
            "",
            "\u81ea\u52a8",    //自动
            "\u5236\u51b7",    //制冷
            "\u62bd\u6e7f",    //抽湿
            "\u5236\u70ed",    //制热
            "\u9001\u98ce"     //送风
    };

    /**
     * Indexed by acState.fanSpeed, with 0 for auto and 1 to 6 for the fixed speeds; refreshUi
     * shows no name for values outside 0 to 6.
     */
    private static final String[] fanSpeedNames = new String[] {
            "\u81ea\u52a8",    //自动
            "1\u6863", "2\u6863", "3\u6863", "4\u6863", "5\u6863", "6\u6863"    //N档
    };

    /**
     * Labels for the five option flags; showOptions pairs them by position with its checked array,
     * so the two orders must match.
     */
    private static final String[] optionNames = new String[] {
            "\u6e05\u65b0",          //清新
            "\u777f\u98ce",          //睿风
            "\u7535\u8f85\u70ed",    //电辅热
            "\u5e72\u71e5",          //干燥
            "\u7701\u7535"           //省电
    };

    /**
     * sendIrCode sets this bar's background to navsettimer while a send is pending.
     */
    View navigationBar = null;
    private Button leftButton = null;
    private Button rightButton = null;
    private TextView titleView = null;

    private Button powerButton = null;
    /**
     * Slot i is the button for mode i + 1; selectMode and refreshUi rely on this when they colour
     * the active mode.
     */
    private Button[] modeButtons = new Button[5];
    private TextView temperatureView = null;
    private TextView stateView = null;
    private Button fanSpeedButton = null;
    private Button swingButton = null;
    private Button turboButton = null;
    private Button timerButton = null;

    /**
     * 送信開始でロックし、IrMessageHandler が 101/102 で解除する。
     */
    final ReentrantLock irLock = new ReentrantLock();

    /**
     * These counters belong to this activity instance and drive the timer, fan and turbo buttons;
     * they are not read back from acState.
     */
    int timerIndex       = 0;   //タイマー(時間)
    int fanSpeedIndex    = 0;   //風速
    int turboIndex       = 0;   //強力
    /**
     * Temperature is derived as temperatureIndex + 17, so indexes 0 to 13 cover 17 to 30, and the
     * starting 9 gives 26.
     */
    int temperatureIndex = 9;   //温度(17度から)

    /**
     * Set by onResume before any click can arrive; every button handler and refreshUi use it
     * without a null check.
     */
    IrDevice acState = null;

    /**
     * Created with the activity, so sendIrCode and onResume post to the same IrMessageHandler that
     * releases irLock.
     */
    Handler handler = new IrMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ir_ctrl_main);

        this.navigationBar = findViewById(R.id.rlHead);
        this.leftButton = (Button)findViewById(R.id.LeftButton);
        this.rightButton = (Button)findViewById(R.id.RightButton);
        this.titleView = (TextView)findViewById(R.id.Title);

        this.powerButton = (Button)findViewById(R.id.btnIrPower);
        this.modeButtons[0] = (Button)findViewById(R.id.btnIrMode1);
        this.modeButtons[1] = (Button)findViewById(R.id.btnIrMode2);
        this.modeButtons[2] = (Button)findViewById(R.id.btnIrMode3);
        this.modeButtons[3] = (Button)findViewById(R.id.btnIrMode4);
        this.modeButtons[4] = (Button)findViewById(R.id.btnIrMode5);
        this.temperatureView = (TextView)findViewById(R.id.tvIrTemperature);
        this.stateView = (TextView)findViewById(R.id.tvIrState);
        this.fanSpeedButton = (Button)findViewById(R.id.btnIrFanSpeed);
        this.swingButton = (Button)findViewById(R.id.btnIrSwing);
        this.turboButton = (Button)findViewById(R.id.btnIrTurbo);
        this.timerButton = (Button)findViewById(R.id.btnIrTimer);

        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.powerButton.setOnClickListener(this);
        for (int i = 0; i < this.modeButtons.length; i++) {
            this.modeButtons[i].setOnClickListener(this);
        }
        findViewById(R.id.btnIrTempDown).setOnClickListener(this);
        findViewById(R.id.btnIrTempUp).setOnClickListener(this);
        this.fanSpeedButton.setOnClickListener(this);
        this.swingButton.setOnClickListener(this);
        this.turboButton.setOnClickListener(this);
        this.timerButton.setOnClickListener(this);
        findViewById(R.id.btnIrOption).setOnClickListener(this);

        // 赤外線送信部と登録済みリモコンの準備
        ApplicationEx.initIrDevice(this);
        // The remote list is loaded before the selected index is restored below.
        ApplicationEx.loadIrApplianceList(this);
        // Restores the last chosen remote from preferences, with 0 as the default; onResume falls
        // back to the first entry if the stored index no longer fits the list.
        ApplicationEx.setSelectedIndex(ApplicationEx.getInstance().getPreferences().getInt("last_selected_index", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 編集画面で選び直したリモコンを反映する
        List list = ApplicationEx.getIrApplianceList();
        int index = ApplicationEx.getSelectedIndex();
        if (index >= 0 && index < list.size()) {
            // Example: with 3 remotes and index 5, the first remote is used. With none, a plain
            // default IrDevice is created once and kept on later resumes, so its settings survive
            // a trip to the edit screen.
            acState = (IrDevice)list.get(index);
        } else if (list.size() > 0) {
            acState = (IrDevice)list.get(0);
        } else if (acState == null || acState instanceof IrAppliance) {
            // 未登録時は既定のリモコンで操作する
            acState = new IrDevice(getString(R.string.ir_remote), "", 0, 0, 0);
        }

        // Posted only after acState is chosen, so the handler works on the remote just picked.
        this.handler.sendEmptyMessage(110);
    }

    /***************************
     * 運転モード選択
     * @param fromState true:状態の表示のみ / false:送信もする
     ***************************/
    final void selectMode(int mode, boolean fromState) {
        acState.mode = mode;
        // Example: mode 3 colours modeButtons[2] red and the other four black.
        for (int i = 0; i < this.modeButtons.length; i++) {
            this.modeButtons[i].setTextColor((i + 1) == mode ? Color.RED : Color.BLACK);
        }
        if (!fromState) {
            sendIrCode(acState.irFrequency, acState.buildStateData());
        }
    }

    /***************************
     * 画面更新
     ***************************/
    final void refreshUi() {
        this.titleView.setText(acState.serial);
        this.temperatureView.setText(acState.temperature + "\u2103");
        this.fanSpeedButton.setText(getString(R.string.ir_fan_speed) + ":"
                + ((acState.fanSpeed >= 0 && acState.fanSpeed < fanSpeedNames.length) ? fanSpeedNames[acState.fanSpeed] : ""));
        this.swingButton.setText(getString(R.string.ir_swing) + ":" + (acState.swing == 1 ? "\u5f00" : "\u5173"));    //开/关
        this.turboButton.setText(getString(R.string.ir_turbo) + ":" + (acState.turbo == 1 ? "\u5f00" : "\u5173"));
        // acState.timer counts half-hours, so the label divides by 2: a timer of 6 shows 3 hours,
        // and 0 shows off.
        this.timerButton.setText(getString(R.string.ir_timer) + ":"
                + (acState.timer == 0 ? "\u5173" : ((acState.timer / 2) + "\u5c0f\u65f6")));    //N小时

        // Mode 0 or any value above 5 shows no mode name instead of indexing past the array.
        String mode = (acState.mode > 0 && acState.mode < modeNames.length) ? modeNames[acState.mode] : "";
        this.stateView.setText((acState.power == 1 ? "\u5f00\u673a" : "\u5173\u673a") + "  " + mode);    //开机/关机
        // The mode colours are set here as well, so a redraw from acState alone shows the right
        // mode even when selectMode was not called.
        for (int i = 0; i < this.modeButtons.length; i++) {
            this.modeButtons[i].setTextColor((i + 1) == acState.mode ? Color.RED : Color.BLACK);
        }
    }

    /***************************
     * 赤外線コード送信(結果は IrMessageHandler に 101/102 で届く)
     ***************************/
    final void sendIrCode(int frequency, byte[] code) {
        // 前の送信が終わるまで次は送らない
        if (irLock.isLocked()) {
            return;
        }
        // The lock is taken before the send task starts, so a second tap that comes before the
        // result finds isLocked true and is dropped.
        irLock.lock();
        this.navigationBar.setBackgroundResource(R.drawable.navsettimer);
        NetTasks.startIrSend(this.handler, frequency, code);
    }

    /***************************
     * 機能選択ダイアログ
     ***************************/
    private void showOptions() {
        // A flag shows as checked only when its acState value is exactly 1; any other value shows
        // unchecked.
        boolean[] checked = new boolean[] {
                acState.purify == 1,
                acState.breeze == 1,
                acState.auxHeat == 1,
                acState.drying == 1,
                acState.powerSaving == 1
        };
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ir_option))
                .setMultiChoiceItems(optionNames, checked, new IrOptionClickListener(this))
                .setPositiveButton(getString(R.string.ir_option_close), new IrOptionCloseListener(this))
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.LeftButton:
            finish();
            break;
        case R.id.RightButton:
            EditIRDevListActivity.launch(this, EditIRDevListActivity.class);
            break;
        case R.id.btnIrPower:
            // Power flips between 0 and 1, and powerState copies it, so the key frame carries the
            // new state: for example, power 0 becomes 1 and buildKeyData(7, 1) is sent.
            acState.power = (acState.power == 1) ? 0 : 1;
            acState.powerState = acState.power;
            sendIrCode(acState.irFrequency, acState.buildKeyData(7, acState.powerState));
            refreshUi();
            break;
        // Each mode button passes its own mode number, 1 to 5, and sends a full state frame.
        case R.id.btnIrMode1:
            selectMode(1, false);
            refreshUi();
            break;
        case R.id.btnIrMode2:
            selectMode(2, false);
            refreshUi();
            break;
        case R.id.btnIrMode3:
            selectMode(3, false);
            refreshUi();
            break;
        case R.id.btnIrMode4:
            selectMode(4, false);
            refreshUi();
            break;
        case R.id.btnIrMode5:
            selectMode(5, false);
            refreshUi();
            break;
        case R.id.btnIrTempDown:
            // Index 0 is the lower bound, so the temperature never drops below 17; a press at the
            // bound neither sends a code nor redraws.
            if (temperatureIndex > 0) {
                temperatureIndex--;
                acState.temperature = temperatureIndex + 17;
                sendIrCode(acState.irFrequency, acState.buildStateData());
                refreshUi();
            }
            break;
        case R.id.btnIrTempUp:
            // Index 13 is the upper bound, giving 30; from the starting index 9, one press up sets
            // 27.
            if (temperatureIndex < 13) {
                temperatureIndex++;
                acState.temperature = temperatureIndex + 17;
                sendIrCode(acState.irFrequency, acState.buildStateData());
                refreshUi();
            }
            break;
        case R.id.btnIrFanSpeed:
            // 自動、1～5档を順に切り替える(6档は睿风・省電力のときだけ)
            fanSpeedIndex = (fanSpeedIndex + 1) % 6;
            // The fan speed follows the counter: from 5 the next press wraps to 0 (auto), so this
            // button never sets 6.
            acState.fanSpeed = fanSpeedIndex;
            sendIrCode(acState.irFrequency, acState.buildStateData());
            refreshUi();
            break;
        case R.id.btnIrSwing:
            // Swing toggles between 0 and 1 and goes out in the full state frame, not in a key
            // frame.
            acState.swing = (acState.swing == 1) ? 0 : 1;
            sendIrCode(acState.irFrequency, acState.buildStateData());
            refreshUi();
            break;
        case R.id.btnIrTurbo:
            // turboIndex follows the turbo flag and toggles between 0 and 1.
            turboIndex = (turboIndex == 1) ? 0 : 1;
            acState.turbo = turboIndex;
            sendIrCode(acState.irFrequency, acState.buildStateData());
            refreshUi();
            break;
        case R.id.btnIrTimer:
            // 押すたびに1時間ずつ(24時間の次はなし)。運転中はOFFタイマー、停止中はONタイマー
            timerIndex = (timerIndex + 1) % 25;
            // The timer is stored in half-hours: one press sets 2, twenty-four presses set 48, and
            // the 25th press wraps the counter back to 0.
            acState.timer = timerIndex * 2;
            // A cleared timer sets timerValue to -1, which putState packs into its 6-bit field as
            // 0x3F.
            if (timerIndex == 0) {
                acState.timerMode = 0;
                acState.timerValue = -1;
            } else {
                // Example: with power 1 and timerIndex 3, timerMode becomes 2 and timerValue
                // becomes 6.
                acState.timerMode = (acState.power == 1) ? 2 : 1;
                acState.timerValue = acState.timer;
            }
            sendIrCode(acState.irFrequency, acState.buildStateData());
            refreshUi();
            break;
        case R.id.btnIrOption:
            // Opens the dialog only; no code is sent from this branch.
            showOptions();
            break;
        default:
            break;
        }
    }
}
