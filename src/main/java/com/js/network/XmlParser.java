/*
 * Turns XML reply strings into result objects. Each typed parse method builds a fresh result and a
 * SAX content handler, then calls parseXml to run the string through a namespace-aware SAX reader
 * into that handler. It then copies the handler's getResult() values into the result's setters.
 * parseXml turns every failure into a RuntimeException. Except in parseList and parseSummary, the
 * caller catches it, prints the stack trace and puts "102" into the result's code setter. The
 * class has no fields, and each call creates its own factory, reader, handler and result, so calls
 * share no state.
 */
package com.js.network;

import com.js.weather.DevStatus1Document;
import com.js.weather.DevStatus1;
import com.js.weather.AirConditionerResponse;
import com.js.weather.ApplianceMessage;
import com.js.weather.ApplianceStatus;
import com.js.weather.CommandResponse;
import com.js.weather.DevStatus3Document;
import com.js.weather.DevStatus3;
import com.js.weather.ScanReplyDocument;
import com.js.weather.DetailResult;
import com.js.weather.DeviceMessage;
import com.js.weather.DeviceMessageHandler;
import com.js.weather.DevStatus2;
import com.js.weather.DeviceStatusDocument;
import com.js.weather.ListHandler;
import com.js.weather.DeviceTimeDocument;
import com.js.weather.MessageResult;
import com.js.weather.RunTimeDocument;
import com.js.weather.RunTimeResult;
import com.js.weather.ParsedSpeechCommand;
import com.js.weather.CommandResponseDocument;
import com.js.weather.QueryMessage;
import com.js.weather.ApplianceListDocument;
import com.js.weather.OnlineStatusDocument;
import com.js.weather.ResponseDocument;
import com.js.weather.ResponseResult;
import com.js.weather.DevStatus2Document;
import com.js.weather.SummaryDocument;
import com.js.weather.RunPowerDocument;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * All members are static and no call keeps anything between calls, so the class is used without
 * instances.
 */
public final class XmlParser {

	/**
	 * Parses with a ListHandler and returns its provinces field as a raw List. A failure is only
	 * printed, so the caller gets whatever that field holds once parsing stopped, with no error
	 * marker.
	 */
	public static List parseList(String xmlStr) {
		ListHandler handler = new ListHandler();

		try {
			// Unlike the other callers, this one gets back no code on failure: the catch below
			// only prints.
			parseXml(handler, xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This return is reached on both success and failure, because the catch block does not
		// return or rethrow.
		return handler.provinces;
	}

	/**
	 * Each value of document.getResult() is copied into the setter of the same field.
	 * document.getResult() is read again for every field.
	 */
	private static void copyFields(ApplianceStatus handler, DeviceStatusDocument document) {
		handler.setMessageSubType(document.getResult().getMessageSubType());
		handler.setDev(document.getResult().getDev());
		handler.setSubDev(document.getResult().getSubDev());
		handler.setCmd(document.getResult().getCmd());
		handler.setBodyType(document.getResult().getBodyType());
		handler.setAction(document.getResult().getAction());
		handler.setTimer(document.getResult().getTimer());
		handler.setTimerHour(document.getResult().getTimerHour());
		handler.setTimerMinute(document.getResult().getTimerMinute());
		handler.setTimerType(document.getResult().getTimerType());
		handler.setTimerSubType(document.getResult().getTimerSubType());
		handler.setTimerOn(document.getResult().getTimerOn());
		handler.setTimerOnHour(document.getResult().getTimerOnHour());
		handler.setTimerOnMinute(document.getResult().getTimerOnMinute());
		handler.setTimerOnSubType(document.getResult().getTimerOnSubType());
		handler.setTimerOff(document.getResult().getTimerOff());
		handler.setTimerOffHour(document.getResult().getTimerOffHour());
		handler.setTimerOffMinute(document.getResult().getTimerOffMinute());
		handler.setTimerOffSubType(document.getResult().getTimerOffSubType());
		handler.setSwitchPower(document.getResult().getSwitch());
		handler.setMode(document.getResult().getMode());
		handler.setTempSet(document.getResult().getTempSet());
		handler.setTempIn(document.getResult().getTempIn());
		handler.setTempOut(document.getResult().getTempOut());
		handler.setWind(document.getResult().getWind());
		handler.setFaultCode(document.getResult().getFaultCode());
		handler.setCosySleepMode(document.getResult().getCosySleepMode());
		handler.setSleepRunTimeHour(document.getResult().getSleepRunTimeHour());
		handler.setCode(document.getResult().getCode());
		handler.setCodeInfo(document.getResult().getCodeInfo());
		handler.setSleepFunc(document.getResult().getSleepFunc());
		handler.setTurboState(document.getResult().getTurboState());
		handler.setTempMode(document.getResult().getTempMode());
		handler.setDevFailure(document.getResult().getDevFailure());
		handler.setSleepRunTimeMinute(document.getResult().getSleepRunTimeMinute());
		handler.setSleepRunTimeSecond(document.getResult().getSleepRunTimeSecond());
		handler.setIsStop(document.getResult().getIsStop());
		handler.setUartCmd(document.getResult().getUartCmd());
		handler.setWme(document.getResult().getWme());
		handler.setMessageType(document.getResult().getMessageType());
		handler.setVer(document.getResult().getVer());
	}

	/**
	 * Every exception, including one from malformed or null input, reaches the caller as an
	 * unchecked exception, so the callers' catch blocks set their "102" codes.
	 */
	public static void parseXml(ContentHandler handler, String xmlStr) {
		// A new factory and parser are made on every call, so handlers from concurrent calls never
		// share a reader.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// handlers match on localName, which a parser fills only when namespace-aware
		factory.setNamespaceAware(true);
		try {
			// Parser setup errors, such as a ParserConfigurationException, fall into the same
			// catch as parse errors, so callers see them as the same "102" failure.
			SAXParser xmlParser = factory.newSAXParser();
			XMLReader reader = xmlParser.getXMLReader();
			// refuse to resolve external entities where the parser supports it
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features; keep its defaults
			}
			// The handler must be registered before parse. With no content handler, a SAX reader
			// reports events to nobody, and getResult() would see an empty handler.
			reader.setContentHandler(handler);
			// Writes a fixed line to standard output before every parse, once per call.
			System.out.println("开始解析文件");
			// The string is read as characters through a StringReader, so an encoding named in the
			// XML declaration does not change how the text is decoded.
			reader.parse(new InputSource(new StringReader(xmlStr)));
		} catch (Exception ex) {
			// Wrapping keeps the signature free of checked exceptions. Callers catch Exception,
			// which includes this RuntimeException.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Puts the reply's response result into setResult, or "102" if parsing or reading the result
	 * fails. For example, a null string makes StringReader throw inside parseXml, and the caller
	 * returns a result holding "102".
	 */
	public static ResponseResult parseResult(String xmlStr) {
		ResponseResult result = new ResponseResult();
		ResponseDocument document = new ResponseDocument();

		try {
			parseXml(document, xmlStr);
			// If getResult() returns null, this call throws NullPointerException, which the catch
			// below turns into "102" like a parse error.
			result.setResult(document.getResult().getResponseResult());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.setResult("102");
		}
		return result;
	}

	/**
	 * On failure nothing records the error: the returned commands object keeps only the setters
	 * that ran before the exception.
	 */
	public static ParsedSpeechCommand parseSummary(String xmlStr) {
		ParsedSpeechCommand commands = new ParsedSpeechCommand();
		SummaryDocument document = new SummaryDocument();

		try {
			parseXml(document, xmlStr);

			// The values are read from getResult() one by one, so a null result fails on this
			// first read and leaves every setter unset.
			commands.setType(document.getResult().getSummaryType());
			commands.setOrder(document.getResult().getOrder());
			commands.setOperation(document.getResult().getOperation());
			commands.setWindSpeed(document.getResult().getWindSpeed());
			commands.setFocus(document.getResult().getSummaryType());
			commands.setMode(document.getResult().getMode());
			commands.setTemperature(document.getResult().getTemperature());
			commands.setRawText(document.getResult().getRawtext());
			commands.setSwing(document.getResult().getSwing());
			commands.setSleep(document.getResult().getSleep());
			commands.setTimer(document.getResult().getTimer());

			commands.setLight(document.getResult().getLight());
			commands.setConfidence(document.getResult().getConfidence());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return commands;
	}

	/**
	 * On success the reply's own code reaches setCode. On failure "102" replaces whatever code was
	 * set before the exception.
	 */
	public static CommandResponse parseCommandResponse(String xmlStr) {
		CommandResponse response = new CommandResponse();
		CommandResponseDocument document = new CommandResponseDocument();

		try {
			parseXml(document, xmlStr);
			response.setVer(document.getResult().getVer());
			response.setMessageType(document.getResult().getMessageType());
			response.setMessageSubType(document.getResult().getMessageSubType());
			response.setDev(document.getResult().getDev());
			response.setSubDev(document.getResult().getSubDev());
			response.setCmd(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());
			// The reply's have value is stored through setCheckResult, and the code, channel and
			// result fields follow under their own setter names.
			response.setCheckResult(document.getResult().getHave());
			response.setDevChn(document.getResult().getDevChn());

			response.setCode(document.getResult().getCode());
			response.setCodeInfo(document.getResult().getCodeInfo());
			response.setDefaultChannel(document.getResult().getDefaultChn());
			response.setDeviceCode(document.getResult().getDevCode());
			response.setWeekTimingResult(document.getResult().getWeektimingResult());
			response.setUartResult(document.getResult().getUartResult());
			response.setSysCommandResult(document.getResult().getSysResult());
			response.setData(document.getResult().getData());
		} catch (Exception ex) {
			ex.printStackTrace();
			response.setCode("102");
		}
		return response;
	}

	/**
	 * A null or empty string returns a blank response with no "102", unlike a failed parse. For
	 * example, parseRunPower("") returns at once, while parseRunPower("<x") reaches the catch and
	 * sets "102".
	 */
	public static AirConditionerResponse parseRunPower(String xmlStr) {
		AirConditionerResponse response = new AirConditionerResponse();
		if (xmlStr == null || "".equals(xmlStr))
			return response;

		RunPowerDocument document = new RunPowerDocument();
		try {
			parseXml(document, xmlStr);
			// The eight header fields from ver through action are copied in the same order here as
			// in the other typed parsers.
			response.setVer(document.getResult().getVer());
			response.setMessageType(document.getResult().getMessageType());
			response.setMessageSubType(document.getResult().getMessageSubType());
			response.setDev(document.getResult().getDev());
			response.setSubDev(document.getResult().getSubDev());
			response.setCmd(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());

			// The reply's code is not copied: setErrorCode is written only with "102" on failure.
			response.setExcessPower(document.getResult().getExcessPower());

			// The used, total and target power values pass through unchanged after the excess
			// power value.
			response.setUsedPower(document.getResult().getUsedPower());
			response.setTotalPower(document.getResult().getTotalPower());
			response.setTargetPower(document.getResult().getTargetPower());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.setErrorCode("102");
		}
		return response;
	}

	/**
	 * Builds a runtime result from power-on time, total screen time and this run's time. Each is
	 * split into day, hour, minute and second getters.
	 */
	public static RunTimeResult parseRunTime(String xmlStr) {
		RunTimeResult response = new RunTimeResult();

		// A length of zero or less can only mean the empty string here, so this guard matches the
		// "".equals check in parseRunPower.
		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		RunTimeDocument document = new RunTimeDocument();
		try {
			parseXml(document, xmlStr);
			response.setVer(document.getResult().getVer());
			response.setMessageType(document.getResult().getMessageType());
			response.setMessageSubType(document.getResult().getMessageSubType());
			response.setDev(document.getResult().getDev());
			response.setSubDev(document.getResult().getSubDev());
			response.setCmd(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());

			// As in parseRunPower, setErrorCode is reserved for the failure code.
			response.setPowerOnDays(document.getResult().getPowerOnTimeDay());

			response.setPowerOnHours(document.getResult().getPowerOnTimeHour());
			response.setPowerOnMinutes(document.getResult().getPowerOnTimeMin());
			response.setPowerOnSeconds(document.getResult().getPowerOnTimeSec());

			// Screen-time-used getters feed the total runtime setters, and the runtime-this
			// getters feed the this-runtime setters.
			response.setTotalRuntimeDays(document.getResult().getScreenTimeUsedDay());

			response.setTotalRuntimeHours(document.getResult().getScreenTimeUsedHour());

			response.setTotalRuntimeMinutes(document.getResult().getScreenTimeUsedMin());

			response.setTotalRuntimeSeconds(document.getResult().getScreenTimeUsedSec());
			response.setThisRuntimeDays(document.getResult().getRuntimeThisDay());

			response.setThisRuntimeHours(document.getResult().getRuntimeThisHour());

			response.setThisRuntimeMinutes(document.getResult().getRuntimeThisMin());

			response.setThisRuntimeSeconds(document.getResult().getRuntimeThisSec());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.setErrorCode("102");
		}
		return response;
	}

	/**
	 * Returns a blank DevStatus1 for null or empty input. Otherwise it fills indoor values from a
	 * DevStatus1Document, and sets "102" only when parsing or copying throws.
	 */
	public static DevStatus1 parseDevStatus1(String xmlStr) {
		DevStatus1 response = new DevStatus1();

		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		DevStatus1Document document = new DevStatus1Document();
		try {
			parseXml(document, xmlStr);
			response.setIndoorTemp(document.getResult().getVer());
			response.setIndoorCoilTemp(document.getResult().getMessageType());
			response.setSetTemp(document.getResult().getMessageSubType());
			response.setRunMode(document.getResult().getDev());
			response.setIndoorFan(document.getResult().getSubDev());
			response.setSwingUpDown(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());

			response.setIndoorTemp(document.getResult().getIndoorTemp());
			response.setIndoorCoilTemp(document.getResult().getIndoorCoilTemp());
			response.setSetTemp(document.getResult().getSetTemp());
			response.setRunMode(document.getResult().getRunMode());
			response.setIndoorFan(document.getResult().getIndoorFan());
			response.setSwingUpDown(document.getResult().getSwingUd());
			response.setSwingLeftRight(document.getResult().getSwingLr());
			// Electric heat, sleep, health and display are copied last. An exception in any
			// earlier setter leaves them unset while the error code becomes "102".
			response.setElectricHeat(document.getResult().getElectricHeat());
			response.setSleep(document.getResult().getSleep());
			response.setHealth(document.getResult().getHealth());
			response.setDisplay(document.getResult().getDisplay());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.setErrorCode("102");
		}
		return response;
	}

	/**
	 * Returns a blank DevStatus2 for null or empty input. Otherwise it copies the header fields
	 * and the outdoor unit readings: temperatures, compressor frequency, fan, valves, current,
	 * voltage, defrost and oil return.
	 */
	public static DevStatus2 parseDevStatus2(String xmlStr) {
		DevStatus2 response = new DevStatus2();
		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		DevStatus2Document document = new DevStatus2Document();
		try {
			parseXml(document, xmlStr);
			response.setVer(document.getResult().getVer());
			response.setMessageType(document.getResult().getMessageType());
			response.setMessageSubType(document.getResult().getMessageSubType());
			response.setDev(document.getResult().getDev());
			response.setSubDev(document.getResult().getSubDev());
			response.setCmd(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());

			response.setOutdoorTemp(document.getResult().getOutdoorTemp());

			response.setOutdoorCoilTemp(document.getResult().getOutdoorCoilTemp());
			response.setExhaustTemp(document.getResult().getExhaustTemp());
			// The getter for compressor frequency differs in name from the setter, so a renamed
			// document field has to be changed on both sides of this line.
			response.setCompressorFrequency(document.getResult().getCompressorFreq());

			response.setOutdoorFan(document.getResult().getOutdoorFan());
			response.setFourWayValve(document.getResult().getFourWayValve());
			response.setExpansionValve(document.getResult().getExpansionValve());
			response.setCurrent(document.getResult().getCurrent());
			response.setVoltage(document.getResult().getVoltage());
			response.setDefrost(document.getResult().getDefrost());
			response.setOilReturn(document.getResult().getOilReturn());
		} catch (Exception ex) {
			ex.printStackTrace();
			response.setErrorCode("102");
		}
		return response;
	}

	/**
	 * Returns a blank DevStatus3 for null or empty input. Otherwise it copies the indoor and
	 * outdoor fault values and the protection flags from a DevStatus3Document, and sets "102" on
	 * any exception.
	 */
	public static DevStatus3 parseDevStatus3(String xmlStr) {
		DevStatus3 result = new DevStatus3();

		if (xmlStr == null || xmlStr.length() <= 0)
			return result;

		DevStatus3Document document = new DevStatus3Document();
		try {
			parseXml(document, xmlStr);
			result.setCommunicationFault(document.getResult().getVer());
			result.setSensorFault(document.getResult().getMessageType());
			result.setHighPressureProtection(document.getResult().getMessageSubType());
			result.setLowPressureProtection(document.getResult().getDev());
			result.setOvercurrentProtection(document.getResult().getSubDev());
			result.setOverheatProtection(document.getResult().getCmd());
			result.setFreezeProtection(document.getResult().getBodyType());
			result.setAction(document.getResult().getAction());

			// Indoor and outdoor fault values have no setter among the earlier calls, so each is
			// written only once.
			result.setIndoorFault(document.getResult().getIndoorFault());

			result.setOutdoorFault(document.getResult().getOutdoorFault());

			result.setCommunicationFault(document.getResult().getCommFault());
			result.setSensorFault(document.getResult().getSensorFault());
			result.setHighPressureProtection(document.getResult().getHighPressure());
			result.setLowPressureProtection(document.getResult().getLowPressure());
			result.setOvercurrentProtection(document.getResult().getOvercurrent());
			result.setOverheatProtection(document.getResult().getOverheat());
			result.setFreezeProtection(document.getResult().getFreeze());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.setErrorCode("102");
		}
		return result;
	}

	/**
	 * Device time arrives as six separate parts, year through second. Each is passed to its setter
	 * as returned, with no range check or combining into a single date value.
	 */
	public static MessageResult parseDeviceTime(String xmlStr) {
		MessageResult response = new MessageResult();
		// Unlike the other early-return parsers, this one copies the reply's code into setErrorCode on
		// success. So on failure, "102" overwrites a parsed value.
		if (xmlStr == null || "".equals(xmlStr))
			return response;

		DeviceTimeDocument document = new DeviceTimeDocument();

		try {
			parseXml(document, xmlStr);

			response.setVer(document.getResult().getVer());
			response.setMessageType(document.getResult().getMessageType());
			response.setMessageSubType(document.getResult().getMessageSubType());
			response.setDev(document.getResult().getDev());
			response.setSubDev(document.getResult().getSubDev());
			response.setCmd(document.getResult().getCmd());
			response.setBodyType(document.getResult().getBodyType());
			response.setAction(document.getResult().getAction());
			response.setErrorCode(document.getResult().getCode());
			response.setCodeInfo(document.getResult().getCodeInfo());
			// The date and time parts come after the code fields, so a failure while copying them
			// still leaves the reply's code briefly set before "102" replaces it.
			response.setYear(document.getResult().getDevTimeYear());
			response.setMonth(document.getResult().getDevTimeMonth());
			response.setDay(document.getResult().getDevTimeDay());
			response.setHour(document.getResult().getDevTimeHour());
			response.setMinute(document.getResult().getDevTimeMinute());
			response.setSecond(document.getResult().getDevTimeSecond());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.setErrorCode("102");
		}

		return response;
	}

	/**
	 * There is no null or empty guard, so a null string fails in parseXml and returns a message
	 * whose code is "102".
	 */
	public static DeviceMessage parseWeekTiming(String xmlStr) {
		DeviceMessage msg = new DeviceMessage();
		DeviceMessageHandler handler = new DeviceMessageHandler();

		try {
			parseXml(handler, xmlStr);

			msg.setVer(handler.getResult().getVer());
			msg.setType(handler.getResult().getType());
			msg.setSubType(handler.getResult().getSubType());
			msg.setDev(handler.getResult().getDev());
			msg.setSubDev(handler.getResult().getSubDev());
			msg.setCmd(handler.getResult().getCmd());

			msg.setBodyType(handler.getResult().getBodyType());
			msg.setAction(handler.getResult().getAction());
			// The reply's code is copied here on success, so a "102" after a later failure
			// replaces it.
			msg.setCode(handler.getResult().getCode());
			msg.setCodeInfo(handler.getResult().getCodeInfo());

			// If getSchedules returns null, size() throws and the catch sets "102". Schedules
			// added before a failing element stay in the message.
			List items = handler.getResult().getSchedules();
			for (int i = 0; i < items.size(); i++) {
				// Each element is cast to a raw Map, and a different element type throws
				// ClassCastException, which ends up as "102".
				Map item = (Map) items.get(i);
				msg.addSchedule(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			msg.setCode("102");
		}
		return msg;
	}

	/**
	 * Copies every status field through copyFields. Null, empty or malformed input leaves a
	 * response whose only set field is the code "102".
	 */
	public static ApplianceStatus parseMessage(String xmlStr) {
		ApplianceStatus response = new ApplianceStatus();
		DeviceStatusDocument document = new DeviceStatusDocument();

		try {
			parseXml(document, xmlStr);
			// If a copy fails partway, the fields copied before it stay set. setCode is then overwritten
			// with "102".
			copyFields(response, document);
		} catch (Exception ex) {
			ex.printStackTrace();
			response.setCode("102");
		}

		return response;
	}

	/**
	 * Runs the same steps as parseMessage: the same document type, the same copyFields call and
	 * the same "102" on failure. Either one can be changed without affecting the other.
	 */
	public static ApplianceStatus parseMessageBody(String xmlStr) {
		ApplianceStatus response = new ApplianceStatus();
		DeviceStatusDocument document = new DeviceStatusDocument();

		try {
			parseXml(document, xmlStr);
			copyFields(response, document);
		} catch (Exception ex) {
			ex.printStackTrace();
			response.setCode("102");
		}

		return response;
	}

	/**
	 * Fills the header, vip flag, code and appliance entries. The code comes from the reply on
	 * success and becomes "102" on any failure.
	 */
	public static ApplianceMessage parseApplianceList(String xmlStr) {
		ApplianceMessage msg = new ApplianceMessage();
		ApplianceListDocument document = new ApplianceListDocument();

		try {
			parseXml(document, xmlStr);

			msg.setVer(document.getResult().getVer());
			msg.setMessageType(document.getResult().getMessageType());
			msg.setMessageSubType(document.getResult().getMessageSubType());
			msg.setDev(document.getResult().getDev());
			msg.setSubDev(document.getResult().getSubDev());
			msg.setCmd(document.getResult().getCmd());
			msg.setBodyType(document.getResult().getBodyType());
			msg.setVip(document.getResult().getVip());
			// The reply's code goes into setErrorCode, which the catch overwrites with "102". So a
			// caller sees the device's code only when every later step succeeds.
			msg.setErrorCode(document.getResult().getCode());
			msg.setCodeInfo(document.getResult().getCodeInfo());

			// Each element must be a Map, as in parseWeekTiming.
			ArrayList items = document.getResult().getItems();
			for (int i = 0; i < items.size(); i++) {
				Map item = (Map) items.get(i);
				// Appliances are added in document order. With three items and a bad second one,
				// the first is kept and the code becomes "102".
				msg.addAppliance(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			msg.setErrorCode("102");
		}
		return msg;
	}

	/**
	 * Unlike the other header copies, this one reads length and number instead of message type and
	 * subtype. Each status entry is then added as a Map.
	 */
	public static QueryMessage parseOnlineStatus(String xmlStr) {
		QueryMessage msg = new QueryMessage();
		OnlineStatusDocument document = new OnlineStatusDocument();

		try {
			parseXml(document, xmlStr);

			msg.setVer(document.getResult().getVer());
			msg.setLength(document.getResult().getLength());
			msg.setNumber(document.getResult().getNumber());
			msg.setDev(document.getResult().getDev());
			msg.setSubDev(document.getResult().getSubDev());
			msg.setCmd(document.getResult().getCmd());
			msg.setBodyType(document.getResult().getBodyType());
			msg.setAction(document.getResult().getAction());
			// As in parseApplianceList, the reply's code set here is replaced by "102" if a later
			// item fails.
			msg.setErrorCode(document.getResult().getCode());
			msg.setCodeInfo(document.getResult().getCodeInfo());

			// A null items list makes size() throw, and the catch then sets "102" after the header
			// fields are already filled.
			ArrayList items = document.getResult().getItems();
			for (int i = 0; i < items.size(); i++) {
				Map item = (Map) items.get(i);
				msg.addStatus(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			msg.setErrorCode("102");
		}
		return msg;
	}

	/**
	 * Copies version, type, connection server, location, serial, port, cmd, body type and dev from
	 * a ScanReplyDocument, and sets "102" on any exception.
	 */
	public static DetailResult parseScanReply(String xmlStr) {
		DetailResult result = new DetailResult();
		ScanReplyDocument document = new ScanReplyDocument();

		try {

			parseXml(document, xmlStr);
			// With no guard, a null or empty string reaches parseXml, and the result then carries
			// only the "102" code.
			result.setVersion(document.getResult().getVersion());
			result.setType(document.getResult().getType());
			result.setConnSvr(document.getResult().getConnSvr());
			result.setLocation(document.getResult().getLocation());
			result.setSerial(document.getResult().getSerial());
			// setErrorCode is not written on success and holds only the "102" failure code.
			result.setPort(document.getResult().getPort());
			result.setCmd(document.getResult().getCmd());
			result.setBodyType(document.getResult().getBodyType());
			result.setDev(document.getResult().getDev());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.setErrorCode("102");
		}

		return result;
	}
}
