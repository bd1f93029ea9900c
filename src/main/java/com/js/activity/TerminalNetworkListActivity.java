/*
 * Lists the Wi-Fi networks around the phone so one can be chosen for a terminal, identified by the
 * address, TCP port and serial number passed in the intent. onCreate binds the list to an empty
 * adapter and then calls startSearch. startSearch runs TerminalNetworkSearchThread only when
 * WifiAdmin.findSsidByTail returns a result for the serial number. populateScanResults turns raw
 * ScanResult objects into maps with name, wifi_param, security and quality entries in the networks
 * list that the adapter shows. showPasswordDialog and validatePassword handle the password for a
 * chosen network, while the handlers and listeners of this package work on the fields and methods
 * here.
 */
package com.js.activity;

import adapters.NetworkListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.js.utility.Base64Encoder;
import com.js.utility.ToastHelper;
import com.js.utility.WifiAdmin;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TerminalNetworkListActivity extends Activity
{
    /**
     * Components on screen
     */
    /** 标题栏左键 */
    private Button leftButton;

    /** 标题栏右键 */
    private Button rightButton;

    /** 标题栏文字 */
    private TextView titleView;

    /** 列表 */
    private ListView listView;

    /** 结果存放的地方 */
    ArrayList<HashMap> networks = new ArrayList<HashMap>();

    /** 适配器 */
    NetworkListAdapter adapter;

    /*********************************************************************************************************************************
     * 一、通用基本数据存储
     ********************************************************************************************************************************/
    // 远程地址
    String remoteAddress;

    // 远程tcp端口号
    int remotePort;

    // 设备的SN号
    String serialNo;


    /********************************************************************************************************************************
     * 二、单一通用处理
     ********************************************************************************************************************************/
    // 返回按钮事件监听器
    public View.OnClickListener leftClickListener = new TerminalNetworkBackClickListener(this);

    // 找网络
    public View.OnClickListener rightClickListener = new TerminalNetworkRefreshClickListener(this);

    // 在列表中被选中的网络
    public AdapterView.OnItemClickListener itemClickListener = new TerminalNetworkItemClickListener(this);

    // 消息处理
    Handler wifiHandler = new TerminalNetworkListHandler(this);

    Handler configHandler = new TerminalNetworkConfigHandler(this);

    Handler statusHandler = new TerminalNetworkStatusHandler(this);

    // 弹出输入密码的对话框
    void showPasswordDialog(String wifiParam, String name, String quality, String security)
    {
        // The EditText goes to the positive-button listener together with the network's name,
        // quality and security. Cancel has no listener, so it only closes the dialog.
        EditText passwordEdit = new EditText(this);
        String title = this.getString(R.string.please_enter_the_password);
        String addText = this.getString(R.string.add_in);
        String cancelText = this.getString(R.string.cancel);
        passwordEdit.setHint(this.getString(R.string.please_enter_the_password));
        passwordEdit.setInputType(131088);
        new AlertDialog.Builder(this).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setView(passwordEdit)
                .setPositiveButton(addText,
                        new WifiPasswordDialogListener(this, passwordEdit, security, wifiParam, name, quality))
                .setNeutralButton(cancelText, null).show();
    }

    // 启动扫描
    public final void startSearch()
    {
        String title = this.getString(R.string.prompt);
        String scanningString = ApplicationEx.getInstance().getProcessingText(R.string.search_network);
        WifiAdmin wifiAdmin = new WifiAdmin(this);

        // 检测设备网络是否存在，如果不存在，则提示.
        if (wifiAdmin.findSsidByTail(serialNo) == null)
        {
            ToastHelper.show(this, this.getString(R.string.net_close));
        }
        else
        {
            ProgressDialog dialog = ProgressDialog.show(this, title, scanningString);
            TerminalNetworkSearchThread terminalNetworkSearchThread = new TerminalNetworkSearchThread(this, wifiAdmin, dialog);
            // 启动搜索线程
            terminalNetworkSearchThread.start();
        }
    }

    /**
     * 显示列表
     * 
     * @param _networks 要显示的网络
     */
    final void showNetworks(ArrayList _networks)
    {
        // 没有适配器，先建立新的适配器
        if (adapter == null)
        {
            adapter = new NetworkListAdapter(this, networks);
            // 填的是存放东东的数组
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setDivider(null);
        }
        // 有适配器了，填加通知已经变化，以便之后界面更新
        networks.clear();
        if (_networks != null)
        {
            networks.addAll(_networks);
        }

        // Since the adapter holds the same list object, clearing and refilling it in place plus
        // this notification is enough to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * 将扫描的结果整理好之后用于显示
     * @param wifiList WiFi列表
     */
    public final void populateScanResults(List wifiList)
    {
        // Rebuilds networks in place, so the adapter keeps showing the same list object.
        networks.clear();
        // 当前的SSID，过滤重复的用。
        HashMap map = new HashMap();
        if (wifiList != null)
        {
            for (Object item : wifiList)
            {
                ScanResult result = (ScanResult) item;
                HashMap netdetail = new HashMap();
                // 获取的网络名称
                String scanSSID = result.SSID;
                // 获取的网络名为空，或者网络名已经存在，则不记录到列表中.
                if (scanSSID == null || map.containsKey(scanSSID))
                {
                    continue;
                }
                // The SSID is recorded before the filter below, so a filtered name is also marked
                // as seen.
                map.put(scanSSID, null);

                // ssid过滤
                String ssidTemp = scanSSID.toLowerCase();
                // Case-insensitive filter: an SSID containing any of the three listed fragments is
                // left out of the list.
                if (ssidTemp.contains("nethome") || ssidTemp.contains("mideahome") || ssidTemp.contains("ihome"))
                {
                    continue;
                }
                // 网络名编码.
                try
                {
                    // The name is stored Base64-encoded from the SSID's default-charset bytes. If
                    // encoding throws, the plain SSID is stored instead, so readers of "name" may
                    // get either form.
                    String encodedName = Base64Encoder.encode(result.SSID.getBytes());
                    netdetail.put("name", encodedName);
                }
                catch (Exception ex)
                {
                    netdetail.put("name", result.SSID);
                }

                // 网络加密方式
                String cap = result.capabilities;
                if (cap == null)
                {
                    // A missing capabilities string becomes empty, which falls through to NONE
                    // below.
                    cap = "";
                }
                // The full capability text goes to the terminal as the wifi_param content.
                netdetail.put("wifi_param", cap);
                // WEP is tested before WPA by searching the capability text:
                // "[WPA2-PSK-CCMP][ESS]" gives WPA, and "[ESS]" gives NONE.
                if (cap.indexOf("WEP") > 0)
                {
                    netdetail.put("security", "WEP");
                }
                else if (cap.indexOf("WPA") > 0)
                {
                    netdetail.put("security", "WPA");
                }
                else
                {
                    netdetail.put("security", "NONE");
                }
                // 调试用
                Log.d("", "net ssid:ssid=" + ssidTemp + ",security=" + netdetail.get("security"));

                // 网络频率
                netdetail.put("quality", String.valueOf(result.frequency));
                networks.add(netdetail);
            }
        }

        // Relies on showNetworks having created the adapter already, as onCreate ensures.
        adapter.notifyDataSetChanged();
    }

    // 校验密码长度
    public final boolean validatePassword(String security, String pwd)
    {
        // WEP passwords must be exactly 5, 10, 13, 16, 26 or 32 characters long, and WPA passwords
        // 8 to 63 inclusive, so 7 fails and 63 passes. Any other security value, such as NONE,
        // passes even with an empty password. On failure a confirm dialog explains the rule and
        // false is returned; the length is taken untrimmed.
        int pwdlen = pwd.length();
        boolean ret = true;
        String errInfo1;
        String errInfo2;

        // 当加密方式是WEP的时候
        if ("WEP".equalsIgnoreCase(security))
        {
            // 密码长度不正确的时候
            if (pwdlen != 5 && pwdlen != 10 && pwdlen != 13 && pwdlen != 26 && pwdlen != 16 && pwdlen != 32)
            {
                ret = false;
                errInfo1 = this.getString(R.string.the_length_of_the_password_is_not_correct);
                errInfo2 = this.getString(R.string.wep_encryption_mode_password_length);
                ApplicationEx.getInstance().showConfirmDialog(this, errInfo1, errInfo2, false, LoginActivity.class);
            }
        }
        else if ("WPA".equalsIgnoreCase(security))
        {
            if (pwdlen < 8 || pwdlen > 63)
            {
                ret = false;
                errInfo1 = this.getString(R.string.the_length_of_the_password_is_not_correct);
                errInfo2 = this.getString(R.string.wpa_encryption_mode_password_length);
                ApplicationEx.getInstance().showConfirmDialog(this, errInfo1, errInfo2, false, LoginActivity.class);
            }
        }
        return ret;
    }


    /********************************************************************************************************************************
     * 三、 重载方法
     ********************************************************************************************************************************/
    static int requestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terminal_network_list);

        // components
        leftButton = (Button) findViewById(R.id.LeftButton);
        rightButton = (Button) findViewById(R.id.RightButton);
        titleView = (TextView) findViewById(R.id.Title);
        listView = (ListView) findViewById(R.id.listquery);


        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);

        rightButton.setText(this.getString(R.string.search));
        leftButton.setText(this.getString(R.string.step_last));
        titleView.setText(this.getString(R.string.terminal_network_set));

        leftButton.setText(this.getString(R.string.step_last));
        rightButton.setText(this.getString(R.string.search));
        titleView.setText(this.getString(R.string.terminal_network_set));

        // 远程地址
        Bundle b = getIntent().getExtras();
        // serialNo, read below, is what startSearch looks for among nearby networks.
        remoteAddress = (String) b.getSerializable("REMOTEADDRESS");

        // 设备远程的TCP端口
        remotePort = b.getInt("REMOTEPORT", 20086);
        // 设备的SN号
        serialNo = (String) b.getSerializable("SERIALNO");

        // 初始化网络列表
        {
            ArrayList lastNetworks = null;
            showNetworks(lastNetworks);
        }
        // Runs after showNetworks, so the adapter exists by the time scan results are populated.
        startSearch();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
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
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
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

}
