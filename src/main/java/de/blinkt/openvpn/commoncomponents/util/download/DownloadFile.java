/*
 * Downloads one zone's config file on the AsyncTask background thread. doInBackground streams the
 * first URL passed to execute into a file in the external storage root, named after the tag given
 * to the constructor, and overwrites any earlier copy.
 */
package de.blinkt.openvpn.commoncomponents.util.download;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a zone's config file into <tag>.ovpn in the external storage root, and returns that
 * file; null when the download fails.
 */
public class DownloadFile extends AsyncTask<String, Integer, File> {

    private String mServerTag;

    public DownloadFile(String serverTag) {
        this.mServerTag = serverTag;
    }

    @Override
    protected File doInBackground(String... urls) {
        File root = new File(String.valueOf(Environment.getExternalStorageDirectory()));
        if (!root.exists()) {
            root.mkdirs();
        }
        // For example, tag "hk" gives hk.ovpn; if a directory of that name exists, opening the
        // output stream fails and null is returned.
        File configFile = new File(root, mServerTag + ".ovpn");
        try (InputStream in = new URL(urls[0]).openStream();
             OutputStream out = new FileOutputStream(configFile)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return configFile;
    }
}
