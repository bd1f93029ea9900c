/*
 * Holds a city weather forecast as a list of WeatherOfDay and persists it to the SharedPreferences
 * file named after the package. WeatherXmlHandler fills it while parsing. save() flattens the
 * first three days into keys, some of which WeatherInfoStore also reads, and load() rebuilds
 * exactly three days from those keys. The static icon table turns a numeric weather code into a
 * drawable id.
 */
package com.js.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.js.vandelo_domestic.R;

import java.util.ArrayList;

/**
 * 天气预报类
 */

final public class WeatherForecast {
    /**
     * 0 until it is set or loaded; load() also reads 0 when the key is absent.
     */
    private int httpStatus;
    private String code; // 错误代码
    private String cityName; // 获取所在城市名称
    private String provinceName;
    private String datetime;
    /**
     * Null until setWeatherOfDaysList or load() is called; save() needs at least three entries
     * here.
     */
    private ArrayList weatherOfDaysList;

    public WeatherForecast() {
        this.httpStatus = 0;
        this.code = "";
    }

    /**
     * Codes 0 to 20 map to the drawable with the same two-digit number, and 21, 22 and 23 map to
     * wicon_29, wicon_30 and wicon_31. -1 returns -1 rather than a resource id, and any other code
     * returns wicon_nothing. For example, 22 yields wicon_30 and 40 yields wicon_nothing.
     * WeatherInfoStore has its own table, which differs for -1 and for 21 to 23.
     */
    public static int getWeatherIconResource(int iconCode) {
        int iconId = R.drawable.wicon_nothing;
        switch (iconCode) {
            case -1:
                iconId = -1;
                break;
            case 0:
                iconId = R.drawable.wicon_00;
                break;
            case 1:
                iconId = R.drawable.wicon_01;
                break;
            case 2:
                iconId = R.drawable.wicon_02;
                break;
            case 3:
                iconId = R.drawable.wicon_03;
                break;
            case 4:
                iconId = R.drawable.wicon_04;
                break;
            case 5:
                iconId = R.drawable.wicon_05;
                break;
            case 6:
                iconId = R.drawable.wicon_06;
                break;
            case 7:
                iconId = R.drawable.wicon_07;
                break;
            case 8:
                iconId = R.drawable.wicon_08;
                break;
            case 9:
                iconId = R.drawable.wicon_09;
                break;
            case 10:
                iconId = R.drawable.wicon_10;
                break;
            case 11:
                iconId = R.drawable.wicon_11;
                break;
            case 12:
                iconId = R.drawable.wicon_12;
                break;
            case 13:
                iconId = R.drawable.wicon_13;
                break;
            case 14:
                iconId = R.drawable.wicon_14;
                break;
            case 15:
                iconId = R.drawable.wicon_15;
                break;
            case 16:
                iconId = R.drawable.wicon_16;
                break;
            case 17:
                iconId = R.drawable.wicon_17;
                break;
            case 18:
                iconId = R.drawable.wicon_18;
                break;
            case 19:
                iconId = R.drawable.wicon_19;
                break;
            case 20:
                iconId = R.drawable.wicon_20;
                break;
            case 21:
                iconId = R.drawable.wicon_29;
                break;
            case 22:
                iconId = R.drawable.wicon_30;
                break;
            case 23:
                iconId = R.drawable.wicon_31;
                break;
            default:
                break;
        }
        return iconId;
    }

    public ArrayList getWeatherOfDaysList() {
        return this.weatherOfDaysList;
    }

    /**
     * 设置网络访问状态码
     * 
     * @param httpStatus
     *            网络访问状态码
     */
    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    /**
     * 从SharedPreferences加载天气
     * 
     * @param context
     */
    public void load(Context context) {
        // Uses the same file and mode as WeatherInfoStore, so keys written by either class are
        // visible to both.
        SharedPreferences preferences = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE);
        this.httpStatus = preferences.getInt("HttpStatus", 0);
        this.code = preferences.getString("Code", "");
        this.cityName = preferences.getString("CityName", "");
        this.datetime = preferences.getString("Datetime", "");

        // Builds a new list of three days each time, replacing any list that was set before.
        this.weatherOfDaysList = new ArrayList();
        WeatherOfDay today = new WeatherOfDay();
        // The first day's date (the current temperature) is stored under the key AirTemperature,
        // where WeatherInfoStore reads it, and save() uses the same key, so both must change together.
        today.date = preferences.getString("AirTemperature", "");
        today.temperature = preferences.getString("Temperature", "");
        today.wind = preferences.getString("WindDirectionPower", "");
        today.weather = preferences.getString("WeatherCondition", "");
        this.weatherOfDaysList.add(today);

        // No date is read for tomorrow or the day after, so both come back with a null date and
        // null picture URLs.
        WeatherOfDay tomorrow = new WeatherOfDay();
        tomorrow.temperature = preferences.getString("TomorrowTemperature", "");
        tomorrow.wind = preferences.getString("TomorrowWindDirectionPower", "");
        tomorrow.weather = preferences.getString("TomorrowWeatherCondition", "");
        this.weatherOfDaysList.add(tomorrow);

        WeatherOfDay dayAfterTomorrow = new WeatherOfDay();
        dayAfterTomorrow.temperature = preferences.getString("AfterTomorrowTemperature", "");
        dayAfterTomorrow.wind = preferences.getString("AfterTomorrowWindDirectionPower", "");
        dayAfterTomorrow.weather = preferences.getString("AfterTomorrowWeatherCondition", "");
        this.weatherOfDaysList.add(dayAfterTomorrow);
    }

    public void setProvinceName(String provinceName)
	{
    	this.provinceName = provinceName;
	}
    
    public void setWeatherOfDaysList(ArrayList weatherOfDaysList)
	{
    	this.weatherOfDaysList = weatherOfDaysList;
	}
    
    public String getProvinceName(){
        return this.provinceName;
    }
    
    /**
     * Writes the forecast in one editor batch. The list must hold at least three WeatherOfDay
     * entries or get() throws IndexOutOfBoundsException, and days after the third are not stored.
     * provinceName is written under ProvinceName, which load() does not read back.
     */
    public void save(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE).edit();
        editor.putInt("HttpStatus", this.httpStatus);
        editor.putString("Code", this.code);
        editor.putString("CityName", this.cityName);
        editor.putString("ProvinceName", this.provinceName);
        editor.putString("Datetime", this.datetime);
        WeatherOfDay today = (WeatherOfDay) this.weatherOfDaysList
                .get(0);
        editor.putString("AirTemperature", today.date);
        editor.putString("Temperature", today.temperature);
        // Besides the full text, each day's range is split into the minimum and maximum keys that
        // WeatherInfoStore reads; the empty prefix gives today's bare key names.
        putTemperatureRange(editor, "", today.temperature);
        editor.putString("WindDirectionPower", today.wind);
        editor.putString("WeatherCondition", today.weather);
        
        WeatherOfDay tomorrow = (WeatherOfDay) this.weatherOfDaysList
                .get(1);
        editor.putString("TomorrowTemperature", tomorrow.temperature);
        putTemperatureRange(editor, "Tomorrow", tomorrow.temperature);
        editor.putString("TomorrowWindDirectionPower", tomorrow.wind);
        editor.putString("TomorrowWeatherCondition", tomorrow.weather);
        
        WeatherOfDay dayAfterTomorrow = (WeatherOfDay) this.weatherOfDaysList
                .get(2);
        editor.putString("AfterTomorrowTemperature", dayAfterTomorrow.temperature);
        putTemperatureRange(editor, "AfterTomorrow", dayAfterTomorrow.temperature);
        editor.putString("AfterTomorrowWindDirectionPower", dayAfterTomorrow.wind);
        editor.putString("AfterTomorrowWeatherCondition", dayAfterTomorrow.weather);

        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
       
    }

    /**
     * WeatherInfoStore reads a day's range as its two ends: "18~26℃" is stored as 18 and 26℃.
     */
    private static void putTemperatureRange(SharedPreferences.Editor editor, String day, String temperature) {
        // A value without "~" splits into one element, so both ends get the whole text: "20℃"
        // stores 20℃ as both minimum and maximum, and "" stores two empty strings. A null
        // temperature throws NullPointerException.
        String[] range = temperature.split("~");
        editor.putString(day + "MinimumTemperature", range[0]);
        editor.putString(day + "MaximumTemperature", range[range.length - 1]);
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDatetime() {
        return this.datetime;
    }

    /**
     * @param cityName
     *            the cityName to set
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 获取所在城市名称
     * 
     * @return 城市名称
     */
    public String getCityName() {
        return this.cityName;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取网络访问状态码
     * 
     * @return 网络访问状态码
     */
    public int getHttpStatus() {
        return this.httpStatus;
    }

    @Override
    public String toString() {
        // Leaves out provinceName and datetime; each day is printed through WeatherOfDay.toString.
        return "WeatherForecast1 [HttpStatus=" + this.httpStatus + ", code="
                + this.code + ", currentCity=" + this.cityName
                + ", WeatherOfDaysList=" + this.weatherOfDaysList + "]";
    }

}
