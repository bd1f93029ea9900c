package com.js.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.js.vandelo_domestic.R;

/**
 * 实况天气类
 */

final public class WeatherInfoStore {
    /**
     * Instances have no setters, so every field holds either its initial value or what load()
     * read, and save() writes those back unchanged. httpStatus stays 0 until load() reads a stored
     * value.
     */
    private int httpStatus;
    /**
     * code, codeInfo, provincialCapitalCityName, windDirection, windPower and dressingIndex have
     * no getter here; they are only carried between load() and save().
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
     * Unlike the fields above, these start as null. A getter called before load() returns null,
     * and save() before load() passes null to putString, which removes the key rather than storing
     * an empty string.
     */
    private String minimumTemperature;
    private String maximumTemperature;
    private String windDirectionPower;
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
     * Maps a weather code to a drawable. Codes 0 to 31 each pick the wicon_ drawable with the same
     * number, and any other value, including negatives, gives wicon_nothing. WeatherForecast has a
     * method of the same name with a different table, so use the one that matches where the code
     * came from.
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
        SharedPreferences localSharedPreferences = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE);
        this.httpStatus = localSharedPreferences.getInt("HttpStatus", 0);
        this.code = localSharedPreferences.getString("Code", "");

        this.codeInfo = localSharedPreferences.getString("CodeInfo", "");
        this.provincialCapitalCityName = localSharedPreferences.getString(
                "ProvincialCapitalCityName", "");

        this.cityName = localSharedPreferences.getString("CityName", "");
        this.cityCode = localSharedPreferences.getString("CityCode", "");
        this.datetime = localSharedPreferences.getString("Datetime", "");
        this.airTemperature = localSharedPreferences.getString("AirTemperature", "");
        // Key names are case-sensitive and must match save() exactly, including the lower-case
        // spellings Winddirection and Airquality. Renaming one side loses the stored value on the
        // next load.
        this.windDirection = localSharedPreferences.getString("Winddirection", "");
        this.windPower = localSharedPreferences.getString("WindPower", "");
        this.humidity = localSharedPreferences.getString("Humidity", "");
        this.airQuality = localSharedPreferences.getString("Airquality", "");
        this.uvRadiationIntensity = localSharedPreferences.getString("UVRadiationIntensity", "");
        this.dressingIndex = localSharedPreferences.getString("DressingIndex", "");

        // Each day's fields use the bare key, the Tomorrow prefix or the AfterTomorrow prefix.
        this.weatherCondition = localSharedPreferences.getString("WeatherCondition", "");
        this.minimumTemperature = localSharedPreferences.getString("MinimumTemperature", "");
        this.maximumTemperature = localSharedPreferences.getString("MaximumTemperature", "");
        this.windDirectionPower = localSharedPreferences.getString("WindDirectionPower", "");
        this.weatherIcon1 = localSharedPreferences.getString("WeatherIcon1", "");
        this.weatherIcon2 = localSharedPreferences.getString("WeatherIcon2", "");

        this.tomorrowWeatherCondition = localSharedPreferences.getString("TomorrowWeatherCondition", "");
        this.tomorrowMinimumTemperature = localSharedPreferences.getString("TomorrowMinimumTemperature", "");
        this.tomorrowMaximumTemperature = localSharedPreferences.getString("TomorrowMaximumTemperature", "");
        this.tomorrowWindDirectionPower = localSharedPreferences.getString(
                "TomorrowWindDirectionPower", "");
        this.tomorrowWeatherIcon1 = localSharedPreferences.getString(
                "TomorrowWeatherIcon1", "");
        this.tomorrowWeatherIcon2 = localSharedPreferences.getString(
                "TomorrowWeatherIcon2", "");

        this.afterTomorrowWeatherCondition = localSharedPreferences.getString(
                "AfterTomorrowWeatherCondition", "");
        this.afterTomorrowMinimumTemperature = localSharedPreferences.getString("AfterTomorrowMinimumTemperature", "");
        this.afterTomorrowMaximumTemperature = localSharedPreferences.getString("AfterTomorrowMaximumTemperature", "");
        this.afterTomorrowWindDirectionPower = localSharedPreferences.getString("AfterTomorrowWindDirectionPower", "");
        this.afterTomorrowWeatherIcon1 = localSharedPreferences.getString("AfterTomorrowWeatherIcon1", "");
        this.afterTomorrowWeatherIcon2 = localSharedPreferences.getString("AfterTomorrowWeatherIcon2", "");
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
     * All fields go through one editor and one commit(), so a reader sees either all of the new
     * values or none of them. commit() writes synchronously on the calling thread.
     */
    public void save(Context context) {
        SharedPreferences.Editor localEditor = context
                .getSharedPreferences(context.getPackageName(),
                        Context.MODE_PRIVATE).edit();
        localEditor.putInt("HttpStatus", this.httpStatus);
        localEditor.putString("Code", this.code);
        
        localEditor.putString("CodeInfo", this.codeInfo);
        localEditor.putString("ProvincialCapitalCityName", this.provincialCapitalCityName);
        localEditor.putString("CityName", this.cityName);
        localEditor.putString("CityCode", this.cityCode);
        localEditor.putString("Datetime", this.datetime);
        
        
        localEditor.putString("AirTemperature", this.airTemperature);
        localEditor.putString("Winddirection", this.windDirection);
        localEditor.putString("WindPower", this.windPower);
        localEditor.putString("Humidity", this.humidity);
        localEditor.putString("Airquality", this.airQuality);
        localEditor.putString("UVRadiationIntensity", this.uvRadiationIntensity);
        localEditor.putString("DressingIndex", this.dressingIndex);
        
        localEditor.putString("WeatherCondition", this.weatherCondition);
        localEditor.putString("MinimumTemperature", this.minimumTemperature);
        localEditor.putString("MaximumTemperature", this.maximumTemperature);
        localEditor.putString("WindDirectionPower", this.windDirectionPower);
        localEditor.putString("WeatherIcon1", this.weatherIcon1);
        localEditor.putString("WeatherIcon2", this.weatherIcon2);
        
        localEditor.putString("TomorrowWeatherCondition", this.tomorrowWeatherCondition);
        localEditor.putString("TomorrowMinimumTemperature", this.tomorrowMinimumTemperature);
        localEditor.putString("TomorrowMaximumTemperature", this.tomorrowMaximumTemperature);
        localEditor.putString("TomorrowWindDirectionPower", this.tomorrowWindDirectionPower);
        localEditor.putString("TomorrowWeatherIcon1", this.tomorrowWeatherIcon1);
        localEditor.putString("TomorrowWeatherIcon2", this.tomorrowWeatherIcon2);
        
        localEditor.putString("AfterTomorrowWeatherCondition", this.afterTomorrowWeatherCondition);
        localEditor.putString("AfterTomorrowMinimumTemperature", this.afterTomorrowMinimumTemperature);
        localEditor.putString("AfterTomorrowMaximumTemperature", this.afterTomorrowMaximumTemperature);
        localEditor.putString("AfterTomorrowWindDirectionPower", this.afterTomorrowWindDirectionPower);
        localEditor.putString("AfterTomorrowWeatherIcon1", this.afterTomorrowWeatherIcon1);
        localEditor.putString("AfterTomorrowWeatherIcon2", this.afterTomorrowWeatherIcon2);
        localEditor.commit();
    }

    /**
     * 获取所在城市代码
     * 
     * @return 城市代码
     */
    public String getCityCode() {
        return this.cityCode;
    }

    public String getDatetime() {
        return this.datetime;
    }

    /**
     * 获取当前温度
     * 
     * @return 当前温度
     */
    public String getAirTemperature() {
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
    
    /**
     * Returns null if load() has not been called; after load() it is never null.
     */
    public String getWeatherCondition() {
        return this.weatherCondition;
    }

    public String getMinimumTemperature() {
        return this.minimumTemperature;
    }

    public String getMaximumTemperature() {
        return this.maximumTemperature;
    }

    public String getWindDirectionPower() {
        return this.windDirectionPower;
    }

    public String getWeatherIcon1() {
        return this.weatherIcon1;
    }

    public String getWeatherIcon2() {
        return this.weatherIcon2;
    }

    public String getTomorrowWeatherCondition() {
        return this.tomorrowWeatherCondition;
    }

    public String getTomorrowMinimumTemperature() {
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
