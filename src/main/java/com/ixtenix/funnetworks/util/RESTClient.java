/*
 * Sends one HTTP request per call through HttpURLConnection and wraps the outcome in a
 * MyHttpResponse, with the getResponse overloads filling in defaults until the eight-argument
 * version does the work. getString drains that response into a UTF-8 string, and getJSONObject
 * parses that string into a JSONObject. The StringBuilder passed down the chain collects each
 * response message and any exception, separated by semicolons, so callers can log what happened.
 * The remaining static helpers turn JSON values that may be a single item or an array into arrays,
 * and append the shared query parameters built from FelisCore's network utilities.
 */
package com.ixtenix.funnetworks.util;

import android.net.Uri;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.networking.signature.SignatureType;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class RESTClient {
	
	public static final String GZIP = "gzip";
	
	public enum RequestType {GET, POST, PUT, DELETE};
	
	/**
	 * Default connect and read timeout in milliseconds, used when the caller passes a null
	 * timeout.
	 */
	private static final int TIMEOUT = 10000;
	
	private static final String HEADER_USER_AGENT 		= "User-Agent";
	private static final String HEADER_LOCATION 		= "Location";
	private static final String HEADER_CONTENT_TYPE 	= "Content-Type";
	private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	private static final String HEADER_ACCEPT_ENCODING  = "Accept-Encoding";
	
	private static final String UTF8 = "UTF-8";
	
	private static final int BUFFER_SIZE = 4096;

	public static MyHttpResponse getResponse(String address) throws Exception {
		return getResponse(address, new StringBuilder());
	}
	
	public static MyHttpResponse getResponse(String address, boolean followRedirect) throws Exception {
		return getResponse(address, null, RequestType.GET, new StringBuilder(), null, null, followRedirect);
	}
	
	public static MyHttpResponse getResponse(String address, StringBuilder sb) throws Exception {
		final String httpBody = null;
		return getResponse(address, httpBody, RequestType.GET, sb);
	}
	
	public static MyHttpResponse getResponse(String address, String httpBody, RequestType requestType) throws Exception {
		return getResponse(address, httpBody, requestType, new StringBuilder());
	}
	
	public static MyHttpResponse getResponse(String address, String httpBody, RequestType requestType, final StringBuilder sb) throws Exception {
		return getResponse(address, httpBody, requestType, sb, null, null);
	}
	
	public static MyHttpResponse getResponse(String address, String httpBody, RequestType requestType, StringBuilder sb, final Integer timeout, final Map<String, String> headers) throws Exception {
		return getResponse(address, httpBody, requestType, sb, timeout, headers, true);
	}
	
	public static MyHttpResponse getResponse(String address, String httpBody, RequestType requestType, StringBuilder sb, final Integer timeout, final Map<String, String> headers, boolean followRedirect) throws Exception {
		return getResponse(address, httpBody, requestType, sb, timeout, headers, followRedirect, null);
	}
	
	public static MyHttpResponse getResponse(String address, String httpBody, RequestType requestType, StringBuilder sb, 
			final Integer timeout, final Map<String, String> headers, boolean followRedirect, Boolean useCaches) throws Exception {
		MyHttpResponse response = new MyHttpResponse();
		try {
			// The same value bounds both connecting and reading, so one slow phase can take up to
			// the full 10000 ms on its own.
			final int timeoutLocal = timeout != null ? timeout : TIMEOUT;
			final URL url = new URL(address);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			
			if (useCaches != null) {
				con.setUseCaches(useCaches);
			}
			
			con.setInstanceFollowRedirects(followRedirect);
			con.setReadTimeout(timeoutLocal);
			con.setConnectTimeout(timeoutLocal);
			con.setRequestProperty(HEADER_USER_AGENT, 
					FelisCore.getEnvironmentInfo().getUserAgentName());
			
			// Asks for gzip; the Content-Encoding check further down then decides whether the body
			// stream must be unzipped.
			con.setRequestProperty(HEADER_ACCEPT_ENCODING, GZIP);
			
			// Runs after the defaults, so a caller header with the same name replaces User-Agent
			// or Accept-Encoding.
			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					con.setRequestProperty(header.getKey(), header.getValue());
				}
			}
						
			// GET and DELETE never write a body, even when httpBody is non-null.
			if (requestType == RequestType.GET) {
				con.setRequestMethod("GET");
				
			} else if (requestType == RequestType.DELETE) {
				con.setRequestMethod("DELETE");
				
			} else {
				if (requestType == RequestType.POST) {
					con.setRequestMethod("POST");
					
				} else if (requestType == RequestType.PUT){
					con.setRequestMethod("PUT");
				}
				
				// request properties must be set before the body opens the connection
				if (address.contains(".jsp")) {
					// Only addresses containing ".jsp" get a form-encoded Content-Type; other
					// bodies go out without one unless the headers map sets it.
					con.setRequestProperty(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded");
				}
				
				if (httpBody != null) {
		        	// getOutputStream needs output enabled, and chunk length 0 asks for the
		        	// default chunk size, so the body length need not be known in advance.
		        	con.setDoOutput(true);
		        	con.setChunkedStreamingMode(0);
		        	
		        	final OutputStream outputStream = con.getOutputStream();
		        	final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
		        	outputStreamWriter.write(httpBody);
		        	outputStreamWriter.flush();
		        	outputStreamWriter.close();
		        	outputStream.close();
		        }
			}
			
			// getResponseCode sends the request if the body write did not already, and blocks
			// until the status arrives or the timeout hits.
			int responseCode = con.getResponseCode();
			// A builder shared across calls ends up like "OK;Not Found", and an exception text is
			// appended after the last message.
			if (sb.length() != 0) {			
				sb.append(';');
			}
			
			sb.append(con.getResponseMessage());
			
			response.setUrlConnection(con);
			response.setResponseCode(responseCode);
			response.setResponseMessage(con.getResponseMessage());
			response.setHeaderContentEncoding(con.getHeaderField(HEADER_CONTENT_ENCODING));
			response.setHeaderLocation(con.getHeaderField(HEADER_LOCATION));
			response.setHeaderFieldList(con.getHeaderFields());
			// The header map entry with a null key holds the status line, such as "HTTP/1.1 200
			// OK".
			response.setStatusLine(con.getHeaderFields().get(null).get(0));
			response.setContentLength(con.getContentLength());
			
			// Codes of 400 and above hand over the error stream through setError instead of a body
			// stream through setResponse.
			if (responseCode >= 400) {
				response.setError(con.getErrorStream());
				
			} else {
				// The header value is compared without regard to case, so "GZIP" and "gzip" both
				// select the unzipping stream.
				if (con.getContentEncoding() != null && con.getContentEncoding().equalsIgnoreCase(GZIP)) {
					response.setResponse(new GZIPInputStream(con.getInputStream()));
				
				} else {
					response.setResponse(new BufferedInputStream(con.getInputStream()));
				}
			}
			
			return response;
			
		} catch (Exception e) {
			// Any failure, including a timeout or a bad URL, closes what was opened, records the
			// exception in sb and rethrows it unchanged.
			response.closeConnection();
			sb.append(e);
			throw e;
		}
	}
	
	public static String getString(String address, String httpBody) throws Exception {
		
		// A null body means GET, and any body, even an empty string, means POST.
		final RequestType requestType = httpBody == null ? RequestType.GET : RequestType.POST;
		
		return getString(address, httpBody, requestType);
	}
	
	public static String getString(String address, String httpBody, RequestType requestType) throws Exception {
		return getString(address, httpBody, requestType, new StringBuilder(), null);
	}
	
	public static String getString(String address, String httpBody, RequestType requestType, StringBuilder sb, 
			final Map<String, String> headers) throws Exception {
		return getString(address, httpBody, requestType, sb, headers, false);
	}
	
	/**
	 * Reads the whole stream returned by getResponse into memory with a 4096-byte buffer, then
	 * closes the stream and the connection in the finally blocks.
	 */
	public static String getString(String address, String httpBody, RequestType requestType, StringBuilder sb, 
			final Map<String, String> headers, boolean throwOnInvalidResponseCode) throws Exception {
		
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);
		
		int responseCode;
		MyHttpResponse response = null;
		try {
			final byte[] buffer = new byte[BUFFER_SIZE];
			response = RESTClient.getResponse(address, httpBody, requestType, sb, null, headers);
			responseCode = response.getResponseCode();
			// The body is read only when the response holds a stream, so an error reply leaves the
			// output buffer empty.
			if (response.getResponse() != null) {
				final InputStream inputStream = response.getResponse();
				try {
					for (int len = 0; (len = inputStream.read(buffer)) != -1;) {
						byteArrayOutputStream.write(buffer, 0, len);
					}
					
				} finally {
					inputStream.close();
				}
			}
			
		} finally {
			byteArrayOutputStream.close();
			
			if (response != null) {
				response.closeConnection();
			}
		}
		
		// Checked only after the connection is closed; with the flag set, any code other than 200
		// throws, so a 201 or 204 also fails.
		if (throwOnInvalidResponseCode && responseCode != 200) {
			throw new InvalidResponseCodeException(responseCode);
		}
		
		// The collected bytes are decoded as UTF-8 no matter what charset the server declared.
		return byteArrayOutputStream.toString(UTF8);
	}

	public static JSONObject getJSONObject(String address, String httpBody, RequestType requestType,
			StringBuilder sb) throws Exception {		
		return getJSONObject(address, httpBody, requestType, sb, null);
	}
	
	public static JSONObject getJSONObject(String address, String httpBody, RequestType requestType,
			StringBuilder sb, final Map<String, String> headers) throws Exception {
		
		return getJSONObject(address, httpBody, requestType, sb, headers, false);		
	}
	
	public static JSONObject getJSONObject(String address, String httpBody, RequestType requestType,
			StringBuilder sb, final Map<String, String> headers, boolean throwOnInvalidResponseCode) throws Exception {
		
		String jsonResponseString;
		JSONObject jsonResponseObject = null;
		
		jsonResponseString = getString(address, httpBody, requestType, sb, headers, throwOnInvalidResponseCode);

		// An empty or non-object body makes the JSONObject constructor throw, and that exception
		// goes to the caller.
		jsonResponseObject = new JSONObject(jsonResponseString);

		return jsonResponseObject;
	}
	
	/**
	 * With unique set, duplicates are dropped and first-seen order is kept, so ["a","b","a"]
	 * becomes ["a","b"]; the first element that getString cannot read stops the loop.
	 */
	private static String[] JSONArrayToStringArray(JSONArray jsonArray, boolean unique) {
		final int length = jsonArray.length();
		String[] array;
		if (unique) {
			int i = 0;
			final List<String> list = new ArrayList<String>();
			for (i = 0; i < length; i++) {
				try {
					if (!list.contains(jsonArray.getString(i))) {
						list.add(jsonArray.getString(i));
					}
				} catch (Exception e) {
					break;
				}
			}
			array = new String[list.size()];
			for (i = 0; i < list.size(); i++) {
				array[i] = list.get(i);
			}
		} else {
			// Without unique, the array keeps the JSON length, and slots after a failed read stay
			// null.
			array = new String[length];
			for (int i = 0; i < length; i++) {
				try {
					array[i] = jsonArray.getString(i);
				} catch (Exception e) {
					break;
				}
			}
		}
		return array;
	}
	
	private static int[] JSONArrayToIntArray(JSONArray jsonArray) {
		final int length = jsonArray.length();
		// Slots after the first element that getInt cannot read stay 0.
		final int[] array = new int[length];
		for (int i = 0; i < length; i++) {
			try {
				array[i] = jsonArray.getInt(i);
			} catch (Exception e) {
				break;
			}
		}
		return array;
	}
	
	/**
	 * Accepts a key holding either an array or one string: {"k":["x","y"]} gives ["x","y"],
	 * {"k":"x"} gives ["x"], and a missing key gives an empty array, never null.
	 */
	public static String[] JSONArrayOrStringToStringArray(JSONObject jsonObject, String key, boolean unique) {
		String[] array;
		try {
			final JSONArray jsonArray = jsonObject.getJSONArray(key);
			return JSONArrayToStringArray(jsonArray, unique);
		} catch (Exception e) {
			try {
				final String string = jsonObject.getString(key);				
				array = new String[1];
				array[0] = string;
			} catch (Exception e1) {
				array = new String[0];
			}
		}
		
		return array;
	}
	/**
	 * Same fallback order for ints: an array is converted, a single int gives a one-element array,
	 * anything else gives an empty array.
	 */
	public static int[] JSONArrayOrIntToIntArray(JSONObject jsonObject, String key) {
		int[] array;
		try {
			final JSONArray jsonArray = jsonObject.getJSONArray(key);
			return JSONArrayToIntArray(jsonArray);
		} catch (Exception e) {
			try {
				final int integer = jsonObject.getInt(key);				
				array = new int[1];
				array[0] = integer;
			} catch (Exception e1) {
				array = new int[0];
			}
		}
		
		return array;
	}
	
	/**
	 * Tries an array, then one object, then one string, wrapping a single value into a one-element
	 * JSONArray; if none of these works it returns an empty array.
	 */
	public static JSONArray JSONArrayOrJSONObjectToJSONArray(JSONObject jsonObject, String key) {
		JSONArray jsonArray;
		try {
			jsonArray = jsonObject.getJSONArray(key);
		} catch (Exception e) {
			try {
				JSONObject object = jsonObject.getJSONObject(key);				
				jsonArray = new JSONArray().put(object);
			} catch (Exception e2) {
				try {
					String string = jsonObject.getString(key);
					jsonArray = new JSONArray().put(string);
				} catch (Exception e1) {
					jsonArray = new JSONArray();
				}
				
			}
		}
		
		return jsonArray;
	}
	
	/**
	 * Returns the first element whose idkey string equals idValue, or null; an element that is not
	 * an object or lacks idkey ends the search, so later elements are never checked.
	 */
	public static JSONObject findJSONObjectWithId(JSONArray jsonArray, String idkey, String idValue) {
		final int length = jsonArray.length();
		JSONObject targetJsonObject = null;
		
		for (int i = 0; i < length; i++) {
			final JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.getString(idkey).equals(idValue)) {
					targetJsonObject = jsonObject;
					break;
				}
					
			} catch (Exception e) {
				// target not found
				break;
			}
		}
		
		
		return targetJsonObject;
	}

	public static Uri.Builder appendBaseHostQueryParam(final Uri.Builder builder) {
		return builder.appendQueryParameter("bH", FelisCore.getNetworkUtils().getServiceDiscovery().getAppBaseUrl());
	}

	public static String getCommonQueryParams(SignatureType signatureType) {
		return appendCommonQueryParams(new Uri.Builder(), signatureType).build().toString();
	}

	/**
	 * getUidParam is fetched once and passed to the params provider, and each value is added
	 * through toString as a query parameter.
	 */
	public static Uri.Builder appendCommonQueryParams(final Uri.Builder builder, SignatureType signatureType) {
		final String uidValue = getUidParam();

		for (Map.Entry<String, Object> entry : FelisCore.getNetworkUtils().getCommonQueryParamsProvider()
				.generateParams(signatureType, uidValue).entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
		}

		return builder;
	}

	@SuppressWarnings("UnusedReturnValue")
	public static Uri.Builder appendCommonQueryParams(final Uri.Builder builder, String jsessionId) {
		// The common parameters go in first, with a null signature type, before the signature pair
		// is added.
		appendCommonQueryParams(builder, (SignatureType)null);

		// One timestamp feeds both the signature and the "t" parameter, so the two always carry
		// the same value.
		final long timestamp = System.currentTimeMillis();
		builder
				.appendQueryParameter("s", FelisCore.getNetworkUtils().getSignatureProvider().getSignature(jsessionId, getUidParam(), timestamp))
				.appendQueryParameter("t", String.valueOf(timestamp));
		return builder;
	}

	public static String getUidParam() {
		final String uidValue = FelisCore.getEnvironmentInfo().getUid();
		// A missing uid is sent as the literal text "null" rather than leaving the parameter out.
		return uidValue != null ? uidValue : "null";
	}

	/**
	 * Used to tell a valid response code from an invalid one.<br/>
	 * <br/>
	 * Response codes considered valid:<br/>
	 * 	 - 200 
	 * 	 - 400
	 * 
	 * @param responseCode the response code to check
	 * @return true if the response code is considered valid.
	 */
	public static boolean isValid(int responseCode) {
		return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST;
	}
	
}
