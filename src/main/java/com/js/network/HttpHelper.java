/*
 * Static helpers that make blocking HTTP calls to a given URL and turn each reply into a result
 * object, a map or a raw string. Most public calls follow one path: check connectivity, open a
 * configured connection, optionally write an XML body, read the status and body, then parse the
 * XML with a handler only on status 200. Failures come back as codes rather than exceptions:
 * 100011 offline, 100012 no connection, 100013 timeout, 100014 other error, 100015 non-200 status,
 * and 102 when the body cannot be parsed. A session cookie saved from 200 replies through
 * ApplicationEx is sent again on connections from openConnectionWithCookie.
 */
package com.js.network;

import android.content.Context;
import android.util.Log;

import com.js.activity.ApplicationEx;
import com.js.utility.HttpRequester;
import com.js.utility.NetworkUtils;
import com.js.utility.NewlineStripper;
import com.js.weather.ControlEnvelope;
import com.js.weather.LoginEnvelope;
import com.js.weather.LoginResult;
import com.js.weather.PasswordEnvelope;
import com.js.weather.PasswordResetEnvelope;
import com.js.weather.PasswordResetResult;
import com.js.weather.PasswordResult;
import com.js.weather.RegisterEnvelope;
import com.js.weather.RegisterResult;
import com.js.weather.ResponseMapHandler;
import com.js.weather.TextContent;
import com.js.weather.WeatherForecast;
import com.js.weather.WeatherXmlHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 提供Http的请求
 */
public final class HttpHelper
{
  static TrustManager[] trustManagers
    = new TrustAllManager[]{new TrustAllManager()};
  static HostnameVerifier hostnameVerifier
    = new AllowAllHostnameVerifier();

  static
  {
    trustAllSsl();
    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
  }

  // http缓存
  private static HashMap cache     = new HashMap();
 
  //注册方法
  public static RegisterResult register(Context context, String url, String reqBody)
  {
	  Log.i("用户注册", url);
    RegisterResult result = new RegisterResult();

    // Checked before any connection work, so an offline device gets 100011 at once and no HTTP
    // status is recorded.
    if (!NetworkUtils.isNetworkConnected(context))
    {
      result.setResult("100011");

      return result;
    }

    String respBody = "";

    try
    { 
      //1.建立连接
      HttpURLConnection conn = openConnectionWithCookie(url, "POST", true);
      // openConnectionWithCookie logs its own exceptions and returns null when, for example, the
      // URL cannot be parsed; that case is reported as 100012.
      if (conn == null)
      {
        result.setResult("100012");

        return result;
      }
              
      //2.发送请求信息
      writeBody(conn.getOutputStream(), reqBody);
      
      //3.获得相应编号
      result.setHttpStatus(conn.getResponseCode());      

      //4.获得响应体
      respBody = readResponseBody(result.getHttpStatus(), conn);
      
      //5.断开连接
      conn.disconnect();     
    } catch (SocketTimeoutException e)
    {
      // This catch sits before the general one, so a timeout while writing or while waiting for
      // the status maps to 100013 rather than 100014.
      e.printStackTrace();

      result.setResult("100013");
      return result;
    } catch (Exception e)
    {
      e.printStackTrace();

      result.setResult("100014");
      return result;
    }
    
    //6.解析响应体内容
    if (result.getHttpStatus() == 200)
    {
    	// At this point respBody holds every line of the reply joined with no separators, as
    	// readResponseBody builds it.
    	RegisterEnvelope envelope = new RegisterEnvelope();
        try
        {
          XmlParser.parseXml(envelope, respBody);

          // Any exception while parsing or copying these fields replaces the result code with 102.
          result.setCode(envelope.getResponse().getCode());
          result.setEncry(envelope.getResponse().getEncry());
          result.setResult(envelope.getResponse().getResultCode());

          System.out.println("开始解析查询结果");
          System.out.println("code = " + result.getCode());
          System.out.println("encry = " + result.getEncry());
          System.out.println("result = " + result.getResultCode());
        } catch (Exception e)
        {
          e.printStackTrace();

          result.setResult("102");
        }
    } else
    {
      Log.v("HttpPost", "HttpPost has exception.");

      // A non-200 body was still read from the error stream, but only the status is kept and the
      // code becomes 100015.
      result.setResult("100015");
    }

    return result;
  }

  //天气查询方法
  public static WeatherForecast queryInfo(String URL)
  {
	// Unlike the other calls there is no connectivity check and no error code for a failed
	// request; parsing happens only if the status recorded below equals 200.
	WeatherForecast result = new WeatherForecast();
	
    HttpRequester httpRequester = new HttpRequester();

    String httpbody = "";
    try
    {
      // HttpRequester returns a map whose httpdata entry holds the body and whose httpstate entry
      // holds the status code.
      Map httpResp = httpRequester.request("get", URL);

      httpbody = (String) httpResp.get("httpdata");
      int code = ((Integer) httpResp.get("httpstate")).intValue();
      result.setHttpStatus(code);
    } catch (ConnectTimeoutException ex)
    {
      ex.printStackTrace();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    if (result.getHttpStatus() == HttpURLConnection.HTTP_OK)
    {
      // Line breaks are stripped before the body reaches the weather handler, which is built
      // around result.
      String newbody = NewlineStripper.stripLineBreaks(httpbody);
      
      WeatherXmlHandler xmlhandler = new WeatherXmlHandler(result);
      try
      {
    	Log.i("hw", newbody);
        XmlParser.parseXml(xmlhandler, newbody);
        Log.i("hw", result.toString());
      } catch (Exception e)
      {
        e.printStackTrace();

        // On a parse failure it is the forecast's code, not a result field, that becomes 102.
        result.setCode("102");
      }
    }

    return result;
  }
  
//登陆方法
  public static LoginResult login(Context context, String url)
  {
	  // 不记录查询参数，其中可能含有密码
	  Log.i("登录", url.split("\\?")[0]);
    LoginResult result = new LoginResult();

    if (!NetworkUtils.isNetworkConnected(context))
    {
      result.setResult("100011");

      return result;
    }

    String respBody = "";

    try
    {
      //1.建立连接
      HttpURLConnection conn = openConnectionWithCookie(url, "GET", false);
      // Credentials travel in the URL, so this GET opens without output and nothing is written
      // before the status is read.
      if (conn == null)
      {
        result.setResult("100012");

        return result;
      }
      	
      //2.获得编码
      result.setHttpStatus(conn.getResponseCode());      
      Log.i("Code",String.valueOf(result.getHttpStatus()));
      //3.获得响应体
      respBody = readResponseBody(result.getHttpStatus(), conn);
      
      //4.断开连接
      conn.disconnect();         
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();  
      result.setResult("100013");
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result.setResult("100014");
      return result;
    }
    
    //5.解析返回结果
    if (result.getHttpStatus() == 200)
    {
    	// Same parse path as register, with the user, device and identity fields also copied from
    	// the response.
    	LoginEnvelope envelope = new LoginEnvelope();
        try
        {
          XmlParser.parseXml(envelope, respBody);

          result.setCode(envelope.getResponse().getCode());
          result.setEncry(envelope.getResponse().getEncry());
          result.setResult(envelope.getResponse().getResultCode());
          result.setUserId(envelope.getResponse().getUserId());
          result.setUserName(envelope.getResponse().getUserName());
          result.setNickName(envelope.getResponse().getNickName());
          result.setPhone(envelope.getResponse().getPhone());
          result.setEmail(envelope.getResponse().getEmail());
          result.setId(envelope.getResponse().getId());
          result.setSn(envelope.getResponse().getSn());
          result.setType(envelope.getResponse().getType());
          result.setDeviceId(envelope.getResponse().getDeviceId());

        } catch (Exception e)
        {
          e.printStackTrace();

          result.setResult("102");
        }
    } else
    {
      Log.v("HttpPost", "HttpPost has exception.");

      result.setResult("100015");
    }

    return result;
  }

  /**
   * Takes the input stream on 200 and the error stream otherwise, and joins all lines with no
   * separator. A read failure is only logged, so the result is whatever was read so far, possibly
   * empty.
   */
  private static String readResponseBody(int statusCode,
    HttpURLConnection conn)
  {
    StringBuffer respBody = new StringBuffer();

    try
    {
      BufferedReader in;
      // Cookies are saved only from successful replies, before the body is consumed.
      if (statusCode == HttpURLConnection.HTTP_OK)
      {
    	//如果状态正常，则保存cookie，并且获得相应的流
        storeCookies(conn);     
        in = new BufferedReader(
          new InputStreamReader(conn.getInputStream()));
      } else
      {
        in = new BufferedReader(
          new InputStreamReader(conn.getErrorStream()));
      }

      //获得输入流中的内容
      for (String respLine = in.readLine(); respLine != null;
        respLine = in.readLine())
      {
        respBody.append(respLine);
      }

      Log.i("result", respBody.toString());
      in.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return respBody.toString();
  }


  /**
   * Used by sendRequest for GET. Unlike openConnectionWithCookie, it sends no cookie and never
   * enables output. A failure is logged and yields null or a connection in whatever state it
   * reached.
   */
  private static HttpURLConnection openConnection(String url, String method)
  {
    HttpURLConnection conn = null;
    try
    {
      URL targetUrl = new URL(url);
      if (targetUrl.getProtocol().toLowerCase().equals("https"))
      {
        conn = (HttpsURLConnection) targetUrl.openConnection();
      } else
      {
        conn = (HttpURLConnection) targetUrl.openConnection();
      }

      // Connect timeout is 20 000 ms and read timeout 10 000 ms, the same in every connection
      // builder here.
      conn.setConnectTimeout(20000);
      conn.setReadTimeout(10000);
      conn.setRequestMethod(method);
       
      conn.setDoInput(true);
     conn.setRequestProperty("Content-Type", "text/xml");
      conn.connect();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return conn;
  }

  /**
   * Builds the connection for the register, control, login and password calls; doOutput true marks
   * a POST whose body is written afterwards.
   */
  private static HttpURLConnection openConnectionWithCookie(String url, String method, boolean doOutput)
  {
    HttpURLConnection conn = null;
    try
    {
    	//初始化URL
      URL targetUrl = new URL(url);
      
      //通过URL建立HttpURLConnection
      if (targetUrl.getProtocol().toLowerCase().equals("https"))
      {
        conn = (HttpsURLConnection) targetUrl.openConnection();
      } else
      {	
        conn = (HttpURLConnection) targetUrl.openConnection(); 
      }
     
      //设置相关连接参数
      conn.setConnectTimeout(20000);
      conn.setReadTimeout(10000);
      conn.setRequestMethod(method);        
      conn.setDoInput(true);
      // Output and chunked streaming are turned on together and only for requests that write a
      // body; a chunk length of 0 selects the default chunk size.
      if (doOutput)
    	  conn.setDoOutput(doOutput);
      // a GET has no body to stream: in streaming mode the JDK's connection refuses to read its reply
      if (doOutput)
    	  conn.setChunkedStreamingMode(0);
      conn.setRequestProperty("Content-Type", "text/xml");
      // The cookie header is added only when ApplicationEx holds a non-empty cookie string, as
      // saved by storeCookies.
      if (!("".equalsIgnoreCase(ApplicationEx.getInstance().getCookieStore())))
      {//如果cookie字符串不为空，将cookie赋值给connection的cookie
    	  conn.setRequestProperty("cookie", ApplicationEx.getInstance().getCookieStore());
      }
      // No request property can be set after connect(), so every header must be added above this
      // call.
      conn.connect();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return conn;
  }

  /**
   * Used by sendRequest for non-GET methods. It writes data with an explicit Content-Length before
   * connect, and sends neither a body nor a length when data is null or empty.
   */
  private static HttpURLConnection openPostConnection(
    String url, byte[] data)
  {
    HttpURLConnection conn = null;
    try
    {
      URL targetUrl = new URL(url);
      if (targetUrl.getProtocol().toLowerCase().equals("https"))
      {
        conn = (HttpsURLConnection) targetUrl.openConnection();
      } else
      {
        conn = (HttpURLConnection) targetUrl.openConnection();
      }

      conn.setConnectTimeout(20000);
      conn.setReadTimeout(10000);
      conn.setRequestMethod("POST");
      
      conn.setRequestProperty("Content-Type", "text/xml");
      conn.setDoOutput(true);

      if (data != null && data.length > 0)
      {
        conn.setRequestProperty("Content-Length",
          String.valueOf(data.length));
        Log.d("", "data length=" + data.length);
        // getOutputStream opens the connection implicitly, so the later connect() does nothing
        // more for a request that carried data.
        OutputStream os = conn.getOutputStream();
        os.write(data);
        os.flush();
        os.close();
      }

      conn.setDoInput(true);
      conn.connect();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return conn;
  }

  /**
   * Send http request to server, and parse response to a map.
   * 
   * @return key errCode represents the error status, value of error code:<li>
   *         value of errCode: 0-no error;100011-no net,check network
   *         settings;100012-NULL HttpUrlConnection;100013- HttpUrlConnection
   *         timeout/aborted;100014-HttpUrlConnection error, no specific info;
   *         100015-HTTP error, error status returned; key result represents
   *         the parsed result, 102 if the response could not be parsed.</li>
   * */
  public static Map sendRequest(Context context, String method,
    String url, byte[] data)
  {
    int statusCode = 0;
	String respBody = "";
	Log.i("电量信息", url);
    // errCode starts at 0 and is overwritten by the first failure, which also ends the call.
    Map retMap = new HashMap();

    retMap.put("errCode", Integer.valueOf(0));
    if (!NetworkUtils.isNetworkConnected(context))
    {
      retMap.put("errCode", Integer.valueOf(100011));

      return retMap;
    }

    try
    {
      HttpURLConnection conn;
      // Any method other than GET, in any letter case, is sent as a POST carrying data.
      if (method.toUpperCase().equals("GET"))
      {
        conn = openConnection(url, "GET");
      } else
      {
        conn = openPostConnection(url, data);
      }

      if ((conn == null) && (conn == null))
      {
        retMap.put("errCode", Integer.valueOf(100012));

        return retMap;
      }

      // The status is read first so that readBody knows which stream to take.
      statusCode = conn.getResponseCode();

      respBody = readBody(statusCode, conn);

      conn.disconnect();
    } catch (SocketTimeoutException e)
    {
      e.printStackTrace();

      retMap.put("errCode", Integer.valueOf(100013));
      return retMap;
    } catch (Exception e)
    {
      e.printStackTrace();

      retMap.put("errCode", Integer.valueOf(100014));
      return retMap;
    }

    if (statusCode == HttpURLConnection.HTTP_OK)
    {
      // The handler gets retMap itself, so parsed entries land in the returned map beside errCode.
      // A parse failure adds result 102 while errCode stays 0.
      ResponseMapHandler respBodyHandler =
        new ResponseMapHandler((HashMap) retMap);
      try
      {
        XmlParser.parseXml(respBodyHandler, respBody);
      } catch (Exception e)
      {
        e.printStackTrace();
        retMap.put("result", "102");
      }
    } else
    {
      // The non-200 body was read but is discarded; only errCode 100015 reports it.
      retMap.put("errCode", Integer.valueOf(100015));
    }
    return retMap;
  }

  private static void trustAllSsl()
  {
    try
    {
      SSLContext sc = SSLContext.getInstance("TLS");
      sc.init(null, trustManagers, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(
        sc.getSocketFactory());
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Encodes the body as UTF-8 and closes the stream, which ends the chunked request body. A
   * failure, including a null body, is only logged, so the caller goes on to read the status.
   */
  private static void writeBody(OutputStream os, String body)
  {
    try
    {
      DataOutputStream dos = new DataOutputStream(os);
      dos.write(body.getBytes("UTF-8"));
      dos.flush();
      dos.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void storeCookies(HttpURLConnection conn)
  {
	  //从connection的头域获得cookie，并且通过cookie的顺序（第n个）依次存储在cookie字符串中
	  String newCookie = "";
	  // The search starts at index 1 because index 0 is the status line, whose key is null; the
	  // first null key after it ends the loop.
	  for (int n = 1; ; n++) 
	  {
		 String key = conn.getHeaderFieldKey(n);
		  if (key == null)
		      break;
		  if (key.equalsIgnoreCase("set-cookie"))
		  {
			  String value = conn.getHeaderField(n);
			  // Only the name=value part before the first semicolon is kept, and each pair gets a
			  // trailing semicolon: headers "a=1; Path=/" and "b=2" give "a=1;b=2;".
			  int end = value.indexOf(";");
			  String cookie = end < 0 ? value : value.substring(0, end);
			  newCookie += cookie + ";";
		  }
	  }
	  // a reply without set-cookie keeps the stored session cookie
	  if (newCookie.length() > 0)
		  ApplicationEx.getInstance().saveCookieStore(newCookie);
  }

	/**
	 * Same flow as register, but it parses a ControlEnvelope and also copies the response text
	 * into the TextContent.
	 */
	public static TextContent sendControl(Context context, String url, String reqBody)
	{
		Log.i("空调控制", url);
		TextContent result = new TextContent();
	  
		if (!NetworkUtils.isNetworkConnected(context))
		{
		  result.setResult("100011");
	
		  return result;
		}
	
		String respBody = "";
	
		try
		{ 
		  //1.建立连接
		  HttpURLConnection conn = openConnectionWithCookie(url, "POST", true);
		  if (conn == null)
		  {
		    result.setResult("100012");
	
		    return result;
		  }
		          
		  //2.发送请求信息
		  writeBody(conn.getOutputStream(), reqBody);
		  
		  //3.获得响应编号
		  result.setHttpStatus(conn.getResponseCode());
	
		  //4.获得响应体 
		  respBody = readResponseBody(result.getHttpStatus(), conn);
		  
		  //5.断开连接
		  conn.disconnect();     
		} catch (SocketTimeoutException e)
		{
		  e.printStackTrace();
	
		  result.setResult("100013");
		  return result;
		} catch (Exception e)
		{
		  e.printStackTrace();
	
		  result.setResult("100014");
		  return result;
		}
		
		//6.解析响应体
		if (result.getHttpStatus() == 200)
		{
			ControlEnvelope envelope = new ControlEnvelope();
		    try
		    {
		      XmlParser.parseXml(envelope, respBody);
	
		      result.setCode(envelope.getResponse().getCode());
		      result.setEncry(envelope.getResponse().getEncry());
		      result.setResult(envelope.getResponse().getResultCode());
		      result.setText(envelope.getResponse().getText());
	
		    } catch (Exception e)
		    {
		      e.printStackTrace();
	
		      result.setResult("102");
		    }
		} else
		{
		  Log.v("HttpPost", "HttpPost has exception.");
	
		  result.setResult("100015");
		}
	
		return result;
	}

	/**
	 * A GET like login, but on 200 it copies only the code, encry and result code from a
	 * PasswordEnvelope.
	 */
	public static PasswordResult changePassword(Context context, String url)
	  {
		  // 不记录查询参数，其中可能含有密码
		  Log.i("修改密码", url.split("\\?")[0]);
	    PasswordResult result = new PasswordResult();

	    if (!NetworkUtils.isNetworkConnected(context))
	    {
	      result.setResult("100011");

	      return result;
	    }

	    String respBody = "";

	    try
	    {
	      HttpURLConnection conn = openConnectionWithCookie(url, "GET", false);
	      if ((conn == null) && (conn == null))
	      {
	        result.setResult("100012");

	        return result;
	      }
	      result.setHttpStatus(conn.getResponseCode());      

	      respBody = readResponseBody(result.getHttpStatus(), conn);
	      conn.disconnect();

	    } catch (SocketTimeoutException e)
	    {
	      e.printStackTrace();

	      result.setResult("100013");
	      return result;
	    } catch (Exception e)
	    {
	      e.printStackTrace();

	      result.setResult("100014");
	      return result;
	    }
	    if (result.getHttpStatus() == 200)
	    {
	      PasswordEnvelope envelope = new PasswordEnvelope();
	      try
	      {
	        XmlParser.parseXml(envelope, respBody);

	        result.setCode(envelope.getResponse().getCode());
	        result.setEncry(envelope.getResponse().getEncry());
	        result.setResult(envelope.getResponse().getResultCode());

	        System.out.println("开始解析查询结果");
	        System.out.println("code = " + result.getCode());
	        System.out.println("encry = " + result.getEncry());
	        System.out.println("result = " + result.getResultCode());

	      } catch (Exception e)
	      {
	        e.printStackTrace();

	        result.setResult("102");
	      }
	    } else
	    {
	      result.setResult("100015");
	    }

	    return result;
	  }
  
  /**
   * Reads the body the same way as readResponseBody but saves no cookies, so sendRequest replies
   * never change the stored session.
   */
  private static String readBody(int statusCode, HttpURLConnection conn)
  {
    StringBuffer respBody = new StringBuffer();

    try
    {
      BufferedReader in;
      if (statusCode == HttpURLConnection.HTTP_OK)
      { 
    	  in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      }
      else
      { 
    	  in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
      }

      String respLine = in.readLine();
      while (respLine != null)
      {
        respBody.append(respLine);
        respLine = in.readLine();
      }

      Log.i("result", respBody.toString());
      in.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return respBody.toString();
  }
  
  /**
   * Differs from changePassword only in its envelope and result types.
   */
  public static PasswordResetResult resetPassword(Context context, String url)
  {
	  // 不记录查询参数，其中可能含有密码
	  Log.i("修改密码", url.split("\\?")[0]);
    PasswordResetResult result = new PasswordResetResult();

    if (!NetworkUtils.isNetworkConnected(context))
    {
      result.setResult("100011");

      return result;
    }

    String respBody = "";

    try
    {
    	HttpURLConnection conn = openConnectionWithCookie(url, "GET", false);
		if ((conn == null) && (conn == null))
		{
			result.setResult("100012");
			return result;
		}
		result.setHttpStatus(conn.getResponseCode());
		
		respBody = readResponseBody(result.getHttpStatus(), conn);
		conn.disconnect();
    } catch (SocketTimeoutException e)
    {
      e.printStackTrace();

      result.setResult("100013");
      return result;
    } catch (Exception e)
    {
      e.printStackTrace();

      result.setResult("100014");
      return result;
    }
    if (result.getHttpStatus() == 200)
    {
      PasswordResetEnvelope envelope = new PasswordResetEnvelope();
      try
      {
        XmlParser.parseXml(envelope, respBody);

        result.setCode(envelope.getResponse().getCode());
        result.setEncry(envelope.getResponse().getEncry());
        result.setResult(envelope.getResponse().getResultCode());

        System.out.println("开始解析查询结果");
        System.out.println("code = " + result.getCode());
        System.out.println("encry = " + result.getEncry());
        System.out.println("result = " + result.getResultCode());

      } catch (Exception e)
      {
        e.printStackTrace();

        result.setResult("102");
      }
    } else
    {
      result.setResult("100015");
    }

    return result;
  } 
  
  /**
   * Returns the raw reply body instead of a parsed result. It returns null when offline, when no
   * connection was opened, or when writing or reading throws. A non-200 reply returns the
   * error-stream body. The status goes only into a local TextContent that is not returned, so
   * callers cannot tell a success from an error by the string alone.
   */
  public static String sendControlRaw(Context context, String url, String reqBody)
  {
	  String respBody = null;
	  
	  Log.i("空调控制", url);
  	TextContent result = new TextContent();

  	if (NetworkUtils.isNetworkConnected(context))
  	{
		try
		{
			// 1.建立连接
			HttpURLConnection conn = openConnectionWithCookie(url, "POST", true);
			if (conn != null)
			{
				// 2.发送请求信息
				writeBody(conn.getOutputStream(), reqBody);

				// 3.获得响应编号
				result.setHttpStatus(conn.getResponseCode());

				// 4.获得响应体
				respBody = readResponseBody(result.getHttpStatus(), conn);

				// 5.断开连接
				conn.disconnect();
			}
		} catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
  	return respBody;
  }
}
