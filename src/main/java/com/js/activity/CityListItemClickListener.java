package com.js.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listener that stores the selected city to the preferences and opens the weather forecast.
 */
final class CityListItemClickListener implements AdapterView.OnItemClickListener
{

  // field(s)
  final CityListActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity from which selected city to store.
   */
  CityListItemClickListener(final CityListActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id)
  {
    final ArrayList<HashMap<String, String>> mResolvedCities =
        CityListActivity.loadCities(activity.provinceCode);

    // Positions outside the resolved list are ignored and the page stays open.
    if((mResolvedCities == null) || (mResolvedCities.size() == 0)
        || (mResolvedCities.size() <= position))
    {
      // bad selection return and stay on same page.
      return;
    }
    
    final HashMap<String, String> city = mResolvedCities.get(position);
    final SharedPreferences preferences =
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    final String oldCityCode = preferences.getString("CityCode", "");
    // Compares against the stored "CityCode" and writes the new one there. GetWeather marks that a
    // fetch is due, and nothing is written when the same city is picked again.
    final boolean update = (oldCityCode == null) ? true : !oldCityCode.equals(city.get("code"));
    
    if(update)
    {
      // need to update city.
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("CityCode", city.get("code"));
      editor.putBoolean("GetWeather", true);
      // commit writes synchronously, so the forecast screen opened next reads the new values.
      editor.commit();
    }
    
    final Intent intent = new Intent();
    intent.setClass(activity, com.js.washer.activity.WeatherForecastActivity.class);
    // CLEAR_TOP reuses an existing forecast activity in the task and drops activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivityForResult(intent, 0);
  }
}
