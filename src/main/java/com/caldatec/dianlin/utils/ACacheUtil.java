package com.caldatec.dianlin.utils;

import android.content.Context;

import com.caldatec.dianlin.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of Serializable objects, one file per key under the app's cache dir.
 */
public class ACacheUtil {

    private static final Object LOCK = new Object();
    private final File dir;

    private ACacheUtil(File dir) {
        this.dir = dir;
    }

    public static ACacheUtil get(Context context) {
        Context c = context != null ? context : BaseApplication.getContext();
        return new ACacheUtil(new File(c.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        return new File(dir, MD5Util.MD5(key));
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Serializable value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        synchronized (LOCK) {
            dir.mkdirs();
            File target = file(key);
            File tmp = new File(dir, target.getName() + ".tmp");
            try {
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
                try {
                    out.writeObject(value);
                } finally {
                    out.close();
                }
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                }
            } catch (Exception e) {
                LogUtil.e("ACacheUtil", "put " + key + ": " + e);
                tmp.delete();
            }
        }
    }

    public Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        synchronized (LOCK) {
            File f = file(key);
            if (!f.exists()) {
                return null;
            }
            try {
                FileInputStream fis = new FileInputStream(f);
                try {
                    ObjectInputStream in = new ObjectInputStream(fis);
                    return in.readObject();
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                LogUtil.e("ACacheUtil", "get " + key + ": " + e);
                f.delete();
                return null;
            }
        }
    }

    public boolean remove(String key) {
        if (key == null) {
            return false;
        }
        synchronized (LOCK) {
            return file(key).delete();
        }
    }
}
