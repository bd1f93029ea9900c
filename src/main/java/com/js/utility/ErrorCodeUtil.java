/*
 * Turns numeric error and command codes into text stored in XML assets, and reports outcomes to
 * the user as toasts while counting consecutive timeouts. A lookup reads the asset, collects the
 * text of each string element with a pull parser, and matches the part after the comma against the
 * code. Code -1 means a connection timeout and increments the shared
 * ApplicationEx.networkAnomalyCounter; any other code, or a success, resets the counter to zero.
 * showError returns the user to LoginActivity once the counter reaches three. Small helpers parse
 * integers and post Handler messages.
 */
package com.js.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.vandelo_domestic.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ErrorCodeUtil {

	/**
	 * Returns -1 for null or non-numeric input, e.g. "42" gives 42 but "4x" gives -1, so a
	 * malformed code passed on to showError or getErrorMessage is reported as a timeout.
	 */
	public static int parseIntOrMinusOne(String integerString) {
		int integer = -1;
		try {
			integer = integerString==null?-1:Integer.parseInt(integerString);
		} catch (NumberFormatException e) {
			integer = -1;
		}
		return integer;
	}
	
	public static String getControlCommandText(int controlCommandId) {
		return lookupErrorText("controlcommand.xml", controlCommandId);
	}
	
	/**
	 * An empty lookup result falls back to the unknown_error text followed by the code, e.g. code
	 * 999 with no entry gives that text plus "999".
	 */
	public static String getErrorMessage(Context context, int errorCode) {
		String errorMessage = "";
		if(errorCode == -1){
			errorMessage = context.getString(R.string.http_connection_timeout);
			ApplicationEx.networkAnomalyCounter++;
		}else{
			ApplicationEx.networkAnomalyCounter = 0;
			errorMessage = lookupErrorText("errorcode.xml", errorCode);
			errorMessage = errorMessage==null?"":errorMessage;
		}
		errorMessage = errorMessage==null?context.getString(R.string.unknown_error)+String.valueOf(errorCode):errorMessage.length()>0?errorMessage:context.getString(R.string.unknown_error)+String.valueOf(errorCode);
		return errorMessage;
	}

	// 每个条目格式为 "文本,代码"
	private static String lookupErrorText(String xmlFileName, int errorCode) {
		String errorXml = ApplicationEx.getInstance().readAssetText(xmlFileName);
		ArrayList<String> errorCodeList = parseStringElements(new ByteArrayInputStream(errorXml.getBytes()));
		String errorMessage = "";
		String[] splittedStatus = null;
		for (int i = 0; i < errorCodeList.size(); i++) {
			splittedStatus = errorCodeList.get(i).split(",");
			if(splittedStatus[1].equals(String.valueOf(errorCode))){
				errorMessage = splittedStatus[0];
				break;
			}
		}
		return errorMessage;
	}

	/**
	 * Collects the text of every element named string, in any letter case and in document order;
	 * on a parse or IO error it returns whatever was gathered before the error.
	 */
	public static ArrayList<String> parseStringElements(InputStream inputStream) {
		ArrayList<String> stringElementsList = new ArrayList<String>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			String tagName = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase("string")) {
						stringElementsList.add(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}//end switch
				eventType = parser.next();
			}//end while
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringElementsList;
	}

	/**
	 * obtainMessage takes a Message from the handler's pool instead of allocating one.
	 */
	public static void sendWhat(Handler handler, final int what) {
		Message message = handler.obtainMessage(what);
		handler.sendMessage(message);
	}
	
	public static void sendMessage(Handler handler, final int what, final int arg1, final String obj) {
		Message m = new Message();
		m.what = what;
		m.arg1 = arg1;
		m.obj = obj;
		handler.sendMessage(m);
	}
	
	public static void showSuccess(Context context, final int message){
		ApplicationEx.networkAnomalyCounter = 0;
		ToastHelper.show(context, new StringBuilder(context.getString(message)).append(context.getString(R.string.success)).toString());
	}
	
	/**
	 * Uses the same mapping as getErrorMessage but shows the code in brackets, e.g. "[-1]" after
	 * the timeout text; an unknown code shows only "[code]".
	 */
	public static void showError(Context context, final int errorCode){
		String errorMessage = null;
		if(errorCode == -1){
			errorMessage = context.getString(R.string.http_connection_timeout);
			ApplicationEx.networkAnomalyCounter++;
		}else{
			ApplicationEx.networkAnomalyCounter = 0;
			errorMessage = lookupErrorText("errorcode.xml", errorCode);
			errorMessage = errorMessage==null?"":errorMessage;
		}
		
		ToastHelper.show(context, new StringBuilder(errorMessage).append("[").append(String.valueOf(errorCode)).append("]").toString());
		// 连续三次超时后返回登录界面
		if(ApplicationEx.networkAnomalyCounter>=3){
			// Reset before navigating, so counting starts again from zero after the return to
			// login.
			ApplicationEx.networkAnomalyCounter = 0;
			ApplicationEx.getInstance().startActivityClearTop(context, LoginActivity.class);
		}
	}
}
