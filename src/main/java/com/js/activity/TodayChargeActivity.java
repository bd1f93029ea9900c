/*
 * Shows a month calendar for electricity records, with the previous, current and next month built
 * as three CalendarGridView pages inside a ViewFlipper. calendar holds the focused date, and month
 * and year track the focused month. prevMonth and nextMonth step month and year and move calendar
 * to the first of the new month; updateGrids then rebuilds all three pages and the title from
 * calendar. Touches on any page reach gestureDetector through onTouch. The arrows, the today
 * button and the four slide animations use listener classes of this package that are built with
 * this activity.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.js.calendar.adapter.CalendarAdapter;
import com.js.calendar.adapter.CalendarGridView;
import com.js.calendar.util.MonthFormatter;
import com.js.power.PowerConfigActivity;
import com.js.vandelo_domestic.R;

import java.util.Calendar;

/**
 * 电量记录的日历显示
 */

public class TodayChargeActivity extends Activity implements View.OnTouchListener
{

    // 日历头部正文提示
    private TextView infoView;

    // 重置日历按钮
    private Button todayButton;

    // 左边的图片，也是向前翻按钮
    private ImageView leftImage;

    // 右边的图片，也是向后翻按钮
    private ImageView rightImage;

    // 日历显示的年月
    private TextView dayMessage;

    // 日历所在的布局
    RelativeLayout calendarLayout;

    // 上一个月的日历GridView
    private GridView prevGrid;

    // 当前月的日历GridView
    GridView currentGrid;

    // 下一个月的日历GridView
    private GridView nextGrid;

    // 当前月的日历GridView的适配器
    CalendarAdapter currentAdapter;

    // 上一个月的日历GridView的适配器
    CalendarAdapter prevAdapter;

    // 下一个月的日历GridView的适配器
    CalendarAdapter nextAdapter;

    // 手势识别，用于左右滑动
    GestureDetector gestureDetector = null;

    // 用来显示日历的view
    ViewFlipper viewFlipper;

    // 向左翻和向右翻的动画
    Animation slideLeftIn;

    Animation slideLeftOut;

    Animation slideRightIn;

    Animation slideRightOut;

    private Context context = this;

    /******** 相关的日期的变量 *************/

    Calendar calendar = Calendar.getInstance();

    // 选中的日期
    Calendar selectedDate = Calendar.getInstance();

    // 今天的日历
    private Calendar today = Calendar.getInstance();

    // 用于放到指定的日历格子上的月
    int month = 0;

    // 用于放到指定的日历格子上的年
    int year = 0;

    // 每周的第一天
    private int firstDayOfWeek = Calendar.MONDAY;



    /*************************************** 事件监听 ******************************************/
    // 按钮的点击事件监听
    private View.OnClickListener todayClickListener = new TodayChargeResetClickListener(this);

    // 向前翻日历事件
    private View.OnClickListener prevClickListener = new TodayChargePreviousClickListener(this);

    // 向后翻日历事件
    private View.OnClickListener nextClickListener = new TodayChargeNextClickListener(this);

    // 向前向后移动的动画监听器
    Animation.AnimationListener animationListener = new TodayChargeAnimationListener(this);

    /**
     * 建立日历的三个GridView
     */
    final void updateGrids()
    {
        // Works on three copies of calendar so calendar itself does not move: prev is one month
        // back, next one month forward, and current is unchanged.
        Calendar prev = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        prev.setTime(calendar.getTime());
        current.setTime(calendar.getTime());
        next.setTime(calendar.getTime());

        /** ****** 第一个GridView ******* */
        // 初始化日历的GridView
        prevGrid = new CalendarGridView(context);
        // 设置日历在上一个月
        prev.add(Calendar.MONTH, -1);
        // 加载数据到第一个GridView
        prevAdapter = new CalendarAdapter(this, prev);
        // 设置适配器
        prevGrid.setAdapter(prevAdapter);
        // 设置第一个GridView的id
        prevGrid.setId(55);

        /** ******************** 第二个GridView *********** */
        currentGrid = new CalendarGridView(context);
        currentAdapter = new CalendarAdapter(this, current);
        currentGrid.setAdapter(currentAdapter);
        currentGrid.setId(55);

        /** ******************** 第三个GridView *********** */
        nextGrid = new CalendarGridView(context);
        next.add(Calendar.MONTH, 1);
        nextAdapter = new CalendarAdapter(this, next);
        nextGrid.setAdapter(nextAdapter);
        nextGrid.setId(55);

        // 设置手势监听器
        currentGrid.setOnTouchListener(this);
        prevGrid.setOnTouchListener(this);
        nextGrid.setOnTouchListener(this);

        // Old pages are removed first so repeated calls keep exactly three children.
        if (viewFlipper.getChildCount() != 0)
        {
            viewFlipper.removeAllViews();
        }

        // The order decides flipping: current is child 0 and is shown, showNext reaches next, and
        // showPrevious from child 0 wraps around to prev as the last child.
        viewFlipper.addView(currentGrid);
        viewFlipper.addView(nextGrid);
        viewFlipper.addView(prevGrid);
        // 设置显示的年份
        String monthMsg = calendar.get(Calendar.YEAR) + "-" + MonthFormatter.format(calendar.get(Calendar.MONTH) + 1);
        // 显示到日历的标题中
        dayMessage.setText(monthMsg);
    }

    final void setupCalendar(RelativeLayout relativeLayout)
    {
        viewFlipper = new ViewFlipper(this);
        // The separator line added at the end finds the flipper by this id through
        // RelativeLayout.BELOW.
        viewFlipper.setId(55);

        // 今天的日期
        today.setTimeInMillis(System.currentTimeMillis());
        today.setFirstDayOfWeek(firstDayOfWeek);

        // selectedDate is created with the current time, so the else branch runs unless something
        // has set it to time zero.
        if (selectedDate.getTimeInMillis() == 0)
        {
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.setFirstDayOfWeek(firstDayOfWeek);
        }
        else
        {
            calendar.setTimeInMillis(selectedDate.getTimeInMillis());
            calendar.setFirstDayOfWeek(firstDayOfWeek);
        }

        updateGrids();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        relativeLayout.addView(viewFlipper, params);

        LinearLayout title = new LinearLayout(this);
        // Full width and one pixel high, drawn in calendar_background as a line under the
        // calendar.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
        titleParams.addRule(RelativeLayout.BELOW, 55);
        title.setBackgroundColor(getResources().getColor(R.color.calendar_background));
        relativeLayout.addView(title, titleParams);
    }

    /***************************************************************************************************************************************
     * 五、关于日期的处理
     * 
     ***************************************************************************************************************************************/
    /**
     * 重新设定焦点的月份，用于重新显示时刻
     */
    final void resetToMonthStart()
    {
        // Moves calendar to the first of its month and records that month and year before stepping
        // back, so they name the displayed month even when calendar ends up in the previous month.
        // onCreate calls this before setupCalendar, which then replaces calendar's time, so
        // afterwards only month and year keep what is set here.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // 设置显示的年份
        String monthMsg = calendar.get(Calendar.YEAR) + "-" + MonthFormatter.format(calendar.get(Calendar.MONTH) + 1);
        // 显示到日历的标题中
        dayMessage.setText(monthMsg);
        // 取当前日历是周几
        int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY);
        // 计算日历的第一天是周几
        if (dayOfWeek < 0)
        {
            dayOfWeek = 6;
        }
        // Adding to DAY_OF_WEEK shifts by whole days and may cross into the previous month.
        calendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
    }

    /**
     * 切换到上一个月
     */
    void prevMonth()
    {
        // Works from the stored month and year rather than calendar; January (0) wraps to December
        // (11) of the previous year. The pages and title change only when updateGrids runs
        // afterwards.
        month--;
        if (month == -1)
        {
            month = 11;
            year--;
        }
        // The day is set to 1 first so the new month is never paired with a day it lacks, such as
        // the 31st in a 30-day month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
    }

    /**
     * 切换到下一个月
     */
    void nextMonth()
    {
        // December (11) wraps to January (0) of the next year, and calendar lands on day 1 of the
        // new month.
        month++;
        if (month == 12)
        {
            month = 0;
            year++;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
    }

    /***************************************************************************************************************************************
     * 五、页面通用事件处理
     * 
     ***************************************************************************************************************************************/
    /**
     * 按钮处理
     * 
     * @param view
     */
    public void doClick(View view)
    {
        // edit opens the power settings (PowerConfigActivity) and aircontrol closes this screen;
        // any other id does nothing.
        switch (view.getId())
        {
            // 设置
            case R.id.edit:
                Intent intent = new Intent();
                // Settings 设置
                intent.setClass(this, PowerConfigActivity.class);
                startActivity(intent);
                break;
            case R.id.aircontrol:
                finish();
                break;
        }
    }


    /***************************************************************************************************************************************
     * 六、重载方法 onCreate
     * 
     ***************************************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.totay_charge);
        infoView = (TextView) findViewById(R.id.textinfo);
        infoView.setText(getString(R.string.electrical_recording));
        // 设置按钮
        ((Button) findViewById(R.id.edit)).setText(getString(R.string.text_setting));

        // 重置日历按钮
        todayButton = (Button) this.findViewById(R.id.today_btn);
        // 当月的年月
        dayMessage = (TextView) findViewById(R.id.day_message);
        // 日历控件区的
        calendarLayout = (RelativeLayout) findViewById(R.id.calendar_main);
        // 左边的箭头
        leftImage = (ImageView) findViewById(R.id.left_img);
        // 右边的箭头
        rightImage = (ImageView) findViewById(R.id.right_img);

        // 设置点击按钮事件监听
        todayButton.setOnClickListener(todayClickListener);
        leftImage.setOnClickListener(prevClickListener);
        rightImage.setOnClickListener(nextClickListener);
        // 重设到月的第一天来显示当天
        resetToMonthStart();
        // 创建日历控件
        setupCalendar(calendarLayout);
        // 读取日历前后滑动的动画
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        // One listener serves all four animations, so it hears about every slide in either
        // direction.
        slideLeftIn.setAnimationListener(animationListener);
        slideLeftOut.setAnimationListener(animationListener);
        slideRightIn.setAnimationListener(animationListener);
        slideRightOut.setAnimationListener(animationListener);
        // 事件监听
        gestureDetector = new GestureDetector(this, new TodayChargeGestureListener(this));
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
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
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
     * 触屏监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returns the detector's result, so the grid consumes a touch only when the detector
        // handles it. gestureDetector is set at the end of onCreate, before any touch can arrive.
        return gestureDetector.onTouchEvent(event);
    }

}
