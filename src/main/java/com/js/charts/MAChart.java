/*
 * Custom view that draws a line chart from setters called in this order: setAxisXTitles and
 * setAxisYTitles, then updateLatitude and updateLongitude to copy the titles into the grid, then
 * setLines to take the lines and their range, then refresh to allow drawing. onDraw works out the
 * plot area from the text sizes and the vertical scale from yStep, the latitude count and the data
 * range. It then draws the grid, the axes, the lines with their legends and the touch readout.
 * Every instance also joins a static weak list, so releaseAll can wipe the data of all live charts
 * at once.
 */
package com.js.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 折线图。The grid has one latitude (horizontal) line per Y title and one longitude (vertical)
 * line per X title. Latitude line i stands for the value i * yStep; longitude line i sits over
 * point i * xTitleStep. Nothing but the background and border is drawn between clearChart() and
 * the next refresh().
 */
public class MAChart extends View {

	/** 默认背景色 */
	static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;
	/** 默认边框颜色 */
	static final int DEFAULT_BORDER_COLOR = Color.GRAY;
	/** 默认X轴颜色 */
	static final int DEFAULT_AXIS_X_COLOR = Color.DKGRAY;
	/** 默认Y轴颜色 */
	static final int DEFAULT_AXIS_Y_COLOR = Color.DKGRAY;
	/** 默认经线（竖线）颜色 */
	static final int DEFAULT_LONGITUDE_COLOR = Color.LTGRAY;
	/** 默认纬线（横线）颜色 */
	static final int DEFAULT_LATITUDE_COLOR = Color.LTGRAY;
	/** 坐标文字大小(dp) */
	static final float TITLE_TEXT_SIZE = 10.0f;
	/** 边距(dp) */
	static final float PADDING = 4.0f;

	/** 所有已创建的图表，releaseAll 用 */
	private static final List<WeakReference<MAChart>> charts = new ArrayList<WeakReference<MAChart>>();

	/**
	 * All colors start at the defaults in init, and each reset method sets one of them back.
	 */
	int backgroundColor;
	int borderColor;
	int axisXColor;
	int axisYColor;
	int longitudeColor;
	int latitudeColor;

	/** 设置的X、Y轴标题 */
	List<String> axisXTitles;
	List<String> axisYTitles;
	/** 网格上显示的经线、纬线标题（updateLongitude / updateLatitude 时取自X、Y轴标题） */
	List<String> longitudeTitles;
	List<String> latitudeTitles;
	/** 经线、纬线条数 */
	int longitudeNum;
	/**
	 * These are the counts actually drawn: updateLatitude and updateLongitude tie them to the
	 * title lists, while clearGrid sets them to 0 and leaves the titles alone.
	 */
	int latitudeNum;

	/** 相邻纬线之间的数值 */
	float yStep = 1.0f;
	/** 相邻经线之间的点数 */
	int xTitleStep = 1;

	/**
	 * Kept as given; maxValue, minValue and displayNumber are computed only in setLines and do not
	 * follow later changes to the list.
	 */
	List<ChartLine> lines;
	/** 所有显示的线中的最大、最小值 */
	float maxValue;
	/**
	 * Both start at 0 and setLines only widens them, so the range always includes 0; all-positive
	 * data leaves minValue at 0.
	 */
	float minValue;
	/** 最长的线的点数 */
	int displayNumber;
	/** 触摸位置的X坐标，-1 为没有 */
	float touchX = -1;
	/** refresh 之后才画网格和线 */
	boolean ready = false;

	/**
	 * One Paint serves every step of onDraw, so each step sets its style, color and width before
	 * drawing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Two decimals with at least one integer digit: 3.456 shows as 3.46 and 0.5 as 0.50.
	 */
	private final DecimalFormat valueFormat = new DecimalFormat("##0.00");

	public MAChart(Context context) {
		super(context);
		// All three constructors end in init, so every chart is registered for releaseAll however
		// it is created.
		init();
	}

	public MAChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MAChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		borderColor = DEFAULT_BORDER_COLOR;
		axisXColor = DEFAULT_AXIS_X_COLOR;
		axisYColor = DEFAULT_AXIS_Y_COLOR;
		longitudeColor = DEFAULT_LONGITUDE_COLOR;
		latitudeColor = DEFAULT_LATITUDE_COLOR;
		// The list is static and shared, so both adding here and the walk in releaseAll lock it.
		synchronized (charts) {
			// The weak reference lets a chart whose screen is gone be collected; releaseAll then
			// drops its entry.
			charts.add(new WeakReference<MAChart>(this));
		}
	}

	/** 释放所有图表的数据（线、标题），并清除图形 */
	public static void releaseAll() {
		synchronized (charts) {
			Iterator<WeakReference<MAChart>> iterator = charts.iterator();
			while (iterator.hasNext()) {
				MAChart chart = iterator.next().get();
				if (chart == null) {
					// Collected entries are removed as they are met, so the walk also prunes the
					// list.
					iterator.remove();
					continue;
				}
				// Lines and titles are dropped, but latitudeNum, longitudeNum, yStep, the colors
				// and the computed range stay as they are.
				chart.clearLines();
				chart.clearTitles();
				chart.resetLongitudeTitles();
				chart.resetLatitudeTitles();
				chart.clearChart();
			}
		}
	}

	/** 清除图形，直到下次 refresh */
	public void clearChart() {
		ready = false;
		// postInvalidate, unlike invalidate, can be called from any thread, so clearing and
		// refreshing can come from a worker.
		postInvalidate();
	}

	public void clearLines() {
		lines = null;
	}

	/** 去掉经线和纬线 */
	public void clearGrid() {
		longitudeNum = 0;
		latitudeNum = 0;
	}

	/** 清除X、Y轴标题 */
	public void clearTitles() {
		axisXTitles = null;
		axisYTitles = null;
	}

	public void resetBackgroundColor() {
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
	}

	public void resetBorderColor() {
		borderColor = DEFAULT_BORDER_COLOR;
	}

	public void resetAxisXColor() {
		axisXColor = DEFAULT_AXIS_X_COLOR;
	}

	public void resetAxisYColor() {
		axisYColor = DEFAULT_AXIS_Y_COLOR;
	}

	public void resetLongitudeColor() {
		longitudeColor = DEFAULT_LONGITUDE_COLOR;
	}

	public void resetLatitudeColor() {
		latitudeColor = DEFAULT_LATITUDE_COLOR;
	}

	public void resetLongitudeTitles() {
		longitudeTitles = null;
	}

	public void resetLatitudeTitles() {
		latitudeTitles = null;
	}

	public void resetTouchPosition() {
		touchX = -1;
	}

	public void resetMaxValue() {
		maxValue = 0;
	}

	public void resetMinValue() {
		minValue = 0;
	}

	public void resetDisplayNumber() {
		displayNumber = 0;
	}

	public void setAxisYTitles(List<String> axisYTitles) {
		this.axisYTitles = axisYTitles;
	}

	public void setAxisXTitles(List<String> axisXTitles) {
		this.axisXTitles = axisXTitles;
	}

	/** 按Y轴标题设置纬线：每个标题一条 */
	public void updateLatitude() {
		// Takes a copy, so later changes to the list given to setAxisYTitles do not move the grid
		// until updateLatitude runs again; null titles give 0 lines.
		latitudeTitles = axisYTitles == null ? null : new ArrayList<String>(axisYTitles);
		latitudeNum = latitudeTitles == null ? 0 : latitudeTitles.size();
	}

	/** 按X轴标题设置经线：每个标题一条 */
	public void updateLongitude() {
		longitudeTitles = axisXTitles == null ? null : new ArrayList<String>(axisXTitles);
		longitudeNum = longitudeTitles == null ? 0 : longitudeTitles.size();
	}

	public void setYStep(float yStep) {
		// A step of 0 or less becomes 1, so the axis top derived from it stays above 0.
		this.yStep = yStep > 0 ? yStep : 1.0f;
	}

	public void setXTitleStep(int xTitleStep) {
		// A step of 0 or less becomes 1.
		this.xTitleStep = xTitleStep > 0 ? xTitleStep : 1;
	}

	/** 设置要画的线，并算出最大值、最小值和点数 */
	public void setLines(List<ChartLine> lines) {
		this.lines = lines;
		// The range and point count are rebuilt from 0 on each call; a null list leaves all three
		// at 0.
		maxValue = 0;
		minValue = 0;
		displayNumber = 0;
		if (lines == null) {
			return;
		}
		for (ChartLine line : lines) {
			// Hidden lines and lines without data neither widen the range nor add to the point
			// count.
			if (line == null || !line.display || line.lineData == null) {
				continue;
			}
			// displayNumber is the length of the longest shown line: lines of 5 and 8 points give
			// 8.
			displayNumber = Math.max(displayNumber, line.lineData.size());
			for (Float value : line.lineData) {
				// A null point counts as 0, the same way valueToY draws it.
				float v = value == null ? 0f : value.floatValue();
				maxValue = Math.max(maxValue, v);
				minValue = Math.min(minValue, v);
			}
		}
	}

	/** 按当前数据重画 */
	public void refresh() {
		// Only sets the flag; the next draw uses whatever values were set before.
		ready = true;
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Moves mark the point under the finger; the swipe listener set by the screen takes the
		// down and up events.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		int width = getWidth();
		int height = getHeight();

		// 背景和边框
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);
		// The border rectangle ends at width - 1 and height - 1 so that its right and bottom edges
		// fall inside the view.
		canvas.drawRect(0, 0, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(borderColor);
		canvas.drawRect(0, 0, width - 1, height - 1, paint);
		if (!ready) {
			return;
		}

		float padding = PADDING * density;
		paint.setTextSize(TITLE_TEXT_SIZE * density);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// textHeight is the full line height from the negative ascent down to the descent; it
		// sizes the title bands above and below the plot.
		float textHeight = metrics.descent - metrics.ascent;

		// 绘图区：左边留出Y轴标题，下边留出X轴标题，上边留出线的标题
		float titleWidth = 0;
		// The left margin fits the widest latitude title; with no titles it is just two paddings.
		if (latitudeTitles != null) {
			for (String title : latitudeTitles) {
				titleWidth = Math.max(titleWidth, paint.measureText(title));
			}
		}
		float left = padding + titleWidth + padding;
		float top = padding + textHeight;
		// Half the width of "00" is kept free on the right, room for half of a two-character X
		// title centred on the last longitude line.
		float right = width - padding - paint.measureText("00") / 2;
		float bottom = height - padding - textHeight - padding;
		// A view too small for the margins shows only its background and border.
		if (right <= left || bottom <= top) {
			return;
		}

		// 纵向刻度
		float axisMax = latitudeNum > 1 ? yStep * (latitudeNum - 1) : yStep;
		if (maxValue > axisMax) {
			axisMax = maxValue;
		}
		// The axis bottom is 0 unless the data goes negative, since minValue is never above 0.
		float axisMin = minValue < 0 ? minValue : 0;
		// Pixels per unit. axisMax is at least yStep, which is positive, and axisMin is at most 0,
		// so the divisor is always above 0.
		float scale = (bottom - top) / (axisMax - axisMin);

		// 纬线及标题
		paint.setStrokeWidth(1);
		for (int i = 0; i < latitudeNum; i++) {
			float y = bottom - (i * yStep - axisMin) * scale;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(latitudeColor);
			canvas.drawLine(left, y, right, y, paint);
			if (latitudeTitles != null && i < latitudeTitles.size()) {
				String title = latitudeTitles.get(i);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(axisYColor);
				// Each title ends one padding left of the plot, is right-aligned by its measured
				// width, and is centred vertically on its line using ascent and descent.
				canvas.drawText(title, left - padding - paint.measureText(title), y - (metrics.ascent + metrics.descent) / 2, paint);
			}
		}

		// 横向：点数取最长的线和经线所需点数中较大的
		int count = displayNumber;
		if (longitudeNum > 0) {
			// The X axis must reach the last longitude line: 4 lines with xTitleStep 6 need 19
			// points even if the data holds only 12.
			count = Math.max(count, (longitudeNum - 1) * xTitleStep + 1);
		}
		// slot is the pixel gap between points; with one point or none, every x falls on left.
		float slot = count > 1 ? (right - left) / (count - 1) : 0;

		// 经线及标题
		for (int i = 0; i < longitudeNum; i++) {
			// Longitude i sits over point i * xTitleStep, so it lines up with the data point of
			// that index.
			float x = left + i * xTitleStep * slot;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(longitudeColor);
			canvas.drawLine(x, top, x, bottom, paint);
			if (longitudeTitles != null && i < longitudeTitles.size()) {
				String title = longitudeTitles.get(i);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(axisXColor);
				// X titles are centred under their line, with their top one padding below the
				// axis.
				canvas.drawText(title, x - paint.measureText(title) / 2, bottom + padding - metrics.ascent, paint);
			}
		}

		// 坐标轴
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(axisXColor);
		// The axes come after the grid, so they are drawn over the latitude line at value 0 and
		// over the first longitude line.
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(left, top, left, bottom, paint);

		// 线
		ChartLine firstLine = null;
		float legendX = left + padding;
		if (lines != null) {
			for (ChartLine line : lines) {
				if (line == null || !line.display || line.lineData == null) {
					continue;
				}
				// The first shown line is kept for the touch readout.
				if (firstLine == null) {
					firstLine = line;
				}
				paint.setColor(line.lineColor);
				// lineWidth is in dp and is scaled by density; the same value is the dot radius
				// when a line has only one point.
				paint.setStrokeWidth(line.lineWidth * density);
				int size = line.lineData.size();
				// A single point cannot form a path, so it is drawn as a filled dot at the left
				// edge; a line with no points draws only its legend.
				if (size == 1) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(left, valueToY(line.lineData.get(0), bottom, axisMin, scale), line.lineWidth * density, paint);
				} else if (size > 1) {
					// All lines share the same slot, so every line starts at left and a shorter
					// line ends before the right edge.
					Path path = new Path();
					for (int i = 0; i < size; i++) {
						float x = left + i * slot;
						float y = valueToY(line.lineData.get(i), bottom, axisMin, scale);
						if (i == 0) {
							path.moveTo(x, y);
						} else {
							path.lineTo(x, y);
						}
					}
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(path, paint);
				}
				if (line.title != null) {
					paint.setStyle(Paint.Style.FILL);
					paint.setStrokeWidth(1);
					// Legends run left to right along the top band in line order, each in its
					// line's color, with two paddings between them.
					canvas.drawText(line.title, legendX, top - padding / 2 - metrics.descent, paint);
					legendX += paint.measureText(line.title) + padding * 2;
				}
			}
		}
		paint.setStrokeWidth(1);

		// 触摸点：竖线和第一条线在该点的值
		if (touchX >= 0 && firstLine != null && firstLine.lineData.size() > 0) {
			// Snaps the touch to the nearest point. Example: with left 40 and slot 25, touchX 112
			// gives round(2.88) = 3. The index is then clamped to the first line's points, so a
			// touch past its end shows its last value.
			int index = slot > 0 ? Math.round((touchX - left) / slot) : 0;
			index = Math.max(0, Math.min(index, firstLine.lineData.size() - 1));
			float x = left + index * slot;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(axisYColor);
			canvas.drawLine(x, top, x, bottom, paint);
			Float value = firstLine.lineData.get(index);
			String text = valueFormat.format(value == null ? 0f : value.floatValue());
			// The text starts one padding right of the marker but is pulled left so that it never
			// runs past right.
			float textX = Math.min(x + padding, right - paint.measureText(text));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(firstLine.lineColor);
			// The value is drawn just inside the top of the plot, in the first line's color.
			canvas.drawText(text, textX, top - metrics.ascent, paint);
		}
	}

	/**
	 * Uses the same mapping as the latitude lines: axisMin maps to bottom and larger values go up;
	 * a null value counts as 0.
	 */
	private static float valueToY(Float value, float bottom, float axisMin, float scale) {
		float v = value == null ? 0f : value.floatValue();
		return bottom - (v - axisMin) * scale;
	}
}
