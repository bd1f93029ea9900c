/*
 * Maps one JSON object onto AirCutData. Every key must be present and of the right type; otherwise
 * the exception is printed and null is returned instead of a partial object.
 */
package com.js.airquality;

import org.json.JSONObject;

public final class AirCutParser {
	public static AirCutData parse(String jsonstr){
		AirCutData t = new AirCutData();
		try{
			JSONObject jsonObj = new JSONObject(jsonstr);
			t.code = jsonObj.getInt("code");
			t.t = (float)jsonObj.getDouble("t");
			t.h = (float)jsonObj.getDouble("h");
			t.co2 = jsonObj.getInt("co2");
			t.pm25 = jsonObj.getInt("pm25");
			t.hcho = jsonObj.getInt("hcho");
			t.ts = jsonObj.getString("ts");
			System.out.println(t);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return t;
	}
}
