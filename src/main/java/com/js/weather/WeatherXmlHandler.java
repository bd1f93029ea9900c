/*
 * Fills a WeatherForecast from the SAX events of a weather XML response. startElement clears a
 * text buffer, characters appends to it, and endElement hands the buffered text to the field named
 * by the closing tag, matched case-insensitively. The first date element gives the forecast's
 * datetime. Each later date starts a new WeatherOfDay, which the following picture, weather, wind
 * and temperature elements fill, and temperature closes the day by adding it to the list. Closing
 * weather_data passes that list to the forecast.
 */
package com.js.weather;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX事件处理器，接收解析天气数据xml的事件
 */
public final class WeatherXmlHandler extends DefaultHandler {

    private final String tag = "MyHander";

    private final String rootTag = "CityWeatherResponse";

    private final String cityTag = "currentCity";

    private final String weatherDataTag = "weather_data";

    private final String dateTag = "date";

    private final String dayPictureTag = "dayPictureUrl";

    private final String nightPictureTag = "nightPictureUrl";

    private final String weatherTag = "weather";

    private final String windTag = "wind";

    private final String temperatureTag = "temperature";

    /**
     * The forecast receives this same list instance, so days added after weather_data closes also
     * appear there.
     */
    ArrayList days;

    WeatherOfDay currentDay;

    /**
     * False until the first date element closes; that first date is the document's datetime, not a
     * day.
     */
    private boolean dateSeen;

    public WeatherForecast forecast;// 要填充的实例对象

    private StringBuilder textBuffer;

    /*
     * forecast 要填充的实例对象
     */
    public WeatherXmlHandler(WeatherForecast forecast) {
        // forecast must not be null, because endElement calls its setters.
        this.dateSeen = false;
        this.forecast = null;
        this.textBuffer = new StringBuilder();
        this.forecast = forecast;
        this.days = new ArrayList();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may hand one element's text over in several calls: each is appended, and
        // startElement clears the buffer. endElement reads it as the content of the element just closed.
        this.textBuffer.append(String.valueOf(ch, start,
                length));
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        Log.d("MyHander", "End document...");
    }

    /**
     * endElement 处理结束元素节点
     * 
     * @param uri
     * @param localName
     * @param qName
     */
    @Override
    public void endElement(String uri, String localName,
            String qName) {
        if (localName.equalsIgnoreCase(this.rootTag)) {
            return;
        }
        if (localName.equalsIgnoreCase(this.cityTag)) {
            this.forecast.setCityName(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase(this.dateTag)) {
            // Each later date element starts a new day, so a picture, weather, wind or temperature
            // element must close after its day's date. Otherwise it writes to the previous day, or
            // throws NullPointerException if no day exists yet.
            if (this.dateSeen) {
                this.currentDay = new WeatherOfDay();
              
                // With a full-width colon, the date becomes the text after the first colon minus
                // its last character, so "a：b)" gives "b"; without a colon the whole text is kept.
                if (this.textBuffer.toString().contains("：")) { // 带时间：，处理
                    String date = this.textBuffer.toString().split("：")[1];
                    this.currentDay.date = date.substring(0, date.length() - 1);
                } else {
                    this.currentDay.date = this.textBuffer.toString();
                }
            } else {
                this.dateSeen = true;
                this.forecast.setDatetime(this.textBuffer.toString());
            }
        } else if (localName.equalsIgnoreCase(this.dayPictureTag)) {
            this.currentDay.dayPictureUrl = this.textBuffer.toString();
        } else if (localName.equalsIgnoreCase(this.nightPictureTag)) {
            this.currentDay.nightPictureUrl = this.textBuffer.toString();
        } else if (localName.equalsIgnoreCase(this.weatherTag)) {
            this.currentDay.weather = this.textBuffer.toString();
        } else if (localName.equalsIgnoreCase(this.windTag)) {
            this.currentDay.wind = this.textBuffer.toString();
        } else if (localName.equalsIgnoreCase(this.temperatureTag)) {
            this.currentDay.temperature = this.textBuffer.toString();
            // Temperature must come last in a day: a day is added only when its temperature
            // closes, so a day without one never reaches the list.
            this.days.add(this.currentDay);
        } else if (localName.equalsIgnoreCase("weather_data")) {
            // The list is passed even when it is empty; WeatherForecast.save then needs at least
            // three days in it.
            this.forecast.setWeatherOfDaysList(this.days);
        }
    }

    /**
     * startDocument 处理开始解析文档
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        Log.d("MyHander", "Start document...");
        super.startDocument();
    }

    /**
     * startElement 处理开始元素
     * 
     * @param uri
     *            元素的URI
     * @param localName
     *            元素的本地名
     * @param qName
     *            元素的限定名
     */
    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {
        // Clearing here means endElement sees only the text that follows the most recent start
        // tag.
        this.textBuffer.setLength(0);
        if (localName.equalsIgnoreCase(this.rootTag))
            return;
        if (localName.equalsIgnoreCase(this.dateTag))
            return;
        localName.equalsIgnoreCase(this.cityTag);
    }
}
