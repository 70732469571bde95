// Stand-in for the embedded web server library (outside code that no registry serves); the HTTP
// work is handed on to NanoHTTPD. Serves an asset folder at once, with interceptors for single paths.
package com.www;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class WebServer extends NanoHTTPD {
    private final AndroidFile root;
    private final Map<String, ResponseInterceptor> interceptors = new ConcurrentHashMap<>();

    public WebServer(InetSocketAddress address, AndroidFile root) throws IOException {
        super(address.getHostString(), address.getPort());
        this.root = root;
        start(SOCKET_READ_TIMEOUT, true);
    }

    public void addInterceptor(String path, ResponseInterceptor interceptor) {
        interceptors.put(path, interceptor);
    }

    @Override
    public NanoHTTPD.Response serve(IHTTPSession session) {
        String uri = session.getUri();
        ResponseInterceptor interceptor = interceptors.get(uri);
        if (interceptor != null) {
            com.www.Response response = interceptor.processRequest(uri, session.getMethod().name(),
                    properties(session.getHeaders()), properties(session.getParms()), new Properties());
            if (response != null) {
                return response.toNanoResponse();
            }
        }
        String path = uri.endsWith("/") ? uri + "index.html" : uri;
        try {
            return newChunkedResponse(NanoHTTPD.Response.Status.OK, getMimeTypeForFile(path), new AndroidFile(root, path).getInputStream());
        } catch (IOException e) {
            return newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }

    private static Properties properties(Map<String, String> values) {
        Properties properties = new Properties();
        properties.putAll(values);
        return properties;
    }
}
