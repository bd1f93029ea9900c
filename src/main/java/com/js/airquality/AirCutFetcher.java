/*
 * Fetches the latest indoor reading with an HTTP GET, strips line breaks from the body and hands
 * it to AirCutParser. Every failure path, including an empty token, leaves the result null rather
 * than throwing.
 */
package com.js.airquality;

import com.js.utility.HttpRequester;
import com.js.utility.NewlineStripper;

import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public final class AirCutFetcher {
	public static AirCutData fetch(String accessToken){
		AirCutData t = null;
		if(accessToken!=null && accessToken.length()!=0){
			// A system property can replace the base URL. The id value is fixed, and the token is
			// appended as given.
			String url = System.getProperty("vandelo.airnut.url", "http://api.airnut.com/") + "air_api/get_indoor?id="+String.valueOf(1024)+"&token="+accessToken;
			HttpRequester httpRequester = new HttpRequester();
			try{
				Map response;
				response = httpRequester.request("get", url);
				if(response!=null){
					String responseStr = (String)response.get("httpdata");
					// A missing httpstate makes this cast throw; the generic catch absorbs it, so
					// the method returns null.
					if(responseStr!=null && responseStr.length()>0 && ((Integer)response.get("httpstate")).intValue()==200){
						t = AirCutParser.parse(NewlineStripper.stripLineBreaks(responseStr));
					}
				}
			}catch(ConnectTimeoutException ct){
				ct.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return t;
	}
}
