// Stand-in for MMKV's native part (com.tencent:mmkv is served, but its libmmkv.so is an Android
// library that does not load on the JVM, so MMKV.initialize throws UnsatisfiedLinkError under
// Robolectric): a Robolectric shadow of the native methods the Java class MMKV calls, storing the
// values for real. Registered through robolectric.properties (shadows=com.tencent.mmkv.ShadowMMKV).
package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Each MMKV id is one store: a map kept in memory for the process and written through to the file
 * {@code <root dir>/<id>.properties} (root dir: the one MMKV.initialize was given, by default
 * files/mmkv of the app), which is read when the id is first opened. Every MMKV instance of an id
 * shares its store. A new root dir (a new MMKV.initialize) starts from the files under it.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, Long> handles = new HashMap<>();
    private static final Map<Long, Store> stores = new HashMap<>();
    private static String rootDir;

    @RealObject
    private MMKV realMmkv;

    /**
     * Does nothing in this stub, unlike MMKV, which loads its native library libmmkv.so here.
     */
    @Implementation
    protected static void tryLoadNativeLib(MMKV.LibLoader loader) {
    }

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogReDirecting,
                                        boolean hasCallback, long nativeLogHandler) {
        synchronized (stores) {
            if (!rootDir.equals(ShadowMMKV.rootDir)) {
                ShadowMMKV.rootDir = rootDir;
                handles.clear();
            }
        }
    }

    /**
     * This stub ignores every argument, including mode and cryptKey, so the default store is kept
     * as plain text; MMKV would encrypt it when given a crypt key.
     */
    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey, long expectedCapacity, boolean aes256,
                                         int enableKeyExpire, int expiredInSeconds, boolean enableCompareBeforeSet,
                                         int recover, int itemSizeLimit) {
        return open(DEFAULT_ID, null);
    }

    /**
     * Only mmapID and rootPath are used; the mode, cryptKey and the other options are ignored,
     * unlike in MMKV, where a crypt key encrypts the store.
     */
    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath,
                                        long expectedCapacity, boolean aes256, int enableKeyExpire,
                                        int expiredInSeconds, boolean enableCompareBeforeSet, int recover,
                                        int itemSizeLimit) {
        return open(mmapID, rootPath);
    }

    /**
     * Always true in this stub, whereas MMKV checks the instance's process mode against the one it
     * was opened with.
     */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static long open(String id, String rootPath) {
        // Values are stored in a .properties text file, not in MMKV's own memory-mapped file
        // format, so files written by real MMKV cannot be read here.
        File file = new File(rootPath != null ? rootPath : rootDir, id + ".properties");
        String path = file.getAbsolutePath();
        synchronized (stores) {
            Long handle = handles.get(path);
            if (handle == null) {
                handle = (long) stores.size() + 1;
                stores.put(handle, new Store(file));
                handles.put(path, handle);
            }
            return handle;
        }
    }

    private static Store store(long handle) {
        synchronized (stores) {
            return stores.get(handle);
        }
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return store(handle).put(key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return store(handle).put(key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return store(handle).put(key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    /** A null value removes the key. */
    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return store(handle).put(key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).put(key, null);
    }

    @Implementation
    protected void clearAll() {
        try {
            Field field = MMKV.class.getDeclaredField("nativeHandle");
            field.setAccessible(true);
            store(field.getLong(realMmkv)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values of one id; each value is saved as its type letter, ':' and its text. */
    private static final class Store {
        private final File file;
        private final Map<String, Object> values = new HashMap<>();

        Store(File file) {
            this.file = file;
            if (!file.exists()) return;
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                return;
            }
            for (String key : properties.stringPropertyNames()) {
                String saved = properties.getProperty(key);
                String text = saved.substring(2);
                switch (saved.charAt(0)) {
                    case 'b': values.put(key, Boolean.valueOf(text)); break;
                    case 'i': values.put(key, Integer.valueOf(text)); break;
                    case 'l': values.put(key, Long.valueOf(text)); break;
                    default: values.put(key, text);
                }
            }
        }

        synchronized Object get(String key) {
            return values.get(key);
        }

        synchronized boolean put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            return save();
        }

        synchronized void clear() {
            values.clear();
            save();
        }

        private boolean save() {
            Properties properties = new Properties();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                char type = value instanceof Boolean ? 'b' : value instanceof Integer ? 'i' : value instanceof Long ? 'l' : 's';
                properties.setProperty(entry.getKey(), type + ":" + value);
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                properties.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
