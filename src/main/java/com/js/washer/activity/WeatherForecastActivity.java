package com.js.washer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.WeatherInfoStore;

import java.util.Calendar;
import java.util.Locale;

// Referenced classes of package com.js.washer.activity:
//            WeatherFinishClickListener, WeatherChangeCityClickListener, WeatherRefreshClickListener, WeatherHandler

public class WeatherForecastActivity extends Activity {

    /**
     * Starts class1 from activity with a bare explicit intent that carries no extras or flags.
     */
    public static void launchActivity(Activity activity, Class class1)
    {
        Intent intent = new Intent();
        intent.setClass(activity, class1);
        activity.startActivity(intent);
    }

    /**
     * Requests fresh weather for the saved city code unless the "GetWeather" preference is false.
     * WeatherChangeCityClickListener writes false before opening the province list. A missing city
     * code is passed on as the empty string. The progress dialog goes to NetTasks along with
     * handler, and this method never dismisses it.
     */
    public final void fetchWeather()
    {
        // Mode 0 is Context.MODE_PRIVATE. The file is named after the package, the same file that
        // onResume and WeatherChangeCityClickListener use.
        android.content.SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), 0);
        String s = sharedpreferences.getString("CityCode", "");
        boolean flag = sharedpreferences.getBoolean("GetWeather", true);
        if (flag) {
            android.app.ProgressDialog progressdialog = ProgressDialog.show(this, "", getString(R.string.update_weather_info));
            NetTasks.startWeatherRequest(progressdialog, handler, this, "", s);
        }
    }

    /**
     * Copies a loaded forecast into the views. Each day's range is shown as "min-max", so 18 and
     * 26 become "18-26". The range is blanked when either bound is a Java null or the literal text
     * "null". Other text fields are set exactly as given.
     */
    public final void showWeather(WeatherInfoStore weatherinfostore)
    {
        if (weatherinfostore.getDatetime() != null)
            timeView.setText(weatherinfostore.getDatetime());
        cityNameView.setText(weatherinfostore.getCityName());
        if (weatherinfostore.getMinimumTemperature() != null && weatherinfostore.getMaximumTemperature() != null) {
            // Both forms of null must be checked, or text such as "null-26" would reach the
            // screen.
            if ("null".equals(weatherinfostore.getMinimumTemperature()) || "null".equals(weatherinfostore.getMaximumTemperature()))
                temperatureView.setText("");
            else
                temperatureView.setText((new StringBuilder(String.valueOf(weatherinfostore.getMinimumTemperature()))).append("-").append(weatherinfostore.getMaximumTemperature()).toString());
        } else {
            temperatureView.setText("");
        }
        currentTemperatureView.setText(weatherinfostore.getAirTemperature());
        weatherView.setText(weatherinfostore.getWeatherCondition());
        windView.setText(weatherinfostore.getWindDirectionPower());
        uvView.setText(weatherinfostore.getUvRadiationIntensity());
        humidityView.setText(weatherinfostore.getHumidity());
        airQualityView.setText(weatherinfostore.getAirQuality());
        if (weatherinfostore.getTomorrowMinimumTemperature() != null && weatherinfostore.getTomorrowMaximumTemperature() != null) {
            if ("null".equals(weatherinfostore.getTomorrowMinimumTemperature()) || "null".equals(weatherinfostore.getTomorrowMaximumTemperature()))
                tomorrowTemperatureView.setText("");
            else
                tomorrowTemperatureView.setText((new StringBuilder(String.valueOf(weatherinfostore.getTomorrowMinimumTemperature()))).append("-").append(weatherinfostore.getTomorrowMaximumTemperature()).toString());
        } else {
            tomorrowTemperatureView.setText("");
        }
        tomorrowWindView.setText(weatherinfostore.getTomorrowWindDirectionPower());
        tomorrowWeatherView.setText(weatherinfostore.getTomorrowWeatherCondition());
        if (weatherinfostore.getAfterTomorrowMinimumTemperature() != null && weatherinfostore.getAfterTomorrowMaximumTemperature() != null) {
            if ("null".equals(weatherinfostore.getAfterTomorrowMinimumTemperature()) || "null".equals(weatherinfostore.getAfterTomorrowMaximumTemperature()))
                afterTomorrowTemperatureView.setText("");
            else
                afterTomorrowTemperatureView.setText((new StringBuilder(String.valueOf(weatherinfostore.getAfterTomorrowMinimumTemperature()))).append("-").append(weatherinfostore.getAfterTomorrowMaximumTemperature()).toString());
        } else {
            afterTomorrowTemperatureView.setText("");
        }
        afterTomorrowWindView.setText(weatherinfostore.getAfterTomorrowWindDirectionPower());
        afterTomorrowWeatherView.setText(weatherinfostore.getAfterTomorrowWeatherCondition());
        // Icon codes are parsed as ints. Integer.parseInt also throws NumberFormatException on
        // null, so a missing code lands in the catch block. There it counts as -1.
        int i2;
        try
        {
            i2 = Integer.parseInt(weatherinfostore.getWeatherIcon1());
            todayIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(i2));
            todayIcon1.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception19)
        {
            todayIcon1.setVisibility(4);
            i2 = -1;
        }
        int j2;
        try
        {
            j2 = Integer.parseInt(weatherinfostore.getWeatherIcon2());
            todayIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(j2));
            todayIcon2.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception18)
        {
            todayIcon2.setVisibility(4);
            j2 = -1;
        }
// This runs after both parses. When the two codes are equal, only icon2 stays visible and the same
// picture is not shown twice; an unparsable icon1 stays hidden, and a parsed icon1 shows when icon2
// is unparsable.
label0:
        {
            if (i2 == j2 || i2 < 0)
            {
                todayIcon1.setVisibility(4);
                break label0;
            }
            todayIcon1.setVisibility(0);
        }
        int k2;
        try
        {
            k2 = Integer.parseInt(weatherinfostore.getTomorrowWeatherIcon1());
            tomorrowIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(k2));
            tomorrowIcon1.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception17)
        {
            tomorrowIcon1.setVisibility(4);
            k2 = -1;
        }
        int l2;
        try
        {
            l2 = Integer.parseInt(weatherinfostore.getTomorrowWeatherIcon2());
            tomorrowIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(l2));
            tomorrowIcon2.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception16)
        {
            tomorrowIcon2.setVisibility(4);
            l2 = -1;
        }
// Same rule for tomorrow's pair, using the final values of k2 and l2.
label1:
        {
            if (k2 == l2 || k2 < 0)
            {
                tomorrowIcon1.setVisibility(4);
                break label1;
            }
            tomorrowIcon1.setVisibility(0);
        }
        int i3;
        try
        {
            i3 = Integer.parseInt(weatherinfostore.getAfterTomorrowWeatherIcon1());
            afterTomorrowIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(i3));
            afterTomorrowIcon1.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception15)
        {
            afterTomorrowIcon1.setVisibility(4);
            i3 = -1;
        }
        int j3;
        try
        {
            j3 = Integer.parseInt(weatherinfostore.getAfterTomorrowWeatherIcon2());
            afterTomorrowIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(j3));
            afterTomorrowIcon2.setVisibility(0);
        }
        catch(NumberFormatException numberformatexception14)
        {
            afterTomorrowIcon2.setVisibility(4);
            j3 = -1;
        }
        // Same rule for the day after tomorrow. Both branches return, so this must stay the last
        // step.
        if (i3 == j3 || i3 < 0)
        {
            afterTomorrowIcon1.setVisibility(4);
            return;
        } else
        {
            afterTomorrowIcon1.setVisibility(0);
            return;
        }
    }

    @Override
    public void onCreate(android.os.Bundle bundle)
    {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE. The framework throws if it is requested after
        // setContentView, so this call must stay before it.
        requestWindowFeature(1);
        setContentView(R.layout.weather_forecast);
        headLayout = (RelativeLayout)findViewById(R.id.rlHead);
        headLayout.setBackgroundResource(R.drawable.navweather);
        leftButton = (Button)findViewById(R.id.LeftButton);
        leftButton.setBackgroundResource(R.drawable.leftbutton_background);
        leftButton.setText(getString(R.string.more_settings));
        rightButton = (Button)findViewById(R.id.RightButton);
        rightButton.setBackgroundResource(R.drawable.rightbutton_background);
        rightButton.setText(getString(R.string.update));
        titleView = (TextView)findViewById(R.id.Title);
        titleView.setText(getString(R.string.weather_forecast));
        cityNameView = (TextView)findViewById(R.id.tvCityName);
        temperatureView = (TextView)findViewById(R.id.tvTemperature);
        currentTemperatureView = (TextView)findViewById(R.id.tvCurrentTemperature);
        weatherView = (TextView)findViewById(R.id.tvWeather);
        windView = (TextView)findViewById(R.id.tvWind);
        uvView = (TextView)findViewById(R.id.tvUVRadiationIntensityValue);
        humidityView = (TextView)findViewById(R.id.tvHumidityValue);
        airQualityView = (TextView)findViewById(R.id.tvAirQualityValue);
        tomorrowTemperatureView = (TextView)findViewById(R.id.tvTomorrowTemperature);
        tomorrowWindView = (TextView)findViewById(R.id.tvTomorrowWind);
        tomorrowWeatherView = (TextView)findViewById(R.id.tvTomorrowWeather);
        afterTomorrowTemperatureView = (TextView)findViewById(R.id.tvAfterTomorrowTemperature);
        afterTomorrowWindView = (TextView)findViewById(R.id.tvAfterTomorrowWind);
        afterTomorrowWeatherView = (TextView)findViewById(R.id.tvAfterTomorrowWeather);
        todayIcon1 = (ImageView)findViewById(R.id.ivTodayWeatherIcon1);
        todayIcon2 = (ImageView)findViewById(R.id.ivTodayWeatherIcon2);
        tomorrowIcon1 = (ImageView)findViewById(R.id.ivTomorrowWeatherIcon1);
        tomorrowIcon2 = (ImageView)findViewById(R.id.ivTomorrowWeatherIcon2);
        afterTomorrowIcon1 = (ImageView)findViewById(R.id.ivAfterTomorrowWeatherIcon1);
        afterTomorrowIcon2 = (ImageView)findViewById(R.id.ivAfterTomorrowWeatherIcon2);
        changeCityView = (ImageView)findViewById(R.id.ivChangeCity);
        timeView = (TextView)findViewById(R.id.tvTimeValue);
        // The listeners come from the constructor, so they already exist when they are attached
        // here.
        leftButton.setOnClickListener(finishListener);
        rightButton.setOnClickListener(refreshListener);
        changeCityView.setOnClickListener(changeCityListener);
        // 4 is View.INVISIBLE, which keeps the icons' layout space. They stay hidden until
        // showWeather has parsed codes for them.
        todayIcon1.setVisibility(4);
        todayIcon2.setVisibility(4);
        tomorrowIcon1.setVisibility(4);
        tomorrowIcon2.setVisibility(4);
        afterTomorrowIcon1.setVisibility(4);
        afterTomorrowIcon2.setVisibility(4);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(android.os.Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * The stored forecast is reused only when three things hold: the last request returned HTTP
     * 200, its datetime contains today's date, and its city is the saved city code. In every
     * other case fetchWeather runs, which still honours the "GetWeather" flag.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        WeatherInfoStore weatherinfostore = new WeatherInfoStore();
        weatherinfostore.load(this);
        boolean flag = false;
        if (weatherinfostore.getHttpStatus() == 200)
        {
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based,
            // hence the + 1.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int i = calendar.get(1);
            int j = 1 + calendar.get(2);
            int k = calendar.get(5);
            // This builds today as yyyy/MM/dd. Month and day below 10 get a leading "0", so month
            // 3 is written "03". It must match the stored datetime text character for character.
            String s = (new StringBuilder(String.valueOf(i))).append("/").toString();
            if (j < 10)
                s = (new StringBuilder(String.valueOf(s))).append("0").toString();
            String s1 = (new StringBuilder(String.valueOf(s))).append(String.valueOf(j)).append("/").toString();
            if (k < 10)
                s1 = (new StringBuilder(String.valueOf(s1))).append("0").toString();
            String s2 = (new StringBuilder(String.valueOf(s1))).append(String.valueOf(k)).toString();
            String s3 = weatherinfostore.getDatetime();
            // A substring match is enough, so any datetime text that includes today's yyyy/MM/dd
            // passes. The chosen city code (the city's name) must be the stored forecast's city.
            if (s3 != null && s3.contains(s2) && getSharedPreferences(getPackageName(), 0).getString("CityCode", "").equals(weatherinfostore.getCityName()))
            {
                showWeather(weatherinfostore);
                flag = true;
            }
        }
        if (flag)
            return;
        else
            fetchWeather();
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public View.OnClickListener finishListener;
    public View.OnClickListener changeCityListener;
    public View.OnClickListener refreshListener;
    public ImageView changeCityView;
    Handler handler;
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private RelativeLayout headLayout;
    private TextView cityNameView;
    private TextView temperatureView;
    private TextView currentTemperatureView;
    private TextView weatherView;
    private TextView windView;
    private TextView uvView;
    private TextView humidityView;
    private TextView airQualityView;
    private TextView tomorrowTemperatureView;
    private TextView tomorrowWindView;
    private TextView tomorrowWeatherView;
    private TextView afterTomorrowTemperatureView;
    private TextView afterTomorrowWindView;
    private TextView afterTomorrowWeatherView;
    private ImageView todayIcon1;
    private ImageView todayIcon2;
    private ImageView tomorrowIcon1;
    private ImageView tomorrowIcon2;
    private ImageView afterTomorrowIcon1;
    private ImageView afterTomorrowIcon2;
    private TextView timeView;


    /**
     * The listeners and handler are created here, before onCreate, so every click and every reply
     * has a target from the first frame.
     */
    public WeatherForecastActivity()
    {
        finishListener = new WeatherFinishClickListener(this);
        changeCityListener = new WeatherChangeCityClickListener(this);
        refreshListener = new WeatherRefreshClickListener(this);
        handler = new WeatherHandler(this);
    }
}
