// Stand-in for the BLE-mesh SDK (not served by any registry): Java-serialises objects into the app's files dir.
package com.telink.ble.mesh.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FileSystem {
    private FileSystem() {
    }

    public static boolean writeAsObject(Context context, String fileName, Object obj) {
        File file = new File(context.getFilesDir(), fileName);
        File tmp = new File(context.getFilesDir(), fileName + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(obj);
        } catch (Exception e) {
            MeshLogger.log("writeAsObject " + fileName + " failed: " + e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /** The object saved by writeAsObject, or null if there is none or it cannot be read. */
    public static Object readAsObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            MeshLogger.log("readAsObject " + fileName + " failed: " + e);
            return null;
        }
    }
}
