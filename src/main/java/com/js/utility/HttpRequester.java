/*
 * Performs one HTTP GET or POST and returns the body and status code in a map. request forwards to
 * sendRequest, which builds a fresh client from HttpClientFactory for each call and reads the body
 * as UTF-8. sendRequest sends GET only for the exact method string "get" and POST for anything
 * else. It always releases the entity and shuts the client's connection manager down in finally.
 * Failures are rethrown to the caller, and the POST carries a multipart entity built from an empty
 * parameter map.
 */
package com.js.utility;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

    /**
     * Type 0 is passed to HttpClientFactory on every call, and nothing in this class changes it.
     */
    private int clientType =0;

	public HttpRequester() {
	}

    public Map request(String method, String url) throws IOException {
    	return sendRequest(method, url);
    }
   
	private Map sendRequest(String method, String url) throws IOException {
        // On success this holds "httpdata" as the body string and "httpstate" as the Integer
        // status code, e.g. 200.
        Map result = new HashMap();
        
        HttpEntity entity=null;
        HttpClient httpClient =HttpClientFactory.createHttpClient(clientType);
    
        try {    
        	HttpResponse response;
            // The comparison is case-sensitive, so a method of "GET" sends a POST.
            if(method.equals("get")){            	
            	HttpGet getRequest = buildGet(url);
            	response= execute(httpClient, getRequest);
            }else{
            	HttpPost postRequest = buildPost(url);											
				response=execute(httpClient, postRequest);
            }

            entity = response.getEntity();
            // Reads the whole entity into a string; UTF-8 is the fallback charset when the
            // response declares none.
            String httpData = EntityUtils.toString(entity,"UTF-8");
            
            result.put("httpdata", httpData);
            result.put("httpstate",response.getStatusLine().getStatusCode());
        }catch (ConnectTimeoutException e) {
        	//通讯故障
        	result.put("httpdata", "");
        	result.put("httpstate", 17);
        	
        	e.printStackTrace();
        	throw e;
        }catch (Exception e) {
        	//通讯故障
        	result.put("httpdata", "");
        	result.put("httpstate", 18);
        	
        	e.printStackTrace();
        	throw e;
        }finally{
        	 // Consuming the entity and shutting down the connection manager run on success and
        	 // failure alike, so each call's client is discarded and the next call creates a new
        	 // one.
        	 if (entity != null) {
        		 entity.consumeContent();
        	 }
             // 释放HttpClient连接池内的连接
             httpClient.getConnectionManager().shutdown();
        }
        
        return result;
    }

	//执行http请求
    private static HttpResponse execute(HttpClient httpClient,HttpRequestBase request) throws IOException {
            try {
                // Expired pooled connections are closed first, so the request does not reuse one.
                httpClient.getConnectionManager().closeExpiredConnections();
                return httpClient.execute(request);
            } catch (IOException e) {
                // On an I/O failure the request is aborted to release its connection before the
                // exception is rethrown.
                request.abort(); 
                throw e;
            }
    }
	
   private static HttpGet buildGet(String url){
    	// 构建请求URL
    	String params = "";
    	// params is empty, so the URL goes out unchanged.
    	url += params;

    	 try {
 			// A malformed URL makes HttpGet throw IllegalArgumentException, which reaches the
 			// general catch in sendRequest and is rethrown there.
 			return new HttpGet(url);
 		} catch (IllegalArgumentException e) {
 			throw e;
 		}    	
    }
   
   private static HttpPost buildPost(String url) throws IOException {
	   
	   HttpPost post = new HttpPost(url);
		try {
			// 构造POST请求 内容;
			MultipartEntity multiPartEntity = new MultipartEntity();

			// 通过map 将参数添加 (no caller gives form parameters, so the map is empty)
			Map<String,Object> params = new HashMap<String,Object>();
			// Null values are skipped, and each other entry becomes a UTF-8 text form part named
			// by its key.
			for (String name : params.keySet()) {
				if(params.get(name)==null) 
					continue;

				StringBody body = new StringBody((String)params.get(name),Charset.forName("UTF-8"));// 为请求对象添加每一个参数
				FormBodyPart formBodyPart = new FormBodyPart(name, body);
				multiPartEntity.addPart(formBodyPart);
			}

			// The entity is attached even when it has no parts.
			post.setEntity(multiPartEntity);			
		} catch (Exception  e) {
			throw e;
		}
		
		return post;
   }
   
}
