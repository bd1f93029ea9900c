/*
 * Feeds XmlParser replies whose text, because of an escaped &amp;, reaches the SAX handler in
 * several characters() calls. It checks that the pieces are joined, through parseWeekTiming,
 * parseXml with a weather handler, and parseMessage. It also checks that a reply which is not
 * well-formed XML gives code 102.
 */
package com.js.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.js.weather.WeatherForecast;
import com.js.weather.WeatherXmlHandler;

/** Issue 21: the reply parsers keep text that the SAX parser hands over in pieces, and a reply that is not XML is a failure. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

	@Test
	public void escapedTextIsKeptWholeAndAReplyThatIsNotXmlGives102() {
		// an escaped character splits the text into several characters() calls
		String reply = "<message ver=\"1.0\"><body cmd=\"CMD_RETURN\"><code>0</code><code_info>名称 &amp; 密码</code_info></body></message>";
		assertEquals("名称 & 密码", XmlParser.parseWeekTiming(reply).getCodeInfo());

		WeatherForecast forecast = new WeatherForecast();
		XmlParser.parseXml(new WeatherXmlHandler(forecast), "<CityWeatherResponse><currentCity>A &amp; B</currentCity></CityWeatherResponse>");
		assertEquals("A & B", forecast.getCityName());

		// The html is never closed, so the SAX parse fails, and parseMessage turns that into code
		// 102 rather than an exception.
		assertEquals("102", XmlParser.parseMessage("<html><body>502 Bad Gateway</body>").getCode());
	}
}
