/*
 * Shows one slip switch tied to the stored push setting, read through PushManager.isPushEnabled.
 * Turning it on saves the setting as enabled and registers with PushManager. If registration
 * throws, the setting and the switch both go back to off. Turning it off only saves the setting as
 * disabled.
 */
package com.ixralin.push;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fentalia.push.PushManager;
import com.ixralin.view.OnSlipChangeListener;
import com.ixralin.view.SlipButton;
import com.js.activity.BaseActivity;
import com.js.vandelo_domestic.R;

public class PushSettingActivity extends BaseActivity  implements OnSlipChangeListener
{
	@Override  
    public void onCreate(Bundle savedInstanceState) 
	{  
        super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.push_setting_view);
        initTitleBar(R.string.push_settings_title, 0);
		
        boolean pushEnabled = PushManager.isPushEnabled(this);
        
        pushSwitch = (SlipButton)findViewById(R.id.pushFlag);
        // The switch starts from the stored setting.
        pushSwitch.setChecked(pushEnabled);
        pushSwitch.setOnSlipChangeListener(this);
        pushSwitch.setOnClickListener(clickListener);
    }
	
	//push switch
	SlipButton pushSwitch = null;
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	private View.OnClickListener clickListener = new SettingClickListener(this);
	
	private boolean registerPush()
	{
		boolean bRet = true;
		
		try
		{
			// Registration uses fixed arguments, and any exception becomes a false result.
			PushManager.register(this, "1000", "1000", "AC", "");
		}
		catch (Exception e) 
		{
			bRet = false;
		}
		return bRet;
	}

	@Override
	public final void onChanged(boolean bOnFlag, SlipButton btn) 
	{
		// slip btn clicked
		if(btn == this.pushSwitch)
		{
			// The setting is saved as enabled before registering, so a failed registration has to
			// undo both the setting and the switch.
			if(bOnFlag == true)
			{
				PushManager.setPushEnabled(this, true);
				if(!registerPush())
				{
					PushManager.setPushEnabled(this, false);
					pushSwitch.setChecked(false);
				}
			}
			else
			{
				PushManager.setPushEnabled(this, false);
			}
		}
	}
}
