package de.blinkt.openvpn.commoncomponents.util;

import de.blinkt.openvpn.commoncomponents.context.MegaVPNApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class GenerateNote {

    /**
     * @param sBody the data to save in the file
     */
    public static void onSd(String sBody) {

        // Overwrites mgvpn.txt in the app's private files folder, which other apps can't read,
        // with sBody plus a line break. Any failure is only printed.
        try {
            File root = MegaVPNApp.sApplicationContext.getFilesDir();
            if (!root.exists()) {
                root.mkdirs();
            }
            File noteFile = new File(root, "mgvpn.txt");
            try (BufferedWriter bW = new BufferedWriter(new FileWriter(noteFile))) {
                bW.write(sBody);
                bW.newLine();
                bW.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
