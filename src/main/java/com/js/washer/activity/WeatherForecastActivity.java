/*
 * Shows a weather forecast for today, tomorrow and the day after. The constructor builds the click
 * listeners and a WeatherHandler, and onCreate binds the views and attaches those listeners. On
 * each resume, the stored WeatherInfoStore is shown when it comes from a successful request, is
 * dated today and is for the saved city. Otherwise fetchWeather starts a network request through
 * NetTasks with a progress dialog and the handler. showWeather copies the store's text fields into
 * the views, joins min and max temperatures into ranges and shows up to two icons per day.
 */
package com.js.washer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.WeatherInfoStore;

import java.util.Calendar;
import java.util.Locale;

public class WeatherForecastActivity extends Activity {

    /**
     * Static, so the listeners can open another screen from the activity they hold. The explicit
     * Intent carries no extras, and the calling activity is not finished, so it stays on the back
     * stack.
     */
    public static void launchActivity(Activity activity, Class class1)
    {
        Intent intent = new Intent();
        intent.setClass(activity, class1);
        activity.startActivity(intent);
    }

    public final void fetchWeather()
    {
        // The file is named after the package, the same file that
        // onResume and WeatherChangeCityClickListener use.
        android.content.SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // An empty code is passed on as is when no city has been saved.
        String cityCode = sharedpreferences.getString("CityCode", "");
        // Defaults to true, so a fetch happens unless the flag has been stored as false, as
        // WeatherChangeCityClickListener does before opening the province list.
        boolean getWeather = sharedpreferences.getBoolean("GetWeather", true);
        if (getWeather) {
            // ProgressDialog.show puts the dialog on screen at once; this method keeps no
            // reference to it, so closing it is left to the code it is handed to.
            android.app.ProgressDialog progressdialog = ProgressDialog.show(this, "", getString(R.string.update_weather_info));
            NetTasks.startWeatherRequest(progressdialog, handler, this, "", cityCode);
        }
    }

    public final void showWeather(WeatherInfoStore weatherinfostore)
    {
        // A null datetime leaves timeView showing its earlier text.
        if (weatherinfostore.getDatetime() != null)
            timeView.setText(weatherinfostore.getDatetime());
        cityNameView.setText(weatherinfostore.getCityName());
        // A range is shown only when both ends are non-null and neither is the literal text
        // "null". For example, min "18" and max "26" give "18-26", while "null" for either end
        // blanks the view.
        if (weatherinfostore.getMinimumTemperature() != null && weatherinfostore.getMaximumTemperature() != null) {
            if ("null".equals(weatherinfostore.getMinimumTemperature()) || "null".equals(weatherinfostore.getMaximumTemperature()))
                temperatureView.setText("");
            else
                temperatureView.setText((new StringBuilder(String.valueOf(weatherinfostore.getMinimumTemperature()))).append("-").append(weatherinfostore.getMaximumTemperature()).toString());
        } else {
            temperatureView.setText("");
        }
        // These values go straight to setText, and TextView shows a null as empty text.
        currentTemperatureView.setText(weatherinfostore.getAirTemperature());
        weatherView.setText(weatherinfostore.getWeatherCondition());
        windView.setText(weatherinfostore.getWindDirectionPower());
        uvView.setText(weatherinfostore.getUvRadiationIntensity());
        humidityView.setText(weatherinfostore.getHumidity());
        airQualityView.setText(weatherinfostore.getAirQuality());
        // Tomorrow's range follows the same rule as today's.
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
        // The same rule applies again for the day after tomorrow.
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
        int todayCode1;
        try
        {
            // The image is set before the view is made visible; if parsing fails, the old image
            // stays in place but the view is hidden.
            todayCode1 = Integer.parseInt(weatherinfostore.getWeatherIcon1());
            todayIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(todayCode1));
            todayIcon1.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            todayIcon1.setVisibility(View.INVISIBLE);
            // -1 marks a code that could not be parsed, and the pair check below treats any
            // negative first code as absent.
            todayCode1 = -1;
        }
        int todayCode2;
        try
        {
            todayCode2 = Integer.parseInt(weatherinfostore.getWeatherIcon2());
            // Works as for icon1: image first, then visibility, with -1 for a code that cannot be
            // parsed.
            todayIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(todayCode2));
            todayIcon2.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            todayIcon2.setVisibility(View.INVISIBLE);
            todayCode2 = -1;
        }
// This runs after both parses. When the two codes are equal, only icon2 stays visible and the same
// picture is not shown twice; an unparsable icon1 stays hidden, and a parsed icon1 shows when icon2
// is unparsable.
todayPair:
        {
            // For example, codes 7 and 7 hide icon1 and leave icon2 showing; 3 and -1 show only
            // icon1; -1 and 5 show only icon2.
            if (todayCode1 == todayCode2 || todayCode1 < 0)
            {
                todayIcon1.setVisibility(View.INVISIBLE);
                break todayPair;
            }
            todayIcon1.setVisibility(View.VISIBLE);
        }
        int tomorrowCode1;
        try
        {
            // Tomorrow's icons repeat today's parse-and-hide steps using their own getters.
            tomorrowCode1 = Integer.parseInt(weatherinfostore.getTomorrowWeatherIcon1());
            tomorrowIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(tomorrowCode1));
            tomorrowIcon1.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            tomorrowIcon1.setVisibility(View.INVISIBLE);
            tomorrowCode1 = -1;
        }
        int tomorrowCode2;
        try
        {
            tomorrowCode2 = Integer.parseInt(weatherinfostore.getTomorrowWeatherIcon2());
            tomorrowIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(tomorrowCode2));
            tomorrowIcon2.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            tomorrowIcon2.setVisibility(View.INVISIBLE);
            tomorrowCode2 = -1;
        }
// Same rule for tomorrow's pair, using the final values of tomorrowCode1 and tomorrowCode2.
tomorrowPair:
        {
            if (tomorrowCode1 == tomorrowCode2 || tomorrowCode1 < 0)
            {
                tomorrowIcon1.setVisibility(View.INVISIBLE);
                break tomorrowPair;
            }
            tomorrowIcon1.setVisibility(View.VISIBLE);
        }
        int afterTomorrowCode1;
        try
        {
            afterTomorrowCode1 = Integer.parseInt(weatherinfostore.getAfterTomorrowWeatherIcon1());
            afterTomorrowIcon1.setImageResource(WeatherInfoStore.getWeatherIconResource(afterTomorrowCode1));
            afterTomorrowIcon1.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            afterTomorrowIcon1.setVisibility(View.INVISIBLE);
            afterTomorrowCode1 = -1;
        }
        int afterTomorrowCode2;
        try
        {
            afterTomorrowCode2 = Integer.parseInt(weatherinfostore.getAfterTomorrowWeatherIcon2());
            afterTomorrowIcon2.setImageResource(WeatherInfoStore.getWeatherIconResource(afterTomorrowCode2));
            afterTomorrowIcon2.setVisibility(View.VISIBLE);
        }
        catch(NumberFormatException e)
        {
            afterTomorrowIcon2.setVisibility(View.INVISIBLE);
            afterTomorrowCode2 = -1;
        }
        // The day after tomorrow uses the same pair rule without a labelled block, and both
        // branches end the method.
        if (afterTomorrowCode1 == afterTomorrowCode2 || afterTomorrowCode1 < 0)
        {
            afterTomorrowIcon1.setVisibility(View.INVISIBLE);
            return;
        } else
        {
            afterTomorrowIcon1.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onCreate(android.os.Bundle bundle)
    {
        super.onCreate(bundle);
        // The framework throws if the feature is requested after
        // setContentView, so this call must stay before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_forecast);
        // findViewById returns null when the layout lacks an id, so a missing view fails with a
        // NullPointerException at its first use below.
        headLayout = (RelativeLayout)findViewById(R.id.rlHead);
        headLayout.setBackgroundResource(R.drawable.navweather);
        leftButton = (Button)findViewById(R.id.LeftButton);
        leftButton.setBackgroundResource(R.drawable.leftbutton_background);
        leftButton.setText(getString(R.string.more_settings));
        rightButton = (Button)findViewById(R.id.RightButton);
        rightButton.setBackgroundResource(R.drawable.rightbutton_background);
        // The right button, labeled update, gets refreshListener; the left one, labeled
        // more_settings, gets finishListener, which finishes the activity.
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
        // The listeners were built by the constructor, which runs before onCreate, so they already
        // exist when attached here.
        leftButton.setOnClickListener(finishListener);
        rightButton.setOnClickListener(refreshListener);
        changeCityView.setOnClickListener(changeCityListener);
        // INVISIBLE keeps the icons' layout space. They stay hidden until
        // showWeather has parsed codes for them.
        todayIcon1.setVisibility(View.INVISIBLE);
        todayIcon2.setVisibility(View.INVISIBLE);
        tomorrowIcon1.setVisibility(View.INVISIBLE);
        tomorrowIcon2.setVisibility(View.INVISIBLE);
        afterTomorrowIcon1.setVisibility(View.INVISIBLE);
        afterTomorrowIcon2.setVisibility(View.INVISIBLE);
    }

    /**
     * Like the other lifecycle overrides that add no code, this only delegates to the superclass.
     */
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
        // A new store is created on every resume and filled by load, so no forecast object is kept
        // between resumes.
        WeatherInfoStore weatherinfostore = new WeatherInfoStore();
        weatherinfostore.load(this);
        boolean shown = false;
        // Any other HTTP status skips the date and city checks and goes straight to fetchWeather.
        if (weatherinfostore.getHttpStatus() == 200)
        {
            // MONTH is zero-based, hence the + 1.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(Calendar.YEAR);
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String yearPart = (new StringBuilder(String.valueOf(year))).append("/").toString();
            // A single-digit month or day gets a leading zero, so month 3 becomes "03" and the
            // text matches the zero-padded yyyy/MM/dd form.
            if (month < 10)
                yearPart = (new StringBuilder(String.valueOf(yearPart))).append("0").toString();
            String monthPart = (new StringBuilder(String.valueOf(yearPart))).append(String.valueOf(month)).append("/").toString();
            if (day < 10)
                monthPart = (new StringBuilder(String.valueOf(monthPart))).append("0").toString();
            String today = (new StringBuilder(String.valueOf(monthPart))).append(String.valueOf(day)).toString();
            String datetime = weatherinfostore.getDatetime();
            // A substring match is enough, so any datetime text that includes today's yyyy/MM/dd
            // passes. The chosen city code (the city's name) must be the stored forecast's city.
            if (datetime != null && datetime.contains(today) && getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("CityCode", "").equals(weatherinfostore.getCityName()))
            {
                // The stored forecast is shown with no request and no progress dialog.
                showWeather(weatherinfostore);
                shown = true;
            }
        }
        if (shown)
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

    /**
     * Built in the constructor and public; onCreate attaches them to the left button, the
     * change-city icon and the right button.
     */
    public View.OnClickListener finishListener;
    public View.OnClickListener changeCityListener;
    public View.OnClickListener refreshListener;
    public ImageView changeCityView;
    /**
     * Package-private; fetchWeather passes it to NetTasks together with the progress dialog.
     */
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
    /**
     * There are two icons per day, and showWeather hides icon1 when it matches icon2 or could not
     * be parsed.
     */
    private ImageView todayIcon1;
    private ImageView todayIcon2;
    private ImageView tomorrowIcon1;
    private ImageView tomorrowIcon2;
    private ImageView afterTomorrowIcon1;
    private ImageView afterTomorrowIcon2;
    /**
     * Shows the store's datetime; showWeather leaves it unchanged when that value is null.
     */
    private TextView timeView;


    /**
     * The fields are filled here, before onCreate, so the listeners and the handler exist when the
     * views are bound; the finish and change-city listeners keep this activity and call back into
     * it.
     */
    public WeatherForecastActivity()
    {
        finishListener = new WeatherFinishClickListener(this);
        changeCityListener = new WeatherChangeCityClickListener(this);
        refreshListener = new WeatherRefreshClickListener(this);
        handler = new WeatherHandler(this);
    }
}
