package com.js.network;

import com.js.weather.AccountDocument;
import com.js.weather.AccountResult;
import com.js.weather.AirConditionerResponse;
import com.js.weather.ApplianceMessage;
import com.js.weather.BaseHandler;
import com.js.weather.CommandResponse;
import com.js.weather.ConfigDocument;
import com.js.weather.ConfigResult;
import com.js.weather.DetailDocument;
import com.js.weather.DetailResult;
import com.js.weather.DeviceMessage;
import com.js.weather.DeviceMessageHandler;
import com.js.weather.DevStatus2;
import com.js.weather.Document2;
import com.js.weather.ListHandler;
import com.js.weather.MessageDocument;
import com.js.weather.MessageResult;
import com.js.weather.OrderDocument;
import com.js.weather.OrderResult;
import com.js.weather.ParsedSpeechCommand;
import com.js.weather.ProfileDocument;
import com.js.weather.QueryMessage;
import com.js.weather.RecordDocument;
import com.js.weather.ReportDocument;
import com.js.weather.ResponseDocument;
import com.js.weather.ResponseResult;
import com.js.weather.StatusDocument;
import com.js.weather.SummaryDocument;
import com.js.weather.UserInfoDocument;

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
 * Each public parser builds a fresh handler, runs parseXml on it, then copies the handler's fields
 * into a fresh result object. Returned objects are never null, even when parsing fails.
 */
public final class XmlParser {

	public static List parseList(String xmlStr) {
		ListHandler handler = new ListHandler();

		try {
			parseXml(handler, xmlStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This returns whatever the handler collected, which may be partial or empty after a
		// failure. No error code is set.
		return handler.h;
	}

	/**
	 * Each getter of document.a() is copied into the setter of the same name. document.a() is read
	 * again for every field.
	 */
	private static void copyFields(BaseHandler handler, Document2 document) {
		handler.c(document.a().c());
		handler.d(document.a().d());
		handler.e(document.a().e());
		handler.f(document.a().f());
		handler.g(document.a().g());
		handler.h(document.a().h());
		handler.i(document.a().i());
		handler.j(document.a().j());
		handler.k(document.a().k());
		handler.l(document.a().l());
		handler.m(document.a().m());
		handler.n(document.a().n());
		handler.o(document.a().o());
		handler.p(document.a().p());
		handler.q(document.a().q());
		handler.r(document.a().r());
		handler.s(document.a().s());
		handler.t(document.a().t());
		handler.u(document.a().u());
		handler.v(document.a().v());
		handler.w(document.a().w());
		handler.x(document.a().x());
		handler.y(document.a().y());
		handler.z(document.a().z());
		handler.A(document.a().A());
		handler.B(document.a().B());
		handler.C(document.a().C());
		handler.F(document.a().F());
		handler.D(document.a().D());
		handler.E(document.a().E());
		handler.I(document.a().I());
		handler.J(document.a().J());
		handler.K(document.a().K());
		handler.L(document.a().L());
		handler.G(document.a().G());
		handler.H(document.a().H());
		handler.M(document.a().M());
		handler.N(document.a().N());
		handler.O(document.a().O());
		handler.b(document.a().b());
		handler.a(document.a().a());
	}

	/**
	 * Every exception, including one from malformed or null input, reaches the caller as an
	 * unchecked exception, so the callers' catch blocks set their "102" codes.
	 */
	public static void parseXml(ContentHandler handler, String xmlStr) {
		// A new factory and parser are created on each call, so nothing is shared between calls or
		// threads here.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// handlers match on localName, which a parser fills only when namespace-aware
		factory.setNamespaceAware(true);
		try {
			SAXParser xmlParser = factory.newSAXParser();
			XMLReader reader = xmlParser.getXMLReader();
			// refuse to resolve external entities where the parser supports it
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features; keep its defaults
			}
			// The handler must be set before parse, or parsing would run with no callbacks and
			// leave the handler empty.
			reader.setContentHandler(handler);
			// This prints one line to standard output on every parse.
			System.out.println("开始解析文件");
			reader.parse(new InputSource(new StringReader(xmlStr)));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static ResponseResult parseResult(String xmlStr) {
		ResponseResult result = new ResponseResult();
		ResponseDocument document = new ResponseDocument();

		try {
			parseXml(document, xmlStr);
			// On failure this result holds "102". On success it holds whatever the parsed document
			// supplied.
			result.a(document.a().a());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.a("102");
		}
		return result;
	}

	public static ParsedSpeechCommand parseSummary(String xmlStr) {
		// Unlike most parsers here, this one sets no error code on failure, so callers cannot tell
		// failure from an empty result.
		ParsedSpeechCommand commands = new ParsedSpeechCommand();
		SummaryDocument document = new SummaryDocument();

		try {
			parseXml(document, xmlStr);

			commands.a(document.a().a());
			commands.b(document.a().b());
			commands.c(document.a().c());
			commands.d(document.a().d());
			commands.e(document.a().a());
			commands.f(document.a().e());
			commands.g(document.a().f());
			commands.h(document.a().g());
			commands.i(document.a().h());
			commands.j(document.a().i());
			commands.k(document.a().j());

			commands.l(document.a().k());
			commands.m(document.a().l());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return commands;
	}

	public static CommandResponse parseDetail(String xmlStr) {
		CommandResponse response = new CommandResponse();
		ProfileDocument document = new ProfileDocument();

		try {
			parseXml(document, xmlStr);
			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());
			response.i(document.a().i());
			response.j(document.a().j());

			response.k(document.a().k());
			response.l(document.a().l());
			response.m(document.a().m());
			response.n(document.a().n());
			response.o(document.a().o());
			response.p(document.a().p());
			response.q(document.a().q());
			response.r(document.a().r());
		} catch (Exception ex) {
			ex.printStackTrace();
			response.k("102");
		}
		return response;
	}

	public static AirConditionerResponse parseItems(String xmlStr) {
		AirConditionerResponse response = new AirConditionerResponse();
		// Null or empty input returns a blank response without parsing and without the "102" code.
		if (xmlStr == null || "".equals(xmlStr))
			return response;

		UserInfoDocument document = new UserInfoDocument();
		try {
			parseXml(document, xmlStr);
			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());

			// Setter i is skipped on success and written only with "102" on failure. Source fields
			// from i onward shift one setter later.
			response.j(document.a().i());

			response.k(document.a().j());
			response.l(document.a().k());
			response.m(document.a().l());

		} catch (Exception ex) {
			ex.printStackTrace();
			// Fields copied before the failure stay set, so a response can carry both data and
			// "102".
			response.i("102");
		}
		return response;
	}

	public static OrderResult parseOrders(String xmlStr) {
		OrderResult response = new OrderResult();

		// Null or empty input returns a blank result with no error code.
		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		OrderDocument document = new OrderDocument();
		try {
			parseXml(document, xmlStr);
			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());

			// As in parseItems, setter i is reserved for the failure code.
			response.j(document.a().i());

			response.k(document.a().j());
			response.l(document.a().k());
			response.m(document.a().l());

			response.n(document.a().m());

			response.o(document.a().n());

			response.p(document.a().o());

			response.q(document.a().p());
			response.r(document.a().q());

			response.s(document.a().r());

			response.t(document.a().s());

			response.u(document.a().t());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.i("102");
		}
		return response;
	}

	public static AccountResult parseAccount(String xmlStr) {
		AccountResult response = new AccountResult();

		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		AccountDocument document = new AccountDocument();
		try {
			parseXml(document, xmlStr);
			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());

			response.a(document.a().i());
			response.b(document.a().j());
			response.c(document.a().k());
			response.d(document.a().l());
			response.e(document.a().m());
			response.f(document.a().n());
			response.j(document.a().o());
			response.k(document.a().p());
			response.l(document.a().q());
			response.m(document.a().r());
			response.n(document.a().s());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.i("102");
		}
		return response;
	}

	public static DevStatus2 parseStatus(String xmlStr) {
		DevStatus2 response = new DevStatus2();
		// Null or empty input returns a blank result with no error code.
		if (xmlStr == null || xmlStr.length() <= 0)
			return response;

		StatusDocument document = new StatusDocument();
		try {
			parseXml(document, xmlStr);
			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());

			response.j(document.a().i());

			response.k(document.a().j());
			response.l(document.a().k());
			response.m(document.a().l());

			response.n(document.a().m());
			response.o(document.a().n());
			response.p(document.a().o());
			response.q(document.a().p());
			response.r(document.a().q());
			response.s(document.a().r());
			response.t(document.a().s());
		} catch (Exception ex) {
			ex.printStackTrace();
			response.i("102");
		}
		return response;
	}

	public static ConfigResult parseConfig(String xmlStr) {
		ConfigResult result = new ConfigResult();

		if (xmlStr == null || xmlStr.length() <= 0)
			return result;

		ConfigDocument document = new ConfigDocument();
		try {
			parseXml(document, xmlStr);
			result.a(document.a().a());
			result.b(document.a().b());
			result.c(document.a().c());
			result.d(document.a().d());
			result.e(document.a().e());
			result.f(document.a().f());
			result.g(document.a().g());
			result.h(document.a().h());

			result.j(document.a().i());

			result.k(document.a().j());

			result.a(document.a().k());
			result.b(document.a().l());
			result.c(document.a().m());
			result.d(document.a().n());
			result.e(document.a().o());
			result.f(document.a().p());
			result.g(document.a().q());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.i("102");
		}
		return result;
	}

	public static MessageResult parseProfile(String xmlStr) {
		MessageResult response = new MessageResult();
		// Unlike the other early-return parsers, this one copies source field i into setter i on
		// success. So on failure, "102" overwrites a parsed value.
		if (xmlStr == null || "".equals(xmlStr))
			return response;

		MessageDocument document = new MessageDocument();

		try {
			parseXml(document, xmlStr);

			response.a(document.a().a());
			response.b(document.a().b());
			response.c(document.a().c());
			response.d(document.a().d());
			response.e(document.a().e());
			response.f(document.a().f());
			response.g(document.a().g());
			response.h(document.a().h());
			response.i(document.a().i());
			response.j(document.a().j());
			response.k(document.a().k());
			response.l(document.a().l());
			response.m(document.a().m());
			response.n(document.a().n());
			response.o(document.a().o());
			response.p(document.a().p());

		} catch (Exception ex) {
			ex.printStackTrace();
			response.i("102");
		}

		return response;
	}

	public static DeviceMessage parseListResult(String xmlStr) {
		DeviceMessage msg = new DeviceMessage();
		// This parser has no empty-input check, so null or empty text goes straight to parseXml.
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
			msg.setCode(handler.getResult().getCode());
			msg.setCodeInfo(handler.getResult().getCodeInfo());

			// Every element must be a Map. Any other element throws inside the loop, and the
			// schedules added before it are kept.
			List items = handler.getResult().getSchedules();
			for (int i = 0; i < items.size(); i++) {
				Map item = (Map) items.get(i);
				msg.addSchedule(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure the code field is set to "102", and earlier setters keep their values.
			msg.setCode("102");
		}
		return msg;
	}

	public static BaseHandler parseMessage(String xmlStr) {
		BaseHandler response = new BaseHandler();
		Document2 document = new Document2();

		try {
			parseXml(document, xmlStr);
			// If a copy fails partway, the fields copied before it stay set. D is then overwritten
			// with "102".
			copyFields(response, document);
		} catch (Exception ex) {
			ex.printStackTrace();
			response.D("102");
		}

		return response;
	}

	/**
	 * This behaves the same as parseMessage, using the same handler, copy and error code.
	 */
	public static BaseHandler parseMessageBody(String xmlStr) {
		BaseHandler response = new BaseHandler();
		Document2 document = new Document2();

		try {
			parseXml(document, xmlStr);
			copyFields(response, document);
		} catch (Exception ex) {
			ex.printStackTrace();
			response.D("102");
		}

		return response;
	}

	public static ApplianceMessage parseRecords(String xmlStr) {
		ApplianceMessage msg = new ApplianceMessage();
		RecordDocument document = new RecordDocument();

		try {
			parseXml(document, xmlStr);

			msg.a(document.a().a());
			msg.b(document.a().b());
			msg.c(document.a().c());
			msg.d(document.a().d());
			msg.e(document.a().e());
			msg.f(document.a().f());
			msg.g(document.a().g());
			msg.h(document.a().h());
			msg.i(document.a().i());
			msg.j(document.a().j());

			// Each element must be a Map, as in parseListResult.
			ArrayList items = document.a().k();
			for (int i = 0; i < items.size(); i++) {
				Map item = (Map) items.get(i);
				msg.a(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			msg.i("102");
		}
		return msg;
	}

	public static QueryMessage parseRecordList(String xmlStr) {
		QueryMessage msg = new QueryMessage();
		ReportDocument document = new ReportDocument();

		try {
			parseXml(document, xmlStr);

			msg.a(document.a().a());
			msg.b(document.a().b());
			msg.c(document.a().c());
			msg.d(document.a().d());
			msg.e(document.a().e());
			msg.f(document.a().f());
			msg.g(document.a().g());
			msg.h(document.a().h());
			msg.i(document.a().i());
			msg.j(document.a().j());

			// Each element must be a Map. A non-Map element ends the loop through the catch.
			ArrayList items = document.a().k();
			for (int i = 0; i < items.size(); i++) {
				Map item = (Map) items.get(i);
				msg.a(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			msg.i("102");
		}
		return msg;
	}

	public static DetailResult parseTransfer(String xmlStr) {
		DetailResult result = new DetailResult();
		DetailDocument document = new DetailDocument();

		try {

			parseXml(document, xmlStr);
			result.a(document.a().a());
			result.b(document.a().b());
			result.c(document.a().c());
			result.d(document.a().d());
			result.e(document.a().e());
			// Setter f is skipped on success and holds only the "102" failure code. Source fields
			// from f onward shift one setter later.
			result.g(document.a().f());
			result.h(document.a().g());
			result.i(document.a().h());
			result.j(document.a().i());
		} catch (Exception ex) {
			ex.printStackTrace();
			result.f("102");
		}

		return result;
	}
}
