/*
 * A mutable holder whose plain setters are filled in by whoever makes the request and whose
 * getters are read by its caller. It owns the body and error streams and the connection, so the
 * reader calls closeConnection once done reading. After that call the streams are closed.
 */
package com.ixtenix.funnetworks.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange made by RESTClient: the open connection, its status, headers and body stream.
 * closeConnection() closes the streams and disconnects.
 */
public class MyHttpResponse {

    private HttpURLConnection urlConnection;
    private int responseCode;
    private String responseMessage;
    private String headerContentEncoding;
    private String headerLocation;
    private Map<String, List<String>> headerFieldList;
    private String statusLine;
    private int contentLength;
    /**
     * Either stream may be null, and each is closed independently of the other.
     */
    private InputStream error;
    private InputStream response;

    /**
     * Closes the body stream, then the error stream, then disconnects. Any field still null is
     * skipped, so a partly filled response can be closed too, and a second call only repeats the
     * close and disconnect.
     */
    public void closeConnection() {
        closeQuietly(response);
        closeQuietly(error);
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * Failures from close are swallowed, so one failing stream never stops the other stream or the
     * disconnect from running.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public HttpURLConnection getUrlConnection() { return urlConnection; }
    public void setUrlConnection(HttpURLConnection urlConnection) { this.urlConnection = urlConnection; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
    public String getHeaderContentEncoding() { return headerContentEncoding; }
    public void setHeaderContentEncoding(String headerContentEncoding) { this.headerContentEncoding = headerContentEncoding; }
    public String getHeaderLocation() { return headerLocation; }
    public void setHeaderLocation(String headerLocation) { this.headerLocation = headerLocation; }
    public Map<String, List<String>> getHeaderFieldList() { return headerFieldList; }
    public void setHeaderFieldList(Map<String, List<String>> headerFieldList) { this.headerFieldList = headerFieldList; }
    public String getStatusLine() { return statusLine; }
    public void setStatusLine(String statusLine) { this.statusLine = statusLine; }
    public int getContentLength() { return contentLength; }
    public void setContentLength(int contentLength) { this.contentLength = contentLength; }
    public InputStream getError() { return error; }
    public void setError(InputStream error) { this.error = error; }
    public InputStream getResponse() { return response; }
    public void setResponse(InputStream response) { this.response = response; }
}
