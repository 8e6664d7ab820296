/*
 * Holds a downloaded File, its download date as text and a server tag that the constructor leaves
 * null until setServerTag is called. toString renders the object as JSON through Gson.
 */
package de.blinkt.openvpn.commoncomponents.domain.model;

import com.google.gson.Gson;

import java.io.File;

public class ConfigFile {

    private String serverTag;
    private File mFile;
    private String dateDownloaded;

    public ConfigFile(File mFile, String dateDownloaded) {
        this.mFile = mFile;
        this.dateDownloaded = dateDownloaded;
    }

    public File getmFile() {
        return mFile;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    public String getDateDownloaded() {
        return dateDownloaded;
    }

    public void setDateDownloaded(String dateDownloaded) {
        this.dateDownloaded = dateDownloaded;
    }

    public String getServerTag() {
        return serverTag;
    }

    public void setServerTag(String serverTag) {
        this.serverTag = serverTag;
    }

    @Override
    public String toString() {
        // Gson reads the fields by reflection and, by default, leaves out serverTag while it is
        // null.
        return new Gson().toJson(this);
    }
}
