/*
 * Builds the XML request strings the app sends, each call using a fresh XmlSerializer that writes
 * into its own StringWriter, so calls share no state. Account and params requests build a request
 * envelope inline. Device commands call writeMessageHeader, which opens message and body and sets
 * their attributes, then write a payload, then call writeMessageFooter, which closes both and ends
 * the document. The static version flag in ApplicationEx picks the params encoding and the ver
 * attribute. Any serializer failure is rethrown wrapped in RuntimeException.
 */
package com.js.xmlmessage;

import android.util.Xml;

import com.js.activity.ApplicationEx;
import com.js.utility.Base64Encoder;
import com.js.utility.Encryptor;
import com.js.weather.ApplianceStatus;
import com.js.weather.SleepSchedule;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public final class XmlRequestBuilder {

	/**
	 * Wraps str in request/body/params with fixed code, encry and reply attributes. With a null
	 * str, params is omitted and body is left empty.
	 */
	public static String buildParamsRequest(String str) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			// The second argument makes the XML declaration carry standalone="yes"; the
			// declaration must be written before the root tag.
			xmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
			xmlSerializer.startTag("", "request");
			xmlSerializer.attribute("", "code", "0");
			xmlSerializer.attribute("", "encry", "0");
			xmlSerializer.attribute("", "reply", "1");
			xmlSerializer.startTag("", "body");

			if (str != null) {
				xmlSerializer.startTag("", "params");

				// On the new version, str goes out as a CDATA section so any markup inside it
				// stays literal. Otherwise it is sent as Base64 of str's default-charset bytes,
				// written as escaped text.
				ApplicationEx.getInstance();
				if (ApplicationEx.isNewVersion()) {
					xmlSerializer.cdsect(str);
				}
				else {
					String encodedString = Base64Encoder.encode(str.getBytes());
					xmlSerializer.text(encodedString);
				}

				xmlSerializer.endTag("", "params");
			}

			xmlSerializer.endTag("", "body");

			xmlSerializer.endTag("", "request");
			// endDocument closes any open tags and flushes the serializer, so the writer holds the
			// complete document only after this call.
			xmlSerializer.endDocument();
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Unlike the other builders there is no body element and no code/encry/reply attributes.
	 * Everything rides as attributes on params, with type and linktype fixed to 0 and user fixed.
	 */
	public static String buildFeedbackRequest(String feedbackText, String email) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
			xmlSerializer.startTag("", "request");
			xmlSerializer.startTag("", "params");
			xmlSerializer.attribute("", "type", "0");
			xmlSerializer.attribute("", "content", feedbackText);
			xmlSerializer.attribute("", "user", "androidUser");
			xmlSerializer.attribute("", "linktype", "0");
			xmlSerializer.attribute("", "linkcnt", email);
			xmlSerializer.endTag("", "params");
			xmlSerializer.endTag("", "request");
			xmlSerializer.endDocument();
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Produces request/body/register with the account fields as attributes, followed by six child
	 * elements whose text is always the fixed string xxx.
	 */
	public static String buildRegisterRequest(String userName, String password, String emailId) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
			xmlSerializer.startTag("", "request");
			xmlSerializer.attribute("", "code", "0");
			xmlSerializer.attribute("", "encry", "0");
			xmlSerializer.attribute("", "reply", "1");
			xmlSerializer.startTag("", "body");
			xmlSerializer.startTag("", "register");
			// Name and password are joined by a colon before Encryptor runs; e.g. bob and pw give
			// bob:pw. String.valueOf and append turn a null argument into the text null.
			String pwdWithColon = (new StringBuilder(String.valueOf(userName))).append(":").append(password).toString();
			String encryptStr = (new Encryptor()).encrypt(pwdWithColon, "ENCRYPTION_KEY_PLACEHOLDER");
			// Attributes are added only after encrypting, which is allowed because nothing has
			// been written since startTag. They must all precede the first child tag. The device
			// attribute receives emailId.
			xmlSerializer.attribute("", "name", userName);
			xmlSerializer.attribute("", "password", encryptStr);
			xmlSerializer.attribute("", "device", emailId);
			xmlSerializer.attribute("", "model", "Lowcost");
			xmlSerializer.attribute("", "verify", "0");
			xmlSerializer.startTag("", "mobile");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "mobile");
			xmlSerializer.startTag("", "verbytes");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "verbytes");
			xmlSerializer.startTag("", "verval");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "verval");
			xmlSerializer.startTag("", "question");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "question");
			xmlSerializer.startTag("", "answer");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "answer");
			xmlSerializer.startTag("", "email");
			xmlSerializer.text("xxx");
			xmlSerializer.endTag("", "email");
			xmlSerializer.endTag("", "register");
			xmlSerializer.endTag("", "body");
			xmlSerializer.endTag("", "request");
			xmlSerializer.endDocument();
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Emits one message carrying appliance state: each non-null status value becomes its own
	 * element, btnSound is always written as 1 or 0, and a cosy_sleep element always follows. A
	 * null status throws NullPointerException before the try, unwrapped.
	 */
	public static String buildControlState(String dev, String subDev, String cmd, ApplianceStatus status, SleepSchedule sleepSchedule, boolean btnSound) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		String switchState = status.getSwitchState();
		String powerOnOff = status.getMode();
		String setTemperature = status.getTempSet();
		String wind = status.getWind();
		String wme = status.getWme();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			if (switchState != null) {
				xmlSerializer.startTag("", "switch");
				xmlSerializer.text(switchState);
				xmlSerializer.endTag("", "switch");
			}
			if (powerOnOff != null) {
				xmlSerializer.startTag("", "mode");
				xmlSerializer.text(powerOnOff);
				xmlSerializer.endTag("", "mode");
			}
			if (setTemperature != null) {
				xmlSerializer.startTag("", "temp_set");
				xmlSerializer.text(setTemperature);
				xmlSerializer.endTag("", "temp_set");
			}
			if (wind != null) {
				xmlSerializer.startTag("", "wind");
				xmlSerializer.text(wind);
				xmlSerializer.endTag("", "wind");
			}

			xmlSerializer.startTag("", "btnSound");
			String str1;
			if (btnSound)
				str1 = "1";
			else
				str1 = "0";
			xmlSerializer.text(str1);
			xmlSerializer.endTag("", "btnSound");

			if (wme != null) {
				xmlSerializer.startTag("", "wme");
				xmlSerializer.text(wme);
				xmlSerializer.endTag("", "wme");
			}
			// The inner catch only rewraps and the outer catch wraps again. A failure here, such
			// as a null sleepSchedule, therefore reaches callers as a RuntimeException whose cause
			// is another RuntimeException.
			try {
				String sleepMode = sleepSchedule.mode;
				String sleepTime = sleepSchedule.time;
				String tempSchedule1 = sleepSchedule.firstHourTemp;
				String tempSchedule2 = sleepSchedule.secondHourTemp;
				String tempSchedule3 = sleepSchedule.thirdHourTemp;
				String tempSchedule4 = sleepSchedule.fourthHourTemp;
				String tempSchedule5 = sleepSchedule.fifthHourTemp;
				String tempSchedule6 = sleepSchedule.sixthHourTemp;
				String tempSchedule7 = sleepSchedule.seventhHourTemp;
				String tempSchedule8 = sleepSchedule.eighthHourTemp;
				String tempSchedule9 = sleepSchedule.ninthHourTemp;
				String tempSchedule10 = sleepSchedule.tenthHourTemp;
				// cosy_sleep is opened even when mode is null, giving an empty element. Its mode
				// and time attributes must be set before any hour child is written, since a child
				// closes the start tag.
				xmlSerializer.startTag("", "cosy_sleep");
				if (sleepMode != null) {
					xmlSerializer.attribute("", "mode", sleepMode);
					// Mode "0" stops after the mode attribute, so cosy_sleep carries only mode.
					// Any other mode adds time and each non-null hour temperature as a child
					// element, in first-to-tenth order.
					if (!sleepMode.equals("0")) {
						if (sleepTime != null) {
							xmlSerializer.attribute("", "time", sleepTime);
						}
						if (tempSchedule1 != null) {
							xmlSerializer.startTag("", "firstHourTemp");
							xmlSerializer.text(tempSchedule1);
							xmlSerializer.endTag("", "firstHourTemp");
						}
						if (tempSchedule2 != null) {
							xmlSerializer.startTag("", "secondHourTemp");
							xmlSerializer.text(tempSchedule2);
							xmlSerializer.endTag("", "secondHourTemp");
						}
						if (tempSchedule3 != null) {
							xmlSerializer.startTag("", "thirdHourTemp");
							xmlSerializer.text(tempSchedule3);
							xmlSerializer.endTag("", "thirdHourTemp");
						}
						if (tempSchedule4 != null) {
							xmlSerializer.startTag("", "fourthHourTemp");
							xmlSerializer.text(tempSchedule4);
							xmlSerializer.endTag("", "fourthHourTemp");
						}
						if (tempSchedule5 != null) {
							xmlSerializer.startTag("", "fifthHourTemp");
							xmlSerializer.text(tempSchedule5);
							xmlSerializer.endTag("", "fifthHourTemp");
						}
						if (tempSchedule6 != null) {
							xmlSerializer.startTag("", "sixthHourTemp");
							xmlSerializer.text(tempSchedule6);
							xmlSerializer.endTag("", "sixthHourTemp");
						}
						if (tempSchedule7 != null) {
							xmlSerializer.startTag("", "seventhHourTemp");
							xmlSerializer.text(tempSchedule7);
							xmlSerializer.endTag("", "seventhHourTemp");
						}
						if (tempSchedule8 != null) {
							xmlSerializer.startTag("", "eighthHourTemp");
							xmlSerializer.text(tempSchedule8);
							xmlSerializer.endTag("", "eighthHourTemp");
						}
						if (tempSchedule9 != null) {
							xmlSerializer.startTag("", "ninethHourTemp");
							xmlSerializer.text(tempSchedule9);
							xmlSerializer.endTag("", "ninethHourTemp");
						}
						if (tempSchedule10 != null) {
							xmlSerializer.startTag("", "tenthHourTemp");
							xmlSerializer.text(tempSchedule10);
							xmlSerializer.endTag("", "tenthHourTemp");
						}
					}
				}
				xmlSerializer.endTag("", "cosy_sleep");
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * set_param carries serial, username and password as attributes, each omitted when null,
	 * inside the standard message envelope.
	 */
	public static String buildSetParamRequest(String dev, String subDev, String cmd, String serial, String username, String password) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);

			xmlSerializer.startTag("", "set_param");
			if (serial != null) {
				xmlSerializer.attribute("", "serial", serial);
			}

			if (username != null) {
				xmlSerializer.attribute("", "username", username);
			}

			if (password != null) {
				xmlSerializer.attribute("", "password", password);
			}

			xmlSerializer.endTag("", "set_param");
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();

			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * wifi_param holds the network settings as attributes, each skipped when null, then optional
	 * content text. All attributes have to be written before the text, because emitting content
	 * closes the start tag.
	 */
	public static String buildWifiParamRequest(String dev, String subDev, String cmd, String content, String name, String quality, String security, String passwd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			xmlSerializer.startTag("", "wifi_param");

			if (name != null) {
				xmlSerializer.attribute("", "name", name);
			}

			if (quality != null) {
				xmlSerializer.attribute("", "quality", quality);
			}

			if (security != null) {
				xmlSerializer.attribute("", "security", security);
			}

			if (passwd != null) {
				xmlSerializer.attribute("", "passwd", passwd);
			}

			if (passwd != null) {
				try {
					xmlSerializer.attribute("", "hexpwd", Base64Encoder.encode(passwd.getBytes()));
				}
				catch (Exception ex) {
					xmlSerializer.attribute("", "hexpwd", passwd);
				}
			}

			if (content != null) {
				xmlSerializer.text(content);
			}

			xmlSerializer.endTag("", "wifi_param");
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();

			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * dev_time gets one attribute per non-null date or time part, copied as given with no range
	 * checks. An omitted part is simply absent.
	 */
	public static String buildDevTimeRequest(String dev, String subDev, String cmd, String year, String month, String day, String hour, String minute, String second) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			xmlSerializer.startTag("", "dev_time");
			if (year != null) {
				xmlSerializer.attribute("", "year", year);
			}

			if (month != null) {
				xmlSerializer.attribute("", "month", month);
			}

			if (day != null) {
				xmlSerializer.attribute("", "day", day);
			}

			if (hour != null) {
				xmlSerializer.attribute("", "hour", hour);
			}

			if (minute != null) {
				xmlSerializer.attribute("", "minute", minute);
			}

			if (second != null) {
				xmlSerializer.attribute("", "second", second);
			}

			xmlSerializer.endTag("", "dev_time");
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Each entry must be a Map whose on_hour, on_minute, off_hour and off_minute values are
	 * Strings. Entry m becomes an element named week followed by m; e.g. a three-entry list yields
	 * week0, week1, week2. A null list or a wrong type throws and is rethrown as RuntimeException,
	 * and an empty list leaves body empty.
	 */
	public static String buildWeekScheduleRequest(String dev, String subDev, String cmd, List weekList) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			Map weekItem;
			String onotime;
			String onminute;
			String offhour;
			String offminute;
			for (int m = 0; m < weekList.size(); m++) {
				weekItem = (Map) weekList.get(m);
				onotime = (String) weekItem.get("on_hour");
				onminute = (String) weekItem.get("on_minute");
				offhour = (String) weekItem.get("off_hour");
				offminute = (String) weekItem.get("off_minute");
				xmlSerializer.startTag("", (new StringBuilder("week")).append(String.valueOf(m)).toString());
				if (onotime != null) {
					xmlSerializer.attribute("", "on_hour", onotime);
				}
				if (onminute != null) {
					xmlSerializer.attribute("", "on_minute", onminute);
				}
				if (offhour != null) {
					xmlSerializer.attribute("", "off_hour", offhour);
				}
				if (offminute != null) {
					xmlSerializer.attribute("", "off_minute", offminute);
				}
				// The closing name is rebuilt from the same m so it matches the start tag, as
				// endTag requires.
				xmlSerializer.endTag("", (new StringBuilder("week")).append(String.valueOf(m)).toString());
			}
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Closes body, then message, the reverse of the order writeMessageHeader opened them, then
	 * ends the document, which also flushes output. It must follow writeMessageHeader on the same
	 * serializer.
	 */
	private static void writeMessageFooter(XmlSerializer xmlSerializer) {
		try {
			xmlSerializer.endTag("", "body");
			xmlSerializer.endTag("", "message");
			xmlSerializer.endDocument();
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Writes the declaration, opens message and body and fills in their attributes, leaving both
	 * open so the caller can add payload under body before writeMessageFooter. ver reads
	 * ApplicationEx.newVersion directly: 1.1 when set, 1.0 otherwise. type and sub_type are fixed,
	 * and dev, sub_dev and cmd are left out when null.
	 */
	private static void writeMessageHeader(XmlSerializer xmlSerializer, String dev, String subDev, String cmd) {
		try {
			xmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		try {
			xmlSerializer.startTag("", "message");
			if (ApplicationEx.newVersion) {
				xmlSerializer.attribute("", "ver", "1.1");
			}
			else {
				xmlSerializer.attribute("", "ver", "1.0");
			}
			xmlSerializer.attribute("", "type", "1");
			xmlSerializer.attribute("", "sub_type", "1");
			{
				// mills stamps the current wall-clock milliseconds, so two builds with equal
				// arguments still produce different strings.
				long l = System.currentTimeMillis();
				xmlSerializer.attribute("", "mills", String.valueOf(l));
			}
			if (dev != null) {
				xmlSerializer.attribute("", "dev", dev);
			}

			if (subDev != null) {
				xmlSerializer.attribute("", "sub_dev", subDev);
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}

		try {
			xmlSerializer.startTag("", "body");
			if (cmd != null) {
				xmlSerializer.attribute("", "cmd", cmd);
			}

			// Every message body is marked NORMAL and SET, including the envelope-only builders.
			xmlSerializer.attribute("", "type", "NORMAL");
			xmlSerializer.attribute("", "action", "SET");
			return;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Sends only the envelope. buildQueryRequest, buildStatusRequest and buildResetRequest build
	 * the same structure and differ only by the dev, subDev and cmd values passed.
	 */
	public static String buildPingRequest(String dev, String subDev, String cmd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * uart_cmd is always present; with a null uartCmd it is written empty.
	 */
	public static String buildUartRequest(String dev, String subDev, String cmd, String uartCmd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			xmlSerializer.startTag("", "uart_cmd");
			if (uartCmd != null) {
				xmlSerializer.text(uartCmd);
			}
			xmlSerializer.endTag("", "uart_cmd");
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Each non-null device field becomes a text element under body. With all three null, the
	 * output matches buildPingRequest.
	 */
	public static String buildDeviceInfoRequest(String dev, String subDev, String cmd, String devCode, String devName, String devType) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			if (devCode != null) {
				xmlSerializer.startTag("", "dev_code");
				xmlSerializer.text(devCode);
				xmlSerializer.endTag("", "dev_code");
			}

			if (devName != null) {
				xmlSerializer.startTag("", "dev_name");
				xmlSerializer.text(devName);
				xmlSerializer.endTag("", "dev_name");
			}

			if (devType != null) {
				xmlSerializer.startTag("", "dev_type");
				xmlSerializer.text(devType);
				xmlSerializer.endTag("", "dev_type");
			}

			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Same set_param layout as buildSetParamRequest, but cmd is fixed to CMD_SET_PASSWORD and only
	 * the password attribute is written.
	 */
	public static String buildSetPasswordRequest(String dev, String subDev, String password) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, "CMD_SET_PASSWORD");
			xmlSerializer.startTag("", "set_param");

			if (password != null) {
				xmlSerializer.attribute("", "password", password);
			}

			xmlSerializer.endTag("", "set_param");
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String buildQueryRequest(String dev, String subDev, String cmd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String buildStatusRequest(String dev, String subDev, String cmd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Produces the same envelope-only output as the other cmd-only builders; only the cmd value
	 * the caller passes distinguishes it.
	 */
	public static String buildResetRequest(String dev, String subDev, String cmd) {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();

		try {
			xmlSerializer.setOutput(stringWriter);
			writeMessageHeader(xmlSerializer, dev, subDev, cmd);
			writeMessageFooter(xmlSerializer);
			String xmlStr = stringWriter.toString();
			return xmlStr;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
