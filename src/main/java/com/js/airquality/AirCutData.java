/*
 * Holds one indoor air reading (code, message, temperature, humidity, CO2, PM2.5, formaldehyde and
 * timestamp string). Its package-private fields have no setters, so only same-package code such as
 * AirCutParser fills them; callers read them through the getters or toString.
 */
package com.js.airquality;

public final class AirCutData {
	int code;
	String msg; //返回信息
	float t; //温度
	float h; //湿度
	int co2; //二氧化碳
	int pm25; //pm2.5
	int hcho; //甲醛

	public final int getCode() {
		return this.code;
	}

	public final float getTemperature() {
		return t;
	}

	public final int getPm25() {
		return this.pm25;
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder("AirCut [code=")
			.append(this.code)
			.append(", msg=")
			.append(this.msg)
			.append(", t=")
			.append(this.t)
			.append(", h=")
			.append(this.h)
			.append(", co2=")
			.append(this.co2)
			.append(", pm25=")
			.append(this.pm25)
			.append(", hcho=")
			.append(this.hcho)
			.append(", ts=")
			.append(this.ts)
			.append("]");
		return stringBuilder.toString();
	}

	String ts; // 时间戳

}
