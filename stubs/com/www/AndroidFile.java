// Stand-in for the embedded web server library (outside code that no registry serves). A file in
// the app's assets, named by its path there.
package com.www;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AndroidFile {
    private final String path;
    private final AssetManager assets;

    public AndroidFile(String path, AssetManager assets) {
        this.path = path;
        this.assets = assets;
    }

    public AndroidFile(AndroidFile parent, String child) {
        this(parent.path + "/" + child.replaceAll("^/+", ""), parent.assets);
    }

    public String getAbsolutePath() {
        return path;
    }

    /** Assets carry no modification time. */
    public long lastModified() {
        return 0;
    }

    public long length() throws IOException {
        long length = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = getInputStream()) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                length += read;
            }
        }
        return length;
    }

    public InputStream getInputStream() throws IOException {
        return assets.open(path);
    }
}
