/*
 * Collects a new terminal password twice and checks that the two entries agree before it is
 * submitted. The terminal's remote address, port and serial number arrive as intent extras;
 * REMOTEPORT reads as 0 when absent. They are kept in package-private fields next to the two
 * EditText fields and the result handler, where the listener and handler classes of this package
 * can reach them. onCreate styles the header, labels the buttons and attaches the back and submit
 * listeners, and onResume hides the soft keyboard.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 设备密码设置
 */

public class TerminalPasswordSetActivity extends Activity
{
    private RelativeLayout headLayout;
    /** 标题栏左键 */
    private Button leftButton;

    /** 标题栏右键 */
    private Button rightButton;

    /** 标题栏文字 */
    private TextView titleView;

    /** 新密码输入框 */
    EditText newPasswordEdit;

    /** 确认密码输入框 */
    EditText confirmPasswordEdit;

    /** 远程地址 */
    String remoteAddress;

    /** 远程tcp端口号 */
    int remotePort;

    /** 设备的SN号 */
    String serialNo;

    /** 返回按钮事件监听器 */
    public View.OnClickListener leftClickListener = new TerminalPasswordSetBackClickListener(this);

    /** 提交密码事件监听器 */
    public View.OnClickListener rightClickListener = new TerminalPasswordSetSubmitClickListener(this);

    // 处理结果
    Handler handler = new TerminalPasswordSetResultHandler(this);

    /** 校验两次输入的密码 */
    boolean checkPasswords()
    {
        // Both entries are trimmed first, so "  abc " matches "abc" and an entry of spaces only
        // counts as empty. The checks run in order (empty new password, empty confirmation,
        // mismatch), only the first failure is toasted, and true comes back only when all three
        // pass.
        boolean valid = false;
        String password = newPasswordEdit.getText().toString().trim();
        String confirm = confirmPasswordEdit.getText().toString().trim();
        if (password.length() == 0)
        {
            ToastHelper.show(this, this.getString(R.string.new_password_can_not_be_empty));
        }
        else if (confirm.length() == 0)
        {
            ToastHelper.show(this, R.string.confirm_password_can_not_be_empty);
        }
        else if (!password.equals(confirm))
        {
            ToastHelper.show(this, R.string.the_two_codes_are_not_consistent);
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terminal_password_set);

        // 解析与主窗口所传来的相关数据
        Bundle b = getIntent().getExtras();

        // 远程地址
        remoteAddress = (String) b.getSerializable("REMOTEADDRESS");

        // 设备远程的TCP端口
        remotePort = b.getInt("REMOTEPORT");

        // 设备的SN号
        serialNo = (String) b.getSerializable("SERIALNO");

        headLayout = (RelativeLayout) this.findViewById(R.id.rlHead);

        leftButton = (Button) this.findViewById(R.id.LeftButton);

        rightButton = (Button) this.findViewById(R.id.RightButton);

        titleView = (TextView) this.findViewById(R.id.Title);

        newPasswordEdit = (EditText) this.findViewById(R.id.et_new_password);

        confirmPasswordEdit = (EditText) this.findViewById(R.id.et_confirm_password);

        // The header bar and both buttons get their backgrounds here in code.
        headLayout.setBackgroundResource(R.drawable.navigationbar1);
        leftButton.setBackgroundResource(R.drawable.leftbutton_background);
        rightButton.setBackgroundResource(R.drawable.rightbutton_background);

        leftButton.setText(this.getString(R.string.terminal_settings));
        rightButton.setText(this.getString(R.string.ok));
        titleView.setText(this.getString(R.string.terminal_password_settings));



        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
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

        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) (this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Hides the keyboard for the window holding the two fields each time the screen resumes,
        // including the first time it appears.
        imm.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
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
