/*
 * Plain holder for one forecast day. WeatherXmlHandler assigns its package-private fields directly
 * during parsing, WeatherForecast.load assigns them from preferences, and WeatherForecast.save
 * reads them back.
 */
package com.js.weather;

/**
 * 天气预报类，包含某日的日期，天气，风力，气温等信息
 * 
 */
final public class WeatherOfDay {

    /**
     * Null for the second and third days after WeatherForecast.load, which reads no date for them.
     */
    String date;

    String dayPictureUrl;

    String nightPictureUrl;

    String weather;

    String wind;

    /**
     * Full range text such as "18~26℃"; WeatherForecast.save splits it at "~" into a minimum and a
     * maximum.
     */
    String temperature;

    /**
     * 获取日期信息
     * 
     * @return 日期信息
     */
    public String getDate() {
        return this.date;
    }

    /**
     * 获取天气信息
     * 
     * @return 天气信息
     */
    public String getWeather() {
        return this.weather;
    }

    /**
     * 获取风力信息
     * 
     * @return 风力信息
     */
    public String getWind() {
        return this.wind;
    }

    /**
     * 获取气温信息
     * 
     * @return 气温信息
     */
    public String getTemperature() {
        return this.temperature;
    }

    /**
     * toString
     * 
     * @return 日期，天气，风力，气温信息的字符串
     */
    @Override
    public String toString() {
        return "WeatherOfDay [date=" + this.date + ", dayPictureUrl="
                + this.dayPictureUrl + ", nightPictureUrl="
                + this.nightPictureUrl + ", weather=" + this.weather + ", wind="
                + this.wind + ", temperature=" + this.temperature + "]";
    }
}
