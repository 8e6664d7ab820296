package de.blinkt.openvpn.commoncomponents.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class GenerateNote {

    /**
     * @param sBody the data to save in the file
     */
    public static void onSd(String sBody) {

        // Overwrites mgvpn.txt in the external storage root with sBody plus a line break. Any
        // failure is only printed.
        try {
            File root = new File(String.valueOf(Environment.getExternalStorageDirectory()));
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, "mgvpn.txt");
            BufferedWriter bW = new BufferedWriter(new FileWriter(gpxfile));
            bW.write(sBody);
            bW.newLine();
            bW.flush();
            bW.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
