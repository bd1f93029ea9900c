/*
 * Shows a province-and-city picker built from two wheels, filled from the ProvincesAndCities.xml
 * asset and positioned on the region stored in ApplicationEx. Turning the province wheel refills
 * the city wheel with that province's cities. The confirm button returns the chosen city and
 * province as extras with result code 1, unless the city is unchanged. The left button, or any
 * touch that no view consumes, closes the screen.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.js.network.XmlParser;
import com.js.vandelo_domestic.R;
import com.js.weather.ProvinceEntry;
import com.js.wheelview.OnWheelChangeListener;
import com.js.wheelview.StringWheelAdapter;
import com.js.wheelview.WheelView;

import java.util.List;

public class WeatherForecastChageCityActivity extends Activity
  implements View.OnClickListener, OnWheelChangeListener
{
  private Button leftButton;
  private Button rightButton;
  String[] cityNames;
  private LinearLayout rootLayout;
  private WheelView provinceWheel;
  private WheelView cityWheel;
  private TextView titleView;
  /**
   * Holds the ProvinceEntry objects parsed from the asset; provinceNames is built from it in the
   * same order, so one wheel index picks the same province in both.
   */
  List provinces;
  String[] provinceNames;
  private String selectedProvince;
  private String selectedCity;

  @Override
  public final void onWheelChanged(WheelView wheel)
  {
    // Only provinceWheel registers this listener, so the wheel's index selects a province. The
    // city wheel resets to its first entry because the old index may not exist in the new list.
    ProvinceEntry province = (ProvinceEntry)this.provinces.get(wheel.getCurrentItem());
    this.cityNames = null;
    this.cityNames = province.getCities();
    this.cityWheel.setAdapter(new StringWheelAdapter(this.cityNames, (byte) 0));
    this.cityWheel.setCurrentItem(0);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.leftbutton:
      finish();
      break;
    case R.id.rightbutton:
    {
      ProvinceEntry province = (ProvinceEntry)this.provinces.get(this.provinceWheel.getCurrentItem());
      // The city wheel position indexes the current province's cities, which is valid as long as
      // the city wheel shows this province's list, as onWheelChanged and onCreate arrange.
      String city = province.getCities()[this.cityWheel.getCurrentItem()];

      String provinceName = province.getName();

      // Picking the city already stored in the region finishes without a result. This is a suffix
      // match, so any stored name ending the chosen city also counts as unchanged; with no city
      // stored yet every pick is a change.
      String storedCity = ApplicationEx.getInstance().getRegion()[1];
      if (storedCity.length() == 0 || !city.endsWith(storedCity))
      {
        Intent intent = new Intent();
        intent.putExtra("chagecity", city);
        intent.putExtra("chageProvince", provinceName);
        setResult(1, intent);
      }
      finish();
      break;
    }
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weatherforecastchagecity_main);

    // The picker spans the screen without filling it.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.provinceWheel = ((WheelView)findViewById(R.id.provinceWheelview));
    this.cityWheel = ((WheelView)findViewById(R.id.citysWheelview));
    this.titleView = ((TextView)findViewById(R.id.title));
    this.titleView.setText("城市选择");
    this.leftButton = ((Button)findViewById(R.id.leftbutton));
    this.rightButton = ((Button)findViewById(R.id.rightbutton));
    this.rootLayout = ((LinearLayout)findViewById(R.id.layout));
    // Being clickable, the root layout consumes taps on it. They land in onClick's default branch
    // and never reach onTouchEvent, which would close the picker.
    this.rootLayout.setOnClickListener(this);
    this.leftButton.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);
    this.provinceWheel.addChangingListener(this);
    String xml = ApplicationEx.getInstance().readAssetText("ProvincesAndCities.xml");
    this.provinces = XmlParser.parseList(xml);
    int provinceCount = this.provinces.size();
    String[] region = ApplicationEx.getInstance().getRegion();
    // region[0] is the stored province and region[1] the stored city; the equals call in the loop
    // below requires region[0] to be non-null.
    this.selectedProvince = region[0];
    this.provinceNames = new String[provinceCount];
    int provinceIndex = 0;
    // The loop has no break, so the last name equal to the stored province wins. With no match,
    // provinceIndex stays 0, so a stored province missing from the asset opens on the first entry.
    for (int index = 0; index < provinceCount; index++)
    {
      this.provinceNames[index] = ((ProvinceEntry)this.provinces.get(index)).getName();
      if (this.selectedProvince.equals(this.provinceNames[index]))
        provinceIndex = index;
    }
    this.provinceWheel.setAdapter(new StringWheelAdapter(this.provinceNames, (byte) 0));
    this.provinceWheel.setCurrentItem(provinceIndex);

    this.selectedCity = region[1];
    // The city wheel is filled after the province wheel is positioned, so it shows the stored
    // province's cities whatever setCurrentItem does with change listeners.
    this.cityNames = ((ProvinceEntry)this.provinces.get(provinceIndex)).getCities();

    // falls back to the first city when the city is not listed
    int cityIndex = 0;
    for (int index = 0; index < this.cityNames.length; index++)
    {
      if (this.cityNames[index].equals(this.selectedCity))
      {
        cityIndex = index;
        break;
      }
    }
    this.cityWheel.setAdapter(new StringWheelAdapter(this.cityNames, (byte) 0));
    this.cityWheel.setCurrentItem(cityIndex);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only touches that no view consumed reach here, and they close the picker without setting a
    // result.
    finish();
    return true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }
}
