/*
 * Shows power use for a day, week, month or year, picked by four radio tabs, as a line chart plus
 * energy, cost and power figures. onResume reads the price from preferences, resets the chart and
 * calls refreshTabs, which styles the tabs, sets the titles and calls queryData with a type from 1
 * to 4. queryData posts the request through NetTasks with handler. setMAChart and showSummary draw
 * a result and are not called from this class. shiftDate moves selectedDate, the date every query
 * is built from, and then queries again.
 */
package com.js.power;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.charts.ChartLine;
import com.js.charts.MAChart;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerMainActivity extends Activity {

	/** 显示功率曲线形图 */
	MAChart chart;
	RelativeLayout chartContainer;

	
	Button leftButton;
	Button rightButton;
	TextView titleView;
	
	TextView dlTitleView;
	TextView dlValueView;
	TextView dfTitleView;
	TextView dfValueView;
	TextView glTitleView;
	TextView glValueView;
	TextView timeView;
	
	RadioButton radioDay ;
	RadioButton radioWeek ;
	RadioButton radioMonth ;
	RadioButton radioYear ;
	

	/** 当前的年份 */
	int lastYear; 
	/** 当前的月份 */
	int lastMonth; 
	
	
	/** 电价 */
	float electricityPrice = 0f;

	/** 当前选择的日期；*/
	Calendar selectedDate =Calendar.getInstance();
	

	/** 刷新界面的按钮的单击事件 */
	private View.OnClickListener clickListener = new RefreshClickListener(this);

	
	
	/**
	 * Receives the query result; NetTasks.postApplicationRequest is handed this handler along with
	 * the progress dialog.
	 */
	Handler handler = new PowerResultHandler(this);

	/**
	 * queryType follows refreshTabs: 1 is day, 2 week, 3 month and 4 year. Types 1 and 2 both
	 * label timeView with the full date. The progress dialog is passed on with the request, and
	 * preferences are loaded before the appliance code is read.
	 */
	private void queryData(int queryType, String currentDate, String promptInfo) 
	{
		String dateFormat = "";
		
		if (queryType == 1) {
			dateFormat = "yyyy年MM月dd日";
		} else if (queryType == 2) {
			dateFormat = "yyyy年MM月dd日";
		}else if(queryType == 3)
		{
			dateFormat = "yyyy年MM月";
		}else if(queryType == 4)
		{
			dateFormat = "yyyy年";
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		String dateString = formatter.format(selectedDate.getTime());
		timeView.setText(dateString);
		
		ProgressDialog progressDialog = ProgressDialog.show(this, "", promptInfo);

		NetTasks.loadPreferences(this);
		String sn = ApplicationEx.getInstance().getApplianceCode();
		Log.d(PowerMainActivity.class.getName(),"新进程开启:sn="+sn);
		
		NetTasks.postApplicationRequest(progressDialog, handler, this,queryType, sn, currentDate);
	}

	/** 根据查询结果设置曲线和坐标轴 */
	final void setMAChart(Map<Integer, Float> map, float maxValue, int maxKey)
	{
		List<Float> values = new ArrayList<Float>();
		if (map == null) {
			map = new HashMap<Integer, Float>();
		}
		List<ChartLine> lines = new ArrayList<ChartLine>();
		List<String> yTitles = new ArrayList<String>();
		// The y step is a tenth of maxValue, kept at 0.01 or more. A maxValue of 0 gives a step of
		// 1, so the label loop below still ends. Example: maxValue 0.05 gives 0.005, which is
		// raised to 0.01.
		float step = maxValue / 10.0f;
		if (Float.compare(0.0f, step) == 0) {
			step = 1.0f;
		} else if (step < 0.01) {
			step = 0.01f;
		}
		List<String> xTitles = new ArrayList<String>();
		Calendar now = Calendar.getInstance();
		String pattern;
		int xStep;
		// Each tab fills values for its own key range, cut off at maxKey, with 0 for any key the
		// map lacks. Example: on the day tab, maxKey 10 and map {3=1.5} give 11 values, with 1.5
		// at index 3.
		if (radioDay.isChecked()) {
			if (now.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) && now.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)) {
				now.get(Calendar.DAY_OF_MONTH);
				selectedDate.get(Calendar.DAY_OF_MONTH);
			}
			for (int key = 0; key <= 24 && key <= maxKey; key++) {
				if (map.containsKey(key)) {
					values.add(map.get(Integer.valueOf(key)));
				} else {
					values.add(Float.valueOf(0.0f));
				}
			}
			// This gives thirteen labels, 0 to 24 in twos, matching xStep 2.
			for (int key = 0; key <= 24; key += 2) {
				xTitles.add(String.valueOf(key));
			}
			pattern = "##0.00";
			xStep = 2;
		} else if (radioWeek.isChecked()) {
			now.get(Calendar.WEEK_OF_YEAR);
			selectedDate.get(Calendar.WEEK_OF_YEAR);
			Log.d("setMAChart", "maxKey=" + maxKey);
			// Keys 0 to 6 line up with the seven weekday labels below, Sunday first.
			for (int key = 0; key <= 6 && key <= maxKey; key++) {
				if (map.containsKey(key)) {
					values.add(map.get(Integer.valueOf(key)));
				} else {
					values.add(Float.valueOf(0.0f));
				}
			}
			xTitles.add("日");
			xTitles.add("一");
			xTitles.add("二");
			xTitles.add("三");
			xTitles.add("四");
			xTitles.add("五");
			xTitles.add("六");
			pattern = "##0.00";
			xStep = 1;
		} else if (radioMonth.isChecked()) {
			if (now.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)) {
				now.get(Calendar.MONTH);
				selectedDate.get(Calendar.MONTH);
			}
			// Month and year keys start at 1, so value index 0 holds day 1 or month 1.
			for (int key = 1; key <= 31 && key <= maxKey; key++) {
				if (map.containsKey(key)) {
					values.add(map.get(Integer.valueOf(key)));
				} else {
					values.add(Float.valueOf(0.0f));
				}
			}
			// This gives sixteen labels, 1 to 31 in twos, with xStep 2.
			for (int key = 1; key <= 31; key += 2) {
				xTitles.add(String.valueOf(key));
			}
			pattern = "##0.00";
			xStep = 2;
		} else if (radioYear.isChecked()) {
			// The year pattern has no decimals, so the step is kept at 1 or more. A step of 0.5
			// would print repeated labels such as 0, 0, 1.
			if (step < 1.0f) {
				step = 1.0f;
			}
			now.get(Calendar.YEAR);
			selectedDate.get(Calendar.YEAR);
			for (int key = 1; key <= 12 && key <= maxKey; key++) {
				if (map.containsKey(key)) {
					values.add(map.get(Integer.valueOf(key)));
				} else {
					values.add(Float.valueOf(0.0f));
				}
			}
			for (int key = 1; key <= 12; key++) {
				xTitles.add(String.valueOf(key));
			}
			pattern = "##0";
			xStep = 1;
		} else {
			xStep = 1;
			pattern = "##0.00";
		}

		// One line is drawn from values, under the fixed title MA5.
		ChartLine line = new ChartLine();
		line.setTitle("MA5");
		line.applyDefaultStyle();
		line.setLineData(values);
		line.show();
		lines.add(line);
		xTitles.add(" ");

		DecimalFormat format = new DecimalFormat(pattern);
		yTitles.clear();
		// Labels run from 0 until y passes maxValue, then two more follow at y and y + step, so
		// label i reads i*step. Example: maxValue 10 and step 1 give 0 to 12.
		float y = 0.0f;
		while (y <= maxValue) {
			yTitles.add(format.format(y));
			y += step;
			Log.d("PowerMainActivity", "y=" + y);
		}
		yTitles.add(format.format(y));
		yTitles.add(format.format(y + step));

		chart.setAxisYTitles(yTitles);
		chart.setAxisXTitles(xTitles);
		chart.updateLatitude();
		chart.updateLongitude();
		chart.setYStep(step);
		chart.setXTitleStep(xStep);
		chart.setLines(lines);
	}

	/**
	 * The format is yyyy-MM-dd whatever the tab; queryData sends it as currentDate, while the type
	 * gives the period.
	 */
	private String getDateText()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(selectedDate.getTime());
	}
	
	/** 恢复默认的tabs，并按选中的tab查询 */
	final void refreshTabs() {
		// All four tabs go back to white with blue text first, and then the checked one is
		// inverted, so at most one tab is highlighted. With no tab checked, nothing is queried.
		radioDay.setBackgroundColor(Color.WHITE);
		radioWeek.setBackgroundColor(Color.WHITE);
		radioMonth.setBackgroundColor(Color.WHITE);
		radioYear.setBackgroundColor(Color.WHITE);
		radioDay.setTextColor(Color.BLUE);
		radioWeek.setTextColor(Color.BLUE);
		radioMonth.setTextColor(Color.BLUE);
		radioYear.setTextColor(Color.BLUE);
		
		if (radioDay.isChecked()) 
		{

			radioDay.setBackgroundColor(Color.BLUE) ;
			radioDay.setTextColor(Color.WHITE) ;

			dlTitleView.setText("当日电量(度)");
			dfTitleView.setText("当日电费(元)");
			glTitleView.setText("实时功率(瓦)");
			queryData(1,getDateText(),"正在查询当日电量信息");
		} 	
		else if (radioWeek.isChecked()) 
		{
			dlTitleView.setText("本周电量(度)");
			dfTitleView.setText("本周电费(元)");
			glTitleView.setText("实时功率(瓦)");

			radioWeek.setBackgroundColor(Color.BLUE);
			radioWeek.setTextColor(Color.WHITE);
			queryData(2,getDateText(),"正在查询本周电量信息");
		} 
		else if (radioMonth.isChecked()) {
			
			dlTitleView.setText("本月电量(度)");
			dfTitleView.setText("本月电费(元)");
			glTitleView.setText("实时功率(瓦)");
			radioMonth.setBackgroundColor(Color.BLUE);
			radioMonth.setTextColor(Color.WHITE);
			queryData(3,getDateText(),"正在查询本月电量信息");
		}
		else if (radioYear.isChecked()) 
		{
			dlTitleView.setText("本年电量(度)");
			dfTitleView.setText("本年电费(元)");
			glTitleView.setText("实时功率(瓦)");
			radioYear.setBackgroundColor(Color.BLUE);
			radioYear.setTextColor(Color.WHITE);
			queryData(4,getDateText(),"正在查询本年电量信息");

		}
	}

	
	/**显示总结信息*/
	final void showSummary(float dl,float gl)
	{
	   //显示总结信息
		DecimalFormat df = new DecimalFormat("##0.00");
		// Zero or negative values show "--" instead of a number, and cost shows "--" while no
		// price is set. A set price with dl 0 shows 0.00. Example: price 0.5 and dl 12.3 show
		// 6.15.
		if(dl <= 0)
		{
			dlValueView.setText("--");
		}
		else
		{
			dlValueView.setText(df.format(dl));
		}
		if(electricityPrice <= 0)
		{
			dfValueView.setText("--");
		}
		else
		{
			dfValueView.setText(df.format(electricityPrice * dl));
		}
	   if(gl <= 0)
	   {
		   glValueView.setText("--");
	   }
	   else
	   {
		   glValueView.setText(df.format(gl));
	   }
	  
	}
	
	
	/** 根据偏移得到当前的日期 */
	final void shiftDate(int offset)
	{
		// A positive offset moves forward and a negative one moves back. A move that would pass
		// today returns early and does not query again.
		Calendar now = Calendar.getInstance();
		int selectedYear = selectedDate.get(Calendar.YEAR);
		int selectedMonth = selectedDate.get(Calendar.MONTH);
		int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
	
		
		// Day: the move is refused when the selected date lies in a later year or month, or in
		// this month with day plus offset past today. Example: with today selected, offset 1 is
		// refused and offset -1 moves back a day.
		if(radioDay.isChecked())
		{
			if((selectedYear > now.get(Calendar.YEAR)) || (selectedYear == now.get(Calendar.YEAR) && selectedMonth > now.get(Calendar.MONTH)) ||
			   (selectedYear == now.get(Calendar.YEAR) && selectedMonth == now.get(Calendar.MONTH) && (selectedDay + offset) >now.get(Calendar.DAY_OF_MONTH)))
			{
				return;
			}
			
			selectedDate.add(Calendar.DAY_OF_MONTH, offset);
		}
		else if(radioWeek.isChecked())
		{
			// Week: a clone takes the move first, so a refused move leaves selectedDate untouched.
			Calendar moved = (Calendar) selectedDate.clone();
			moved.add(Calendar.DAY_OF_MONTH, offset * 7);
			if((moved.get(Calendar.YEAR) > now.get(Calendar.YEAR)) ||
			   (moved.get(Calendar.YEAR) == now.get(Calendar.YEAR) && moved.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR)))
			{
				return;
			}
			// A week is 7 days; the check above refuses a moved day after today, across month ends too.
			selectedDate.add(Calendar.DAY_OF_MONTH, offset * 7);
		}
		else if(radioMonth.isChecked())
		{
			// Month: month plus offset is compared with this month, and with the day when the two
			// months meet. Example: with 10 March selected and today 5 May, offset 1 moves to
			// April, while offset 2 is refused since 10 is after 5.
			if((selectedYear > now.get(Calendar.YEAR)) || (selectedYear == now.get(Calendar.YEAR) && selectedMonth + offset >now.get(Calendar.MONTH)) ||
			   (selectedYear == now.get(Calendar.YEAR) && selectedMonth + offset== now.get(Calendar.MONTH) && selectedDay>now.get(Calendar.DAY_OF_MONTH)))
			{
				return;
			}
			selectedDate.add(Calendar.MONTH, offset);
		}
		else if(radioYear.isChecked())
		{
			
			// Year: the same test is made with year plus offset. Example: with 10 March last year
			// selected and today 5 March, offset 1 is refused since 10 is after 5.
			if((selectedYear + offset > now.get(Calendar.YEAR)) ||
			(selectedYear + offset== now.get(Calendar.YEAR) && selectedMonth>now.get(Calendar.MONTH)) ||
			(selectedYear + offset== now.get(Calendar.YEAR) && selectedMonth== now.get(Calendar.MONTH) && selectedDay>now.get(Calendar.DAY_OF_MONTH)))
			{
				return;
			}
			selectedDate.add(Calendar.YEAR, offset);
		}
		
		// Only a move that passed its check reaches the new query.
		refreshTabs();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("", "PowerMainActivity create");
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if the order is
		// reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.power_main);

		//获取视图
		timeView = (TextView) this.findViewById(R.id.power_time);
		dlTitleView = (TextView) this.findViewById(R.id.power_main_dl_title);
		dlValueView = (TextView) this.findViewById(R.id.power_main_dl_value);
		dfTitleView= (TextView) this.findViewById(R.id.power_main_df_title);
		dfValueView = (TextView) this.findViewById(R.id.power_main_df_value);
		glTitleView = (TextView) this.findViewById(R.id.power_main_gl_title);
		glValueView = (TextView) this.findViewById(R.id.power_main_gl_value);
		
		radioDay = (RadioButton) this.findViewById(R.id.radio1);
        radioWeek = (RadioButton) this.findViewById(R.id.radio2);
        radioMonth = (RadioButton) this.findViewById(R.id.radio3);
        radioYear = (RadioButton) this.findViewById(R.id.radio4);

        leftButton =(Button)this.findViewById(R.id.Washer_H_leftButton);
		rightButton =(Button)this.findViewById(R.id.Washer_H_RightButton);
		titleView=(TextView)this.findViewById(R.id.Washer_H_Title);
		
		chartContainer = (RelativeLayout) findViewById(R.id.power_main_chart);
		chart = (MAChart) findViewById(R.id.machart);
		
		leftButton.setText(getString(R.string.softwaresetup));
		rightButton.setText("设置");
		titleView.setText(getString(R.string.str_more_power_manager));
		
		// One RefreshClickListener serves all four tabs.
		radioDay.setOnClickListener(clickListener);
		radioWeek.setOnClickListener(clickListener);
		radioMonth.setOnClickListener(clickListener);
		radioYear.setOnClickListener(clickListener);

		leftButton.setOnClickListener(new FinishClickListener(this));
		rightButton.setOnClickListener(new ConfigClickListener(this));
		
		chart.setOnTouchListener(new SwipeTouchListener(this));

	}

	@Override
	public void onPause() {
		MAChart.releaseAll();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		chart.setVisibility(View.VISIBLE);
		
		//获取电价
		SharedPreferences preferences = ApplicationEx.getInstance()
				.getPreferences();
		// The price is stored as a string. A missing key gives 0, which makes showSummary print
		// "--" for cost, and a non-numeric string makes parseFloat throw.
		electricityPrice =  Float.parseFloat(preferences.getString("power_electricityPrice", "0"));

		// The chart is reset on every resume and the checked tab is queried again, so a return
		// from the settings screen shows fresh data and cost.
		chart.clearChart();
		chart.clearLines();
		chart.resetBackgroundColor();
		chart.resetBorderColor();
		chart.resetAxisXColor();
		chart.resetAxisYColor();
		chart.resetLongitudeColor();
		chart.resetLatitudeColor();
		chart.resetLongitudeTitles();
		chart.resetLatitudeTitles();
		chart.resetTouchPosition();
		chart.resetMaxValue();
		chart.resetMinValue();
		chart.resetDisplayNumber();
		chart.clearGrid();
		chart.clearTitles();


		//记住现在是哪一年哪个月
		lastYear = selectedDate.get(Calendar.YEAR);
		lastMonth = selectedDate.get(Calendar.MONTH);

		refreshTabs();
	}

	

}
