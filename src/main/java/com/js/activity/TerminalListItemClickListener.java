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

/**
 * Handles a tap on a terminal row. operateCode "0" connects to the terminal, "1" opens
 * TerminalSetActivity, "2" opens PasswordBarcodeMaintenanceActivity. Any other code does nothing.
 */
final class TerminalListItemClickListener implements AdapterView.OnItemClickListener { 
    private final TerminalListActivity fListener;
    TerminalListItemClickListener(TerminalListActivity paramTerminalListActivity) {
        fListener = paramTerminalListActivity;
    }
    @Override
    public final void onItemClick(AdapterView<?> viewGroup, View view, final int viewIndex, long viewId) {
        // resumed works as a busy flag, so taps are ignored while it is true. Every exit that
        // starts no task or screen clears it again and unpresses the list.
        if (!fListener.resumed) {
            fListener.resumed = true;
            fListener.listView.setPressed(true);
            String processingText;
            if ("0".equals(fListener.openType)) {
                // Rows are read from ApplicationEx's list, not the adapter, so the tapped index is
                // checked against that list's current size.
                ArrayList<HashMap<String, String>> localArrayList = ApplicationEx.getTerminalList(fListener);
                String version;
                String irvPort;
                if (localArrayList != null) {
                    if (localArrayList.size() != 0) {
                        if (localArrayList.size() > viewIndex) {
                            // networkName is compared later with the terminal-type strings in
                            // TerminalListMessageHandler to choose the next screen.
                            fListener.networkName = localArrayList.get(viewIndex).get("NAME");
                            // pendingPassword takes the SERIAL entry. pendingSerial and irvPort
                            // take RemoteAddress.
                            fListener.pendingPassword = localArrayList.get(viewIndex).get("SERIAL");
                            version = localArrayList.get(viewIndex).get("Version");
                            String IsConSvr = localArrayList.get(viewIndex).get("IsConSvr");
                            fListener.pendingSerial = (irvPort = localArrayList.get(viewIndex).get("RemoteAddress"));
                            String irvPort2 = localArrayList.get(viewIndex).get("RemotePort");
                            // NAME, Version and IsConSvr may be null. SERIAL, RemoteAddress and
                            // RemotePort may not.
                            if (fListener.pendingPassword == null || fListener.pendingSerial == null || irvPort2 == null) {
                                fListener.resumed = false;
                                fListener.listView.setPressed(false);
                            } else {
                                // A port that fails DigitChecker.isDigits drops the tap.
                                if (DigitChecker.isDigits(irvPort2)) {
                                    int irvPortNumber = ErrorCodeUtil.parseIntOrMinusOne(irvPort2);
                                    fListener.scanCount = irvPortNumber;
                                    try {
                                        // wait until the running scan has stopped
                                        if (fListener.searchThread != null) {
                                            fListener.searchThread.stopSearching();
                                            // Polls every 100 ms, and this blocks the calling
                                            // thread until the scan reports stopped. An interrupt
                                            // abandons the tap and clears the busy flag.
                                            while (fListener.searchThread.isFinished() != true) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    fListener.resumed = false;
                                                    fListener.listView.setPressed(false);
                                                    return;
                                                }
                                            }
                                            // The scan task is released only after it reports
                                            // stopped. Exceptions from stopping are swallowed, and
                                            // the connect still goes ahead.
                                            fListener.clearSearchThread();
                                        }
                                    } catch (Exception localException14) {
                                    }
                                    // Only version "1.1" counts as new here. "1.0", null and any
                                    // other value count as old.
                                    if ("1.0".equals(version)) {
                                        ApplicationEx.newVersion = false;
                                    } else if ("1.1".equals(version)) {
                                        ApplicationEx.newVersion = true;
                                    } else {
                                        ApplicationEx.newVersion = false;
                                    }
                                    // IsConSvr "0" sends the phone's current date and time to the
                                    // device. Any other value, or none, sends command 19 to the
                                    // stored address and port.
                                    if (IsConSvr != null) {
                                        if ("0".equals(IsConSvr)) {
                                            final ProgressDialog progressDialog = ProgressDialog.show(fListener, "", ApplicationEx.getInstance().getProcessingText(R.string.set_device_time));
                                            // The locale sets calendar rules, not the time zone,
                                            // so fields are in the device's default zone.
                                            final Calendar localCalendar2 = Calendar.getInstance(Locale.CHINA);
                                            localCalendar2.setTimeInMillis(System.currentTimeMillis());
                                            final int year = localCalendar2.get(Calendar.YEAR);
                                            // Calendar.MONTH is zero-based, so March reads 2 and
                                            // is sent as 3.
                                            final int monthOfYear = localCalendar2.get(Calendar.MONTH) + 1;
                                            final int dayOfMonth = localCalendar2.get(Calendar.DAY_OF_MONTH);
                                            final int hourOfDay = localCalendar2.get(Calendar.HOUR_OF_DAY);
                                            final int minute = localCalendar2.get(Calendar.MINUTE);
                                            final int second = localCalendar2.get(Calendar.SECOND);
                                            // The time set goes to the terminal saved in the
                                            // preferences, so the tapped one is saved first.
                                            SharedPreferences.Editor terminalEditor = fListener.getSharedPreferences(fListener.getPackageName(), Context.MODE_PRIVATE).edit();
                                            terminalEditor.putBoolean("FamilyMode", true);
                                            terminalEditor.putString("sn", fListener.pendingPassword);
                                            terminalEditor.putString("remoteAddress", irvPort);
                                            terminalEditor.putInt("remotePort", irvPortNumber);
                                            terminalEditor.commit();
                                            NetTasks.startDeviceTimeSet(progressDialog, fListener.scanHandler, fListener, "", TerminalListActivity.formatDate(year, monthOfYear, dayOfMonth), TerminalListActivity.formatTime(hourOfDay, minute, second));
                                        } else {
                                            processingText = fListener.getString(R.string.search_equipment);
                                            final ProgressDialog progressDialog = ProgressDialog.show(fListener, "", processingText);
                                            NetTasks.startDeviceCommand(fListener.progressHandler, progressDialog, fListener, 
                                                    19, fListener.pendingPassword, irvPort, irvPortNumber);
                                        }
                                    } else {
                                        processingText = fListener.getString(R.string.search_equipment);
                                        final ProgressDialog progressDialog = ProgressDialog.show(fListener, "", processingText);
                                        NetTasks.startDeviceCommand(fListener.progressHandler, progressDialog, fListener, 
                                                19, fListener.pendingPassword, irvPort, irvPortNumber);
                                    }
                                } else {
                                    fListener.resumed = false;
                                    fListener.listView.setPressed(false);
                                }
                            }
                        } else {
                            fListener.resumed = false;
                            fListener.listView.setPressed(false);
                        }
                    } else {
                        fListener.resumed = false;
                        fListener.listView.setPressed(false);
                    }
                } else {
                    fListener.resumed = false;
                    fListener.listView.setPressed(false);
                }
            } else if ("1".equals(fListener.openType)) {
                ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(fListener);
                if (terminalList != null && terminalList.size() != 0 && terminalList.size() > viewIndex) {
                    try {
                        if (fListener.searchThread != null) {
                            fListener.searchThread.stopSearching();
                            // Here an interrupt is only logged, and the loop keeps waiting for the
                            // scan to stop.
                            while (fListener.searchThread.isFinished() != true) {
                            	try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
                            }
                            fListener.clearSearchThread();
                        }
                    } catch (Exception localException9) {
                    }
                    final String str8 = terminalList.get(viewIndex).get("SERIAL");
                    final String str10 = terminalList.get(viewIndex).get("Version");
                    final String str3 = terminalList.get(viewIndex).get("RemoteAddress");
                    final String str4 = terminalList.get(viewIndex).get("RemotePort");
                    // Here any version except "1.0", including null, counts as new.
                    if ("1.0".equals(str10)) {
                        ApplicationEx.newVersion = false;
                    } else {
                        ApplicationEx.newVersion = true;
                    }
                    final Intent localIntent = new Intent();
                    localIntent.setClass(fListener, TerminalSetActivity.class);
                    final Bundle localBundle = new Bundle();
                    localBundle.putSerializable("REMOTEADDRESS", str3);
                    // The port is not digit-checked in this branch. The int comes from
                    // ErrorCodeUtil.parseIntOrMinusOne.
                    localBundle.putInt("REMOTEPORT", ErrorCodeUtil.parseIntOrMinusOne(str4));
                    localBundle.putSerializable("SERIALNO", str8);
                    localBundle.putSerializable("VERSION", str10);
                    localIntent.putExtras(localBundle);
                    fListener.startActivityForResult(localIntent, 0);
                } else {
                    fListener.resumed = false;
                    fListener.listView.setPressed(false);
                }
            } else if ("2".equals(fListener.openType)) {
                ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(fListener);
                if (terminalList != null && terminalList.size() != 0 && terminalList.size() > viewIndex) {
                    final String str8 = terminalList.get(viewIndex).get("SERIAL");
                    final String str3 = terminalList.get(viewIndex).get("RemoteAddress");
                    final String str4 = terminalList.get(viewIndex).get("RemotePort");
                    // Serial, address and port must all be present before FamilyMode is written or
                    // the scan is stopped.
                    if (str8 != null && str3 != null && str4 != null) {
                        SharedPreferences.Editor sharedPrefEditor = fListener.getSharedPreferences(fListener.getPackageName(), Context.MODE_PRIVATE).edit();
                        sharedPrefEditor.putBoolean("FamilyMode", true);
                        sharedPrefEditor.commit();
                        try {
                            if (fListener.searchThread != null) {
                                fListener.searchThread.stopSearching();
                                while (fListener.searchThread.isFinished() != true) {
                                	try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
                                }
                                fListener.clearSearchThread();
                            }
                        } catch (Exception localException10) {
                        }
                        final Intent localIntent = new Intent();
                        localIntent.setClass(fListener, PasswordBarcodeMaintenanceActivity.class);
                        final Bundle localBundle = new Bundle();
                        localBundle.putSerializable("REMOTEADDRESS", str3);
                        // REMOTEPORT goes as a String here, unlike the int sent to
                        // TerminalSetActivity.
                        localBundle.putSerializable("REMOTEPORT", str4);
                        localBundle.putSerializable("SERIALNO", str8);
                        localIntent.putExtras(localBundle);
                        fListener.startActivityForResult(localIntent, 0);
                    } else {
                        fListener.resumed = false;
                        fListener.listView.setPressed(false);
                    }
                } else {
                    fListener.resumed = false;
                    fListener.listView.setPressed(false);
                }
            }
        }
    }
}
