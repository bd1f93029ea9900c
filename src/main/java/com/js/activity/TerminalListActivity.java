/*
 * Shows the phone's current Wi-Fi SSID and scans the local network for terminals with a
 * BroadcastSearchThread, whose results go to scanResultHandler. onCreate reads openType from saved
 * state or from the intent, labels the buttons, then calls updateCurrentNetwork. That method
 * starts a scan only when the SSID looks usable and Wi-Fi is enabled. At most one search thread is
 * held in searchThread: startScan and onDestroy stop any previous thread and wait for it before
 * replacing or dropping it. The terminal fields and handlers are package-private, so the listener
 * and handler classes of this package can reach them.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.xmlmessage.XmlRequestBuilder;
import com.js.utility.BroadcastSearchThread;
import com.js.utility.NetworkUtils;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 设备扫描、设备列表
 * 
 */

public class TerminalListActivity extends Activity implements AbsListView.OnScrollListener
{
    private Button leftButton = null;

    Button rightButton = null;

    private TextView titleView = null;

    ListView listView = null;

    TextView ssidView = null;

    // 扫描线程
    BroadcastSearchThread searchThread = null;

    String pwd = "";

    // 进入此窗口的方式：1：登录进入，2：添加设备时进入
    String openType = "";

    /**
     * Saved as "FirstResume" and restored in onCreate; nothing else in this class changes it.
     */
    private boolean onceOnCreate = true;

    public View.OnClickListener leftClickListener = new TerminalListLeftClickListener(this);

    public View.OnClickListener rightClickListener = new TerminalListRightClickListener(this);

    // 点击的终端：名称、序列号和地址，连接时使用
    String terminalName = "";

    String terminalSerial = "";

    String terminalAddress = "";

    String errorInfo = "";

    String resultInfo = "";

    /**
     * When openType is "1" and the application reports no device connection, nothing happens.
     * Otherwise a progress dialog is shown and a CMD_DEVICE_SCAN request is built, and both go to
     * a new search thread together with scanResultHandler.
     */
    private void startScan()
    {
        // 如果是登录页面进来的，且设备没有连接，不能扫描
        if (
        // 如果是从登录页面进来的，才判断设备是否连接
        "1".equals(openType)
        // 没有连接到设备，不能搜索
                && !ApplicationEx.getInstance().checkConnectedToDevice(TerminalListActivity.this,
                        LoginActivity.class))
        {
            return;
        }

        String text = ApplicationEx.getInstance().getProcessingText(R.string.search_the_terminal);
        ProgressDialog pdialog = ProgressDialog.show(TerminalListActivity.this, "", text);
        // The back key cannot dismiss this dialog; it is handed to the search thread below.
        pdialog.setCancelable(false);

        // 设置按钮的显示效果
        rightButton.setPressed(true);

        // 扫描设备
        String req = XmlRequestBuilder.buildResetRequest("", "", "CMD_DEVICE_SCAN");

        // An exception while stopping or starting the thread is caught and ignored, and the
        // progress dialog shown above stays up.
        try
        {
            // 如果上次的扫描线程未退出，先停止并等待其结束
            if (searchThread != null)
            {
                searchThread.stopSearching();
                // Polls every 100 ms on the calling UI thread until the old thread reports
                // finished, so two searches started here never overlap; the screen does not
                // respond during that wait.
                while (!searchThread.isFinished())
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                searchThread = null;
            }

            searchThread = new BroadcastSearchThread(TerminalListActivity.this, scanResultHandler, pdialog, req);
            searchThread.start();
        }
        catch (Exception e)
        {

        }

    }

    // 清除扫描线程的引用
    void clearSearchThread()
    {
        // Lets other classes drop the reference, so the next startScan or onDestroy does not try
        // to stop that thread.
        searchThread = null;
    }

    // onResume时复位的标志
    boolean busy = false;

    /** 点击的终端的端口 */
    int terminalPort = 0;

    /** 设置终端时间的结果 */
    Handler timeSetHandler = new TerminalListTimeSetHandler(this);

    /*******
     * 获取手机当前连接的SSID，显示在界面上
     */
    public final void updateCurrentNetwork()
    {
        // A null SSID, or one containing "Unknown", "unknown", "0x" or "0X", is handled as no
        // connection: the label says so, a toast asks the user to join the home network, and no
        // scan starts.
        String ssid = NetworkUtils.getWifiSsid(TerminalListActivity.this);
        if (ssid != null)
        {
            // 判断当前手机是否连接网络
            if (ssid.contains("Unknown") || ssid.contains("unknown") || ssid.contains("0x") || ssid.contains("0X"))
            {
                ssidView.setText(getString(R.string.no_current_network_connection));
                ToastHelper.show(TerminalListActivity.this, getString(R.string.please_connect_the_home_network));
            }
            else
            {
                // Strips a leading quote together with the final character, e.g. "Home" in quotes
                // becomes Home.
                if (ssid.startsWith("\""))
                {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                ssidView.setText(getString(R.string.network) + ": " + ssid);
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A usable SSID with Wi-Fi switched off only shows the toast and starts no scan.
                if (wifi.isWifiEnabled() == true)
                {
                    startScan();
                }
                else
                {
                    ToastHelper.show(TerminalListActivity.this, getString(R.string.please_connect_the_home_network));
                }
            }
        }
        else
        {
            ssidView.setText(getString(R.string.no_current_network_connection));
            ToastHelper.show(TerminalListActivity.this, getString(R.string.please_connect_the_home_network));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terminal_list);

        // After recreation, openType and onceOnCreate come from the bundle written by
        // onSaveInstanceState, and the application's network state is reloaded to match
        // saveNetworkState there. A fresh start reads OperateCode from the intent extras instead.
        if (savedInstanceState != null)
        {
            onceOnCreate = savedInstanceState.getBoolean("FirstResume");
            openType = savedInstanceState.getString("OperateCode");
            ApplicationEx.getInstance().loadNetworkState();
        }
        else
        {
            Bundle b = getIntent().getExtras();
            openType = (String) b.getSerializable("OperateCode");
        }

        leftButton = (Button) findViewById(R.id.LeftButton);
        rightButton = (Button) findViewById(R.id.RightButton);
        titleView = (TextView) findViewById(R.id.Title);
        listView = (ListView) findViewById(R.id.listquery);
        ssidView = (TextView) findViewById(R.id.tvSSID);


        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        // openType "2" labels the left button for user management; any other value, null included,
        // labels it for login.
        if ("2".equals(openType))
            leftButton.setText(getString(R.string.user_management));
        else
            leftButton.setText(getString(R.string.login));

        rightButton.setText(getString(R.string.search));
        titleView.setText(getString(R.string.terminal_list));
        // Runs last because startScan needs rightButton and ssidView to be found already.
        updateCurrentNetwork();
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // 停止未退出的扫描线程
            if (searchThread != null)
            {
                // Stops and waits for a running search thread the same way startScan does, before
                // the activity is torn down.
                searchThread.stopSearching();
                while (!searchThread.isFinished())
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                searchThread = null;
            }

            super.onDestroy();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets busy and the list's pressed state each time the screen returns to the foreground.
        busy = false;

        listView.setPressed(false);
    }    

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stores the two values onCreate restores; the application's network state is saved right
        // after the superclass call.
        outState.putBoolean("FirstResume", onceOnCreate);
        outState.putString("OperateCode", openType);
        super.onSaveInstanceState(outState);

        ApplicationEx.getInstance().saveNetworkState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    // 扫描线程的结果处理
    Handler scanResultHandler = new TerminalListRefreshHandler(this);

    /*********
     * 将数字转为字符串，如果是一位数，则在第一位补0，如1补成01.
     */
    private static String wrap(int i)
    {
        // One-character results get a leading zero: 7 gives "07", 12 stays "12", and 123 is left
        // as is.
        String string = i + "";
        if (string.length() == 1)
        {
            string = "0" + string;
        }
        return string;
    }

    public static String formatDate(int year, int month, int day)
    {
        // The year is printed unpadded and month and day are two digits wide, joined by hyphens.
        // The month is used as given, with no zero-based adjustment.
        return year + "-" + wrap(month) + "-" + wrap(day);
    }

    public static String formatTime(int hour, int minute, int second)
    {
        // formatTime(9, 5, 30) returns "09:05:30".
        return wrap(hour) + ":" + wrap(minute) + ":" + wrap(second);
    }

    /*******
     * 列表项点击监听器
     */
    public AdapterView.OnItemClickListener itemClickListener = new TerminalListItemClickListener(this);

    Handler connectHandler = new TerminalListConnectHandler(this);

}
