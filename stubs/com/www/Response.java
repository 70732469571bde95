// Stand-in for the embedded web server library (outside code that no registry serves); the HTTP
// work is handed on to NanoHTTPD. The answer an interceptor gives.
package com.www;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class Response {
    private final String status;
    private final String mimeType;
    private final InputStream data;
    private final Map<String, String> headers = new LinkedHashMap<>();

    /** status as "200 OK" */
    public Response(String status, String mimeType, InputStream data) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    NanoHTTPD.Response toNanoResponse() {
        NanoHTTPD.Response.IStatus code = NanoHTTPD.Response.Status.lookup(Integer.parseInt(status.split(" ")[0]));
        String length = headers.remove("Content-Length");
        NanoHTTPD.Response response = length == null
                ? NanoHTTPD.newChunkedResponse(code, mimeType, data)
                : NanoHTTPD.newFixedLengthResponse(code, mimeType, data, Long.parseLong(length));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            response.addHeader(header.getKey(), header.getValue());
        }
        return response;
    }
}
