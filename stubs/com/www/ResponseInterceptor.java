// Stand-in for the embedded web server library (outside code that no registry serves); the HTTP
// work is handed on to NanoHTTPD. An interceptor answers one path instead of the asset folder.
package com.www;

import java.util.Properties;

public interface ResponseInterceptor {
    /** The answer for the path, or null to serve the file from the asset folder. */
    Response processRequest(String uri, String method, Properties header, Properties parms, Properties files);
}
