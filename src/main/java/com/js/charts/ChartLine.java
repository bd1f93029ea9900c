/*
 * Holds one chart line for MAChart, which reads the package fields directly. title feeds the
 * legend, lineColor and lineWidth the stroke, and lineData the points, while display decides
 * whether the line counts at all. A new line is black, 1 dp wide and hidden.
 */
package com.js.charts;

import android.graphics.Color;

import java.util.List;

/**
 * 折线图中的一条线：标题、颜色、线宽和各点的值。MAChart draws it only after show().
 */
public class ChartLine {

	/** 默认线条颜色 */
	static final int DEFAULT_LINE_COLOR = Color.rgb(255, 140, 0);
	/** 默认线宽(dp) */
	static final float DEFAULT_LINE_WIDTH = 2.0f;

	/** 线的标题 */
	String title;
	/** 线条颜色 */
	int lineColor = Color.BLACK;
	/** 线宽(dp) */
	float lineWidth = 1.0f;
	/** 每个点的值，按横轴顺序 */
	List<Float> lineData;
	/** 是否显示 */
	boolean display = false;

	public ChartLine() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 使用默认的颜色和线宽 */
	public void applyDefaultStyle() {
		lineColor = DEFAULT_LINE_COLOR;
		lineWidth = DEFAULT_LINE_WIDTH;
	}

	/** The list is kept as given; a null entry is drawn as 0. */
	public void setLineData(List<Float> lineData) {
		this.lineData = lineData;
	}

	/** 显示这条线 */
	public void show() {
		display = true;
	}
}
