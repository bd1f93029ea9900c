/*
 * Holds current conditions and a three-day summary as flat strings and persists them to the
 * SharedPreferences file named after the package. load() copies each key into its field, turning a
 * missing key into 0 or an empty string, and save() writes every field back in one batch. No
 * method but load() assigns the fields after construction, and the getters only return them. The
 * keys overlap those of WeatherForecast, which stores each day's temperature range split into the
 * minimum and maximum keys read here. A static table turns a numeric weather code into a drawable
 * id.
 */
package com.js.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.js.vandelo_domestic.R;

/**
 * 实况天气类
 */

final public class WeatherInfoStore {
    /**
     * Set to 0 by the constructor; otherwise only load() assigns it.
     */
    private int httpStatus;
    /**
     * The string fields up to dressingIndex start as empty strings, while weatherCondition and
     * every field after it start null, so save() before load() passes null to the editor for those
     * keys.
     */
    private String code = ""; // 错误代码
    private String codeInfo = ""; // 错误信息
    private String provincialCapitalCityName = ""; // 省会城市名称
    private String cityName = ""; // 获取所在城市名称
    private String cityCode = ""; // 获取所在城市代码
    /**
     * 获取数据更新时间
     */
    private String datetime = "";
    /**
     * 获取当前温度
     */
    private String airTemperature = "";
    /**
     * 获取当前风向
     */
    private String windDirection = "";
    /**
     * 获取当前风力
     */
    private String windPower = "";
    /**
     * 获取湿度
     */
    private String humidity = "";
    /**
     * 获取空气质量
     */
    private String airQuality = "";
    /**
     * 紫外线强度 获取紫外线强度
     */
    private String uvRadiationIntensity = "";
    /**
     * 穿衣指数 获取穿衣指数
     */
    private String dressingIndex = "";
    /**
     * 今日天气状况
     */
    private String weatherCondition;
    /**
     * Today's low end; WeatherForecast.save stores the left part of its range here, so "18~26℃"
     * gives 18.
     */
    private String minimumTemperature;
    /**
     * Today's high end; for "18~26℃" WeatherForecast.save stores 26℃, unit included.
     */
    private String maximumTemperature;
    /**
     * Holds the full wind text, which both classes write under the same key.
     */
    private String windDirectionPower;
    /**
     * The icon fields are strings while getWeatherIconResource takes an int, so a caller must
     * convert first. WeatherForecast.save writes no icon keys, so these keep their earlier stored
     * values.
     */
    private String weatherIcon1;
    private String weatherIcon2;
    private String tomorrowWeatherCondition;
    private String tomorrowMinimumTemperature;
    private String tomorrowMaximumTemperature;
    private String tomorrowWindDirectionPower;
    private String tomorrowWeatherIcon1;
    private String tomorrowWeatherIcon2;
    private String afterTomorrowWeatherCondition;
    private String afterTomorrowMinimumTemperature;
    private String afterTomorrowMaximumTemperature;
    private String afterTomorrowWindDirectionPower;
    private String afterTomorrowWeatherIcon1;
    private String afterTomorrowWeatherIcon2;

    public WeatherInfoStore() {
        this.httpStatus = 0;
    }

    /**
     * Codes 0 to 31 each map to the drawable with the same two-digit number, so 7 gives wicon_07
     * and 21 gives wicon_21. Any other code, including -1, gives wicon_nothing. This differs from
     * WeatherForecast's table for -1 and for 21 to 23.
     */
    public static int getWeatherIconResource(int iconCode) {
        int iconId = R.drawable.wicon_nothing;
        switch (iconCode) {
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
                iconId = R.drawable.wicon_21;
                break;
            case 22:
                iconId = R.drawable.wicon_22;
                break;
            case 23:
                iconId = R.drawable.wicon_23;
                break;
            case 24:
                iconId = R.drawable.wicon_24;
                break;
            case 25:
                iconId = R.drawable.wicon_25;
                break;
            case 26:
                iconId = R.drawable.wicon_26;
                break;
            case 27:
                iconId = R.drawable.wicon_27;
                break;
            case 28:
                iconId = R.drawable.wicon_28;
                break;
            case 29:
                iconId = R.drawable.wicon_29;
                break;
            case 30:
                iconId = R.drawable.wicon_30;
                break;
            case 31:
                iconId = R.drawable.wicon_31;
                break;
            default:
                break;
        }
        return iconId;
    }

    /**
     * 0 when nothing was stored or when load() has not been called.
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Reads from the preferences file named after the package, which is the same file
     * WeatherForecast uses. The keys HttpStatus, Code, CityName, Datetime, AirTemperature and
     * each day's WeatherCondition, Minimum/MaximumTemperature and WindDirectionPower are written
     * by both classes, so whichever saved last decides what is read here. A missing key yields 0
     * or an empty string, so after load() no string field is null.
     */
    public void load(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE);
        this.httpStatus = preferences.getInt("HttpStatus", 0);
        this.code = preferences.getString("Code", "");

        // WeatherForecast does not write CodeInfo, ProvincialCapitalCityName or CityCode; it
        // stores its province under a different key, ProvinceName.
        this.codeInfo = preferences.getString("CodeInfo", "");
        this.provincialCapitalCityName = preferences.getString(
                "ProvincialCapitalCityName", "");

        this.cityName = preferences.getString("CityName", "");
        this.cityCode = preferences.getString("CityCode", "");
        this.datetime = preferences.getString("Datetime", "");
        // If WeatherForecast saved last, this holds that class's first-day date rather than a
        // temperature, because it stores the date under this key.
        this.airTemperature = preferences.getString("AirTemperature", "");
        // Keys are case-sensitive, so Winddirection and Airquality must be spelled exactly as in
        // save(). Winddirection is a separate key from WindDirectionPower.
        this.windDirection = preferences.getString("Winddirection", "");
        this.windPower = preferences.getString("WindPower", "");
        this.humidity = preferences.getString("Humidity", "");
        this.airQuality = preferences.getString("Airquality", "");
        this.uvRadiationIntensity = preferences.getString("UVRadiationIntensity", "");
        this.dressingIndex = preferences.getString("DressingIndex", "");

        // Each day's fields use the bare key, the Tomorrow prefix or the AfterTomorrow prefix.
        this.weatherCondition = preferences.getString("WeatherCondition", "");
        // After WeatherForecast.save, these two come from splitting today's "min~max" text; a
        // value without "~" puts the same text in both.
        this.minimumTemperature = preferences.getString("MinimumTemperature", "");
        this.maximumTemperature = preferences.getString("MaximumTemperature", "");
        this.windDirectionPower = preferences.getString("WindDirectionPower", "");
        this.weatherIcon1 = preferences.getString("WeatherIcon1", "");
        this.weatherIcon2 = preferences.getString("WeatherIcon2", "");

        // Follows today's pattern with the Tomorrow prefix, and the AfterTomorrow block below
        // follows it with its own prefix.
        this.tomorrowWeatherCondition = preferences.getString("TomorrowWeatherCondition", "");
        this.tomorrowMinimumTemperature = preferences.getString("TomorrowMinimumTemperature", "");
        this.tomorrowMaximumTemperature = preferences.getString("TomorrowMaximumTemperature", "");
        this.tomorrowWindDirectionPower = preferences.getString(
                "TomorrowWindDirectionPower", "");
        this.tomorrowWeatherIcon1 = preferences.getString(
                "TomorrowWeatherIcon1", "");
        this.tomorrowWeatherIcon2 = preferences.getString(
                "TomorrowWeatherIcon2", "");

        this.afterTomorrowWeatherCondition = preferences.getString(
                "AfterTomorrowWeatherCondition", "");
        this.afterTomorrowMinimumTemperature = preferences.getString("AfterTomorrowMinimumTemperature", "");
        this.afterTomorrowMaximumTemperature = preferences.getString("AfterTomorrowMaximumTemperature", "");
        this.afterTomorrowWindDirectionPower = preferences.getString("AfterTomorrowWindDirectionPower", "");
        this.afterTomorrowWeatherIcon1 = preferences.getString("AfterTomorrowWeatherIcon1", "");
        this.afterTomorrowWeatherIcon2 = preferences.getString("AfterTomorrowWeatherIcon2", "");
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
     * Writes every field in one editor batch and commits synchronously, ignoring the boolean
     * result of commit(). Because it also writes the shared keys, it replaces whatever
     * WeatherForecast stored under them.
     */
    public void save(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE).edit();
        editor.putInt("HttpStatus", this.httpStatus);
        editor.putString("Code", this.code);
        
        editor.putString("CodeInfo", this.codeInfo);
        editor.putString("ProvincialCapitalCityName", this.provincialCapitalCityName);
        editor.putString("CityName", this.cityName);
        editor.putString("CityCode", this.cityCode);
        editor.putString("Datetime", this.datetime);
        
        
        // These keys must match load() exactly; after a key is renamed on one side only, load()
        // reads the empty default.
        editor.putString("AirTemperature", this.airTemperature);
        editor.putString("Winddirection", this.windDirection);
        editor.putString("WindPower", this.windPower);
        editor.putString("Humidity", this.humidity);
        editor.putString("Airquality", this.airQuality);
        editor.putString("UVRadiationIntensity", this.uvRadiationIntensity);
        editor.putString("DressingIndex", this.dressingIndex);
        
        // Before load() these fields are null, so the editor receives null for the daily keys.
        editor.putString("WeatherCondition", this.weatherCondition);
        editor.putString("MinimumTemperature", this.minimumTemperature);
        editor.putString("MaximumTemperature", this.maximumTemperature);
        editor.putString("WindDirectionPower", this.windDirectionPower);
        editor.putString("WeatherIcon1", this.weatherIcon1);
        editor.putString("WeatherIcon2", this.weatherIcon2);
        
        editor.putString("TomorrowWeatherCondition", this.tomorrowWeatherCondition);
        editor.putString("TomorrowMinimumTemperature", this.tomorrowMinimumTemperature);
        editor.putString("TomorrowMaximumTemperature", this.tomorrowMaximumTemperature);
        editor.putString("TomorrowWindDirectionPower", this.tomorrowWindDirectionPower);
        editor.putString("TomorrowWeatherIcon1", this.tomorrowWeatherIcon1);
        editor.putString("TomorrowWeatherIcon2", this.tomorrowWeatherIcon2);
        
        editor.putString("AfterTomorrowWeatherCondition", this.afterTomorrowWeatherCondition);
        editor.putString("AfterTomorrowMinimumTemperature", this.afterTomorrowMinimumTemperature);
        editor.putString("AfterTomorrowMaximumTemperature", this.afterTomorrowMaximumTemperature);
        editor.putString("AfterTomorrowWindDirectionPower", this.afterTomorrowWindDirectionPower);
        editor.putString("AfterTomorrowWeatherIcon1", this.afterTomorrowWeatherIcon1);
        editor.putString("AfterTomorrowWeatherIcon2", this.afterTomorrowWeatherIcon2);
        editor.commit();
    }

    /**
     * 获取所在城市代码
     * 
     * @return 城市代码
     */
    public String getCityCode() {
        // Empty when CityCode was never stored; WeatherForecast does not write this key.
        return this.cityCode;
    }

    public String getDatetime() {
        // Comes from the shared Datetime key, so after WeatherForecast saved last it is the text
        // of the first date element that WeatherXmlHandler read.
        return this.datetime;
    }

    /**
     * 获取当前温度
     * 
     * @return 当前温度
     */
    public String getAirTemperature() {
        // May hold a date instead of a temperature when WeatherForecast saved last, as noted at
        // load().
        return this.airTemperature;
    }

    /**
     * 获取湿度
     * 
     * @return 湿度
     */
    public String getHumidity() {
        return this.humidity;
    }

    /**
     * 获取空气质量
     * 
     * @return 空气质量
     */
    public String getAirQuality() {
        return this.airQuality;
    }

    /**
     * 获取紫外线强度
     * 
     * @return 紫外线强度
     */
    public String getUvRadiationIntensity() {
        return this.uvRadiationIntensity;
    }
    
    public String getWeatherCondition() {
        // An empty string after load() when the key is missing, and null before load().
        return this.weatherCondition;
    }

    public String getMinimumTemperature() {
        // For example "18" when WeatherForecast saved "18~26℃" for today.
        return this.minimumTemperature;
    }

    public String getMaximumTemperature() {
        // For example "26℃" for the same range; only the maximum keeps the unit.
        return this.maximumTemperature;
    }

    public String getWindDirectionPower() {
        return this.windDirectionPower;
    }

    public String getWeatherIcon1() {
        // A string; convert it to an int before passing it to getWeatherIconResource.
        return this.weatherIcon1;
    }

    public String getWeatherIcon2() {
        return this.weatherIcon2;
    }

    public String getTomorrowWeatherCondition() {
        return this.tomorrowWeatherCondition;
    }

    public String getTomorrowMinimumTemperature() {
        // Tomorrow's left end of the "min~max" text when WeatherForecast saved last.
        return this.tomorrowMinimumTemperature;
    }

    public String getTomorrowMaximumTemperature() {
        return this.tomorrowMaximumTemperature;
    }

    public String getTomorrowWindDirectionPower() {
        return this.tomorrowWindDirectionPower;
    }

    public String getTomorrowWeatherIcon1() {
        return this.tomorrowWeatherIcon1;
    }

    public String getTomorrowWeatherIcon2() {
        return this.tomorrowWeatherIcon2;
    }

    public String getAfterTomorrowWeatherCondition() {
        return this.afterTomorrowWeatherCondition;
    }

    public String getAfterTomorrowMinimumTemperature() {
        // Follows the same rule with the AfterTomorrow prefix.
        return this.afterTomorrowMinimumTemperature;
    }

    public String getAfterTomorrowMaximumTemperature() {
        return this.afterTomorrowMaximumTemperature;
    }

    public String getAfterTomorrowWindDirectionPower() {
        return this.afterTomorrowWindDirectionPower;
    }

    public String getAfterTomorrowWeatherIcon1() {
        return this.afterTomorrowWeatherIcon1;
    }

    public String getAfterTomorrowWeatherIcon2() {
        return this.afterTomorrowWeatherIcon2;
    }

}
