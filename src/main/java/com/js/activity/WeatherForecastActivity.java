/*
 * Shows a three-day weather forecast for a stored province and city. onCreate builds today's date
 * as year-MM-dd and compares it with the date saved in ApplicationEx's region. On a match the
 * cached WeatherForecast is loaded; otherwise updateWeather asks NetTasks for a fresh one. handler
 * receives the result, displays it, stamps it with today's date, and saves both the forecast and
 * the region, so a later onCreate on the same day can skip the network. The change-city image
 * opens another activity for a result, and onActivityResult requests weather for the province and
 * city it returns.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.weather.WeatherForecast;
import com.js.weather.WeatherOfDay;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

import java.util.Calendar;
import java.util.Locale;

public class WeatherForecastActivity extends Activity {
	
	private RelativeLayout headLayout;
	private Button leftButton;
	private Button rightButton;
	private TextView title;
	public ImageView changeCityButton;
	/** 更新时间 */
	private TextView timeText;
	private TextView cityNameText;
	private TextView temperatureText;
	private TextView currentTemperatureText;
	private TextView weatherText;
	private TextView windText;
	private TextView uvText;
	private TextView humidityText;
	private TextView airQualityText;
	
	private TextView tomorrowTemperatureText;
	private TextView tomorrowWindText;
	private TextView tomorrowWeatherText;
	
	private TextView afterTomorrowTemperatureText;
	private TextView afterTomorrowWindText;
	private TextView afterTomorrowWeatherText;
	
	
    private ImageView todayIcon1; 
    private ImageView todayIcon2;
    private ImageView tomorrowIcon1;
    private ImageView tomorrowIcon2;
    private ImageView afterTomorrowIcon1;  
    private ImageView afterTomorrowIcon2; 
    
	/**
	 * Closes the screen.
	 */
	public OnClickListener leftClickListener = new OnClickListener() {
		public void onClick(View v) {
			WeatherForecastActivity.this.finish();
		}
	};
	public OnClickListener changeCityListener = new OnClickListener() {
		public void onClick(View v) {		
			// Started for a result so that onActivityResult can refresh the forecast with the
			// chosen city.
			launchActivity(WeatherForecastActivity.this, WeatherForecastChageCityActivity.class);
		}
	};
	
	public OnClickListener rightClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Passing null makes updateWeather fall back to the stored region.
			updateWeather(null, null);
		}
	};
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// The progress dialog is closed for every message before the code is handled.
			NetTasks.dismissProgressDialog();
		
			switch (msg.what) {
			case NetTasks.NETWORK_CONNECT_FAILURE:
				
				// A network failure shows an alert whose only button, cancel, just dismisses it.
				new AlertDialog.Builder(WeatherForecastActivity.this)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString((R.string.network_error)))        
				.setNegativeButton(getString(R.string.cancel),
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            }
				        }).show();
								
				break;
			case NetTasks.QUERY_WEATHER_SUCCESS:
				
				WeatherForecast forecast = (WeatherForecast) msg.obj;
				// A failed query (WeatherThread, or NetTasks without a city or network) posts this code too, without a forecast.
				if (forecast == null || forecast.getWeatherOfDaysList() == null)
					break;
				showForecast(forecast);	
				// The date is zero-padded to match the format built in onCreate. For example,
				// month 3 and day 7 give the year followed by "-03-07".
				Calendar calendar = Calendar.getInstance(Locale.CHINA);
				calendar.setTimeInMillis(System.currentTimeMillis());	
				String year = String.valueOf(calendar.get(Calendar.YEAR));
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				String date = year + "-";
				if(month < 10) {
					date += ("0" + month + "-");
				} else {
					date += (month + "-");
				}
				if(day < 10) {
					date += ("0" + day);
				} else {
					date += day;
				}
				// Storing this date with the region is what lets onCreate use the cached forecast
				// for the rest of the day.
				forecast.setDatetime(date);
				forecast.save(WeatherForecastActivity.this);
				ApplicationEx.getInstance().saveRegion(forecast.getProvinceName(), forecast.getCityName(), date);

				break;
			case NetTasks.QUERY_WEATHER_FAILURE:
				break;
			case NetTasks.UPDATE_DELAY:
				
				break;
			default:
				break;				
			}			
		};
	};
	
	/**
	 * Always uses request code 0. onActivityResult does not check the code.
	 */
	public static void launchActivity(Activity parentActivity, Class launched) {
		
		Intent intent = new Intent();
		intent.setClass(parentActivity, launched);
		parentActivity.startActivityForResult(intent, 0); 
	}
	
	/**
	 * A resource id of -1 hides the view; any other id is shown.
	 */
	private static void setWeatherIcon(ImageView imageView, int resId) {
		if(resId == -1) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setImageResource(resId);
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据天气设置天气图标
	 * @param weather
	 */
	private void setWeatherIcons(String weather, ImageView imageViewDay, ImageView imageViewNight) {
		
		String[] weathers = getResources().getStringArray(R.array.array_weather_forecast);
		int[] result = {-1, -1};
		int resId = -1;
		int len = weathers.length;
		if(weather.contains("转")) {
			if(weather.endsWith("小雨转中雨")) {
				resId = R.drawable.wicon_21;
			} else if(weather.endsWith("中雨转大雨")) {
				resId = R.drawable.wicon_22;
			} else if(weather.endsWith("大雨转暴雨")) {
				resId = R.drawable.wicon_23;
			} else if(weather.endsWith("暴雨转大暴雨")) { 
				resId = R.drawable.wicon_24;
			} else if(weather.endsWith("大暴雨转特大暴雨")) {
				resId = R.drawable.wicon_25;
			} else if(weather.endsWith("小雪转中雪")) {
				resId = R.drawable.wicon_26;
			} else if(weather.endsWith("中雪转大雪")) {
				resId = R.drawable.wicon_27;
			} else if(weather.endsWith("大雪转暴雪")) {
				resId = R.drawable.wicon_28;
			}
			if(resId != -1) {
				setWeatherIcon(imageViewDay, resId);
				imageViewNight.setVisibility(View.INVISIBLE);
				return;
			} else {
				String[] strs = weather.split("转");
				// Each entry is tested against the first half before the second (else-if), so one
				// entry fills at most one slot. The loop stops early once both are found. Example:
				// first half matching entry 3 and second half matching entry 7 gives result {3,
				// 7}.
				for(int i = 0; i < len; i++) {
					if(weathers[i].endsWith(strs[0])) {
						result[0] = i;
						if(result[1] != -1) {
							break;
						}
					} else if(weathers[i].endsWith(strs[1])) {
						result[1] = i;
						if(result[0] != -1) {
							break;
						}
					}
				}
			}
		} else {
			for(int i = 0; i < len; i++) {
				if(weather.equals(weathers[i])) {
					result[0] = i;
					break;
				}
			}
		}
		// Indices that stayed at -1 are passed through as well. setWeatherIcon hides a view only
		// when the resource id it receives is -1.
		setWeatherIcon(imageViewDay, WeatherForecast.getWeatherIconResource(result[0]));
		setWeatherIcon(imageViewNight, WeatherForecast.getWeatherIconResource(result[1]));
	}
	
	/**
	 * 显示天气预报
	 * @param forecast
	 */
	public final void showForecast(WeatherForecast forecast) {
		
		if (forecast.getCityName() != null) {
				String dataString = forecast.getDatetime();
				if (dataString != null) {
						timeText.setText(dataString);
				}
				cityNameText.setText(forecast.getCityName());
			if (forecast.getWeatherOfDaysList() != null) {
				// 今天的天气
				WeatherOfDay todayDay = (WeatherOfDay) forecast
						.getWeatherOfDaysList().get(0);
				
				temperatureText.setText(todayDay.getTemperature());
				currentTemperatureText.setText(todayDay.getDate());
				weatherText.setText(todayDay.getWeather());
				windText.setText(todayDay.getWind());
				
				setWeatherIcons(todayDay.getWeather(), todayIcon1, todayIcon2);
			
				// 明天的天气
				WeatherOfDay tomorrowDay = (WeatherOfDay) forecast
							.getWeatherOfDaysList().get(1);
				tomorrowTemperatureText.setText(tomorrowDay.getTemperature());
				tomorrowWindText.setText(tomorrowDay.getWind());
				tomorrowWeatherText.setText(tomorrowDay.getWeather());
				setWeatherIcons(tomorrowDay.getWeather(), tomorrowIcon1, tomorrowIcon2);
		
				// 后天的天气
				WeatherOfDay afterTomorrowDay = (WeatherOfDay) forecast
							.getWeatherOfDaysList().get(2);
				
				afterTomorrowTemperatureText.setText(afterTomorrowDay.getTemperature());
				afterTomorrowWindText.setText(afterTomorrowDay.getWind());
				afterTomorrowWeatherText.setText(afterTomorrowDay.getWeather());
				setWeatherIcons(afterTomorrowDay.getWeather(), afterTomorrowIcon1, afterTomorrowIcon2);
			}				
		}
	}
	
	/**
	 * When city is null, both province and city are taken from the stored region (elements 0 and
	 * 1), and the province argument is ignored. The progress dialog is passed to NetTasks, and
	 * handler later closes it through NetTasks.dismissProgressDialog.
	 */
	public final void updateWeather(String province, String city) {
		// 如果city为null则更新当前设置的城市天气
		if (city == null) {
			city = ApplicationEx.getInstance().getRegion()[1];
			province = ApplicationEx.getInstance().getRegion()[0];
		}
		// 显示进度对话框
		ProgressDialog progress = ProgressDialog.show(this, "",
				getString(R.string.update_weather_info));

		NetTasks.startWeatherRequest(progress, handler, this, province, city);
	}
	
	static boolean isLoaded = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_forecast);
		
		headLayout = (RelativeLayout)findViewById(R.id.rlHead);
		headLayout.setBackgroundResource(R.drawable.navweather);
		leftButton = (Button) findViewById(R.id.LeftButton);
		leftButton.setBackgroundResource(R.drawable.leftbutton_background);
		leftButton.setText(getString(R.string.more_settings));
		rightButton = (Button) findViewById(R.id.RightButton);
		rightButton.setBackgroundResource(R.drawable.rightbutton_background);
		rightButton.setText(getString(R.string.update));	
		title = (TextView) findViewById(R.id.Title);
		title.setText(getString(R.string.weather_forecast));		
		cityNameText = (TextView) findViewById(R.id.tvCityName);
		temperatureText = (TextView) findViewById(R.id.tvTemperature);
		currentTemperatureText = (TextView) findViewById(R.id.tvCurrentTemperature);
		weatherText = (TextView) findViewById(R.id.tvWeather);
		windText = (TextView) findViewById(R.id.tvWind);
		uvText  = (TextView) findViewById(R.id.tvUVRadiationIntensityValue);
		humidityText = (TextView) findViewById(R.id.tvHumidityValue);
		airQualityText  = (TextView) findViewById(R.id.tvAirQualityValue);
		tomorrowTemperatureText = (TextView) findViewById(R.id.tvTomorrowTemperature);
		tomorrowWindText = (TextView) findViewById(R.id.tvTomorrowWind);
		tomorrowWeatherText = (TextView) findViewById(R.id.tvTomorrowWeather);
		afterTomorrowTemperatureText = (TextView) findViewById(R.id.tvAfterTomorrowTemperature);
		afterTomorrowWindText  = (TextView) findViewById(R.id.tvAfterTomorrowWind);
		afterTomorrowWeatherText  = (TextView) findViewById(R.id.tvAfterTomorrowWeather);
		
		todayIcon1 = (ImageView) findViewById(R.id.ivTodayWeatherIcon1);
		todayIcon2 = (ImageView) findViewById(R.id.ivTodayWeatherIcon2);
		tomorrowIcon1 = (ImageView) findViewById(R.id.ivTomorrowWeatherIcon1);
		tomorrowIcon2 = (ImageView) findViewById(R.id.ivTomorrowWeatherIcon2);
		afterTomorrowIcon1 = (ImageView) findViewById(R.id.ivAfterTomorrowWeatherIcon1);
		afterTomorrowIcon2 = (ImageView) findViewById(R.id.ivAfterTomorrowWeatherIcon2);
		changeCityButton = (ImageView) findViewById(R.id.ivChangeCity);
		
		timeText = (TextView) findViewById(R.id.tvTimeValue);
		
		leftButton.setOnClickListener(leftClickListener);
		rightButton.setOnClickListener(rightClickListener);
		changeCityButton.setOnClickListener(changeCityListener);
		
        // The icons stay hidden until a forecast sets them through setWeatherIcons.
        todayIcon1.setVisibility(View.INVISIBLE); 
        todayIcon2.setVisibility(View.INVISIBLE);
        tomorrowIcon1.setVisibility(View.INVISIBLE);
        tomorrowIcon2.setVisibility(View.INVISIBLE);
        afterTomorrowIcon1.setVisibility(View.INVISIBLE);  
        afterTomorrowIcon2.setVisibility(View.INVISIBLE); 
        
		// Built exactly as in handler, because only an exact string match with the stored date
		// leads to the cached forecast.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String date = year + "-";
		if(month < 10) {
			date += ("0" + month + "-");
		} else {
			date += (month + "-");
		}
		if(day < 10) {
			date += ("0" + day);
		} else {
			date += day;
		}
		String currentDate = ApplicationEx.getInstance().getRegion()[2];
		// An empty stored date, or one from another day, forces a network update.
		if(!currentDate.equals("") && currentDate.equals(date)) {
			
			WeatherForecast forecast = new WeatherForecast();
			forecast.load(this);
			showForecast(forecast);
		} else {
			updateWeather(null, null);
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Only a returned Intent triggers a refresh; its extras "chageProvince" and "chagecity"
    	// give the new region.
    	if (data != null) {    		
    		updateWeather(data.getStringExtra("chageProvince"), data.getStringExtra("chagecity"));
    	}      
    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
}
