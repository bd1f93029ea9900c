/*
 * Handles a tap on a terminal in TerminalListActivity, acting by the activity's openType on the
 * entry at the tapped index of ApplicationEx.getTerminalList. For "0" it stops any running search
 * thread and sets ApplicationEx.newVersion from the entry's Version. It then either saves the
 * terminal to the preferences and starts a device time set answered on timeSetHandler, or starts
 * device command 19 answered on connectHandler. For "1" it opens TerminalSetActivity and for "2"
 * PasswordBarcodeMaintenanceActivity, both for a result with request code 0. Along the "0" path it
 * writes terminalName, terminalSerial, terminalAddress and terminalPort on the activity.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.DigitChecker;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

final class TerminalListItemClickListener implements AdapterView.OnItemClickListener { 
    private final TerminalListActivity activity;
    TerminalListItemClickListener(TerminalListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int viewIndex, long id) {
        // busy is set while a tap is handled, so taps are ignored while it is true. Every exit that
        // starts no task or screen clears it again and unpresses the list.
        if (!activity.busy) {
            activity.busy = true;
            activity.listView.setPressed(true);
            String processingText;
            // openType "0" connects to the tapped terminal. The list is read again here rather
            // than taken from the adapter, so viewIndex only points at the right terminal while
            // this list keeps the order the refresh handler built its rows from.
            if ("0".equals(activity.openType)) {
                ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(activity);
                String version;
                String address;
                if (terminalList != null) {
                    if (terminalList.size() != 0) {
                        // This guards get(viewIndex) when the list has fewer entries than the
                        // tapped position. With size 3 and index 3 the tap falls to the else
                        // branch and only clears busy.
                        if (terminalList.size() > viewIndex) {
                            // terminalName is compared later with the terminal-type strings in
                            // TerminalListConnectHandler to choose the next screen.
                            activity.terminalName = terminalList.get(viewIndex).get("NAME");
                            // terminalSerial takes the SERIAL entry. terminalAddress and address
                            // take RemoteAddress.
                            activity.terminalSerial = terminalList.get(viewIndex).get("SERIAL");
                            // Version and IsConSvr may be null. Both are compared by calling
                            // equals on the literal, so a null value takes the default branch
                            // instead of throwing.
                            version = terminalList.get(viewIndex).get("Version");
                            String isConSvr = terminalList.get(viewIndex).get("IsConSvr");
                            activity.terminalAddress = (address = terminalList.get(viewIndex).get("RemoteAddress"));
                            String port = terminalList.get(viewIndex).get("RemotePort");
                            // Serial, address and port must all be present. If any one is missing,
                            // the tap ends without a dialog or a task.
                            if (activity.terminalSerial == null || activity.terminalAddress == null || port == null) {
                                activity.busy = false;
                                activity.listView.setPressed(false);
                            } else {
                                // The port must be all digits before it is parsed. A port of
                                // "8080" is stored as 8080 in terminalPort, while a port such as
                                // "80a" ends the tap here.
                                if (DigitChecker.isDigits(port)) {
                                    int portNumber = ErrorCodeUtil.parseIntOrMinusOne(port);
                                    activity.terminalPort = portNumber;
                                    try {
                                        // wait until the running scan has stopped
                                        if (activity.searchThread != null) {
                                            activity.searchThread.stopSearching();
                                            // Polls every 100 ms on the thread that delivered the
                                            // tap, so the click blocks until isFinished turns
                                            // true. On this path an interrupt ends the tap instead
                                            // of going on to connect.
                                            while (activity.searchThread.isFinished() != true) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    activity.busy = false;
                                                    activity.listView.setPressed(false);
                                                    return;
                                                }
                                            }
                                            activity.clearSearchThread();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Only "1.1" sets the global newVersion to true. "1.0", null
                                    // or any other string leaves it false.
                                    if ("1.0".equals(version)) {
                                        ApplicationEx.newVersion = false;
                                    } else if ("1.1".equals(version)) {
                                        ApplicationEx.newVersion = true;
                                    } else {
                                        ApplicationEx.newVersion = false;
                                    }
                                    // A null IsConSvr is handled like any value other than "0":
                                    // device command 19 runs with its answer on connectHandler.
                                    if (isConSvr != null) {
                                        if ("0".equals(isConSvr)) {
                                            // When IsConSvr is "0", the tap sends the phone's
                                            // current date and time to the terminal, and the
                                            // result arrives on timeSetHandler.
                                            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", ApplicationEx.getInstance().getProcessingText(R.string.set_device_time));
                                            final Calendar calendar = Calendar.getInstance(Locale.CHINA);
                                            calendar.setTimeInMillis(System.currentTimeMillis());
                                            final int year = calendar.get(Calendar.YEAR);
                                            // Calendar.MONTH counts from zero, hence the +1: March
                                            // is read as 2 and sent as 3.
                                            final int monthOfYear = calendar.get(Calendar.MONTH) + 1;
                                            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                                            final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                                            final int minute = calendar.get(Calendar.MINUTE);
                                            final int second = calendar.get(Calendar.SECOND);
                                            // The time set goes to the terminal saved in the
                                            // preferences, so the tapped one is saved first.
                                            SharedPreferences.Editor terminalEditor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
                                            terminalEditor.putBoolean("FamilyMode", true);
                                            terminalEditor.putString("sn", activity.terminalSerial);
                                            terminalEditor.putString("remoteAddress", address);
                                            terminalEditor.putInt("remotePort", portNumber);
                                            // commit writes synchronously, so the saved terminal
                                            // and FamilyMode are stored before the time-set task
                                            // is started on the next line.
                                            terminalEditor.commit();
                                            NetTasks.startDeviceTimeSet(progressDialog, activity.timeSetHandler, activity, "", TerminalListActivity.formatDate(year, monthOfYear, dayOfMonth), TerminalListActivity.formatTime(hourOfDay, minute, second));
                                        } else {
                                            processingText = activity.getString(R.string.search_equipment);
                                            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", processingText);
                                            // The handler, progress dialog, serial, address and
                                            // parsed port are all handed to the task. busy is left
                                            // set on this path; the listener itself does not clear
                                            // it.
                                            NetTasks.startDeviceCommand(activity.connectHandler, progressDialog, activity, 
                                                    19, activity.terminalSerial, address, portNumber);
                                        }
                                    } else {
                                        processingText = activity.getString(R.string.search_equipment);
                                        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", processingText);
                                        NetTasks.startDeviceCommand(activity.connectHandler, progressDialog, activity, 
                                                19, activity.terminalSerial, address, portNumber);
                                    }
                                } else {
                                    activity.busy = false;
                                    activity.listView.setPressed(false);
                                }
                            }
                        } else {
                            activity.busy = false;
                            activity.listView.setPressed(false);
                        }
                    } else {
                        activity.busy = false;
                        activity.listView.setPressed(false);
                    }
                } else {
                    activity.busy = false;
                    activity.listView.setPressed(false);
                }
            } else if ("1".equals(activity.openType)) {
                ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(activity);
                if (terminalList != null && terminalList.size() != 0 && terminalList.size() > viewIndex) {
                    try {
                        if (activity.searchThread != null) {
                            activity.searchThread.stopSearching();
                            while (activity.searchThread.isFinished() != true) {
                            	try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
                            }
                            activity.clearSearchThread();
                        }
                    } catch (Exception e) {
                    }
                    final String serial = terminalList.get(viewIndex).get("SERIAL");
                    final String version = terminalList.get(viewIndex).get("Version");
                    final String address = terminalList.get(viewIndex).get("RemoteAddress");
                    final String port = terminalList.get(viewIndex).get("RemotePort");
                    // Unlike openType "0", any version other than "1.0" sets newVersion to true
                    // here, including null.
                    if ("1.0".equals(version)) {
                        ApplicationEx.newVersion = false;
                    } else {
                        ApplicationEx.newVersion = true;
                    }
                    final Intent intent = new Intent();
                    intent.setClass(activity, TerminalSetActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("REMOTEADDRESS", address);
                    // The port goes as an int from parseIntOrMinusOne. openType "2" below puts the
                    // unparsed String under the same REMOTEPORT key.
                    bundle.putInt("REMOTEPORT", ErrorCodeUtil.parseIntOrMinusOne(port));
                    bundle.putSerializable("SERIALNO", serial);
                    bundle.putSerializable("VERSION", version);
                    intent.putExtras(bundle);
                    // busy stays set once the settings screen is started; nothing in this listener
                    // clears it on this path.
                    activity.startActivityForResult(intent, 0);
                } else {
                    activity.busy = false;
                    activity.listView.setPressed(false);
                }
            } else if ("2".equals(activity.openType)) {
                ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(activity);
                if (terminalList != null && terminalList.size() != 0 && terminalList.size() > viewIndex) {
                    final String serial = terminalList.get(viewIndex).get("SERIAL");
                    final String address = terminalList.get(viewIndex).get("RemoteAddress");
                    final String port = terminalList.get(viewIndex).get("RemotePort");
                    if (serial != null && address != null && port != null) {
                        SharedPreferences.Editor sharedPrefEditor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
                        sharedPrefEditor.putBoolean("FamilyMode", true);
                        // Only FamilyMode is written to the preferences; the terminal itself
                        // travels in the intent extras.
                        sharedPrefEditor.commit();
                        try {
                            if (activity.searchThread != null) {
                                activity.searchThread.stopSearching();
                                while (activity.searchThread.isFinished() != true) {
                                	try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
                                }
                                activity.clearSearchThread();
                            }
                        } catch (Exception e) {
                        }
                        final Intent intent = new Intent();
                        intent.setClass(activity, PasswordBarcodeMaintenanceActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("REMOTEADDRESS", address);
                        // REMOTEPORT is stored as a Serializable String here, so reading it with
                        // Bundle.getInt would not yield the port number.
                        bundle.putSerializable("REMOTEPORT", port);
                        bundle.putSerializable("SERIALNO", serial);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 0);
                    } else {
                        activity.busy = false;
                        activity.listView.setPressed(false);
                    }
                } else {
                    activity.busy = false;
                    activity.listView.setPressed(false);
                }
            }
        }
    }
}
