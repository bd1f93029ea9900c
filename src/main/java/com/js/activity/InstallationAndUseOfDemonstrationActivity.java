package com.js.activity;

import android.app.Activity;

/**
 * 安装及使用演示。Nothing starts this screen (the help row opens WasherTextInfoActivity); only its
 * type is needed, by InstallationDemoClickListener.
 */
public class InstallationAndUseOfDemonstrationActivity extends Activity {
}
