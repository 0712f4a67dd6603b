/*
 * Reads device identifiers through an Android Context and caches each one so that repeated calls
 * skip the platform lookup. getDeviceId keeps its value in a static field shared by every instance
 * and saves it in private shared preferences, so the value survives process restarts. getImei,
 * getAndroidID and getSerialNo each cache in their own instance field, which starts empty and
 * changes only when the platform returns a non-null value. Those three getters catch every
 * exception and return the empty string, while getDeviceId lets platform exceptions reach the
 * caller.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Source of preferences, the content resolver and system services; it must be non-null before
     * any getter runs.
     */
    private Context m_pContext = null;

    public DeviceInfo(Context context) {
        m_pContext = context;
    }

    // 唯一标识
    protected static String uuid = null;
    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";

    /**
     * Returns the id saved in preferences if there is one. Otherwise it derives a name-based UUID
     * from ANDROID_ID, or from the telephony device id for one listed ANDROID_ID value, or a
     * random UUID when the id it would use is null. The result is saved so later calls return the
     * same value.
     */
    public String getDeviceId() {
        // The outer test skips the lock once a value exists; the inner test stops a thread that
        // waited on the lock from computing a second value.
        if(uuid == null) {
            // Locks on the Context's class object, so only instances whose contexts share a class
            // exclude each other here.
            synchronized(m_pContext.getClass()) {
                if(uuid == null) {
                    final SharedPreferences prefs = m_pContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID,null);

                    if(id != null) {
                        uuid = id;
                    } else {
                        final String androidID = Settings.Secure.getString(m_pContext.getContentResolver(),Settings.Secure.ANDROID_ID);
                        try {
                            // equals is called on the literal, so a null androidID causes no
                            // exception, takes this branch and gets a random UUID.
                            if(!"9774d56d682e549c".equals(androidID)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always gives the same UUID string.
                                uuid = (androidID!=null ? UUID.nameUUIDFromBytes(androidID.getBytes("utf8")) : UUID.randomUUID()).toString();
                            } else {
                                final String deviceID = ((TelephonyManager)m_pContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                uuid = (deviceID!=null ? UUID.nameUUIDFromBytes(deviceID.getBytes("utf8")) : UUID.randomUUID()).toString();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Rethrown unchecked so that callers need no checked exception
                            // handling.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously; after this, later runs take the saved-id
                        // branch and never re-derive the value, even if ANDROID_ID changes.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                    }
                }
            }
        }
        // Logs on every call, including calls that use the cached value.
        Log.w("uuid", "uuid : "+uuid);
        return uuid;
    }

    /**
     * The empty string means "not read yet"; a null from the platform leaves it empty, so the next
     * call queries again.
     */
    private String _imei = "";
    public String getImei() {
        if(!_imei.isEmpty()) {
            return _imei;
        }

        // A missing permission or any other failure lands in the catch and leaves _imei empty.
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager)m_pContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            if(imei != null) {
                _imei = imei;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return _imei;
    }

    private String _androidID = "";
    public String getAndroidID() {
        if(!_androidID.isEmpty()) {
            return _androidID;
        }

        try {
            String androidID = Settings.Secure.getString(m_pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(androidID != null) {
                _androidID = androidID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _androidID;
    }

    private String _serialNo = "";
    public String getSerialNo() {
        if(!_serialNo.isEmpty()) {
            return _serialNo;
        }

        try {
            // getDeclaredMethod also finds a non-public method, and setAccessible below lets it be
            // called.
            Method method = Build.class.getDeclaredMethod("getString", String.class);

            if (!method.isAccessible())
                method.setAccessible(true);

            // The null target works only because the method is static; the cached value stays
            // empty if the result is null.
            String serialNo = (String) method.invoke(null, "ro.serialno");
            if(serialNo != null) {
                _serialNo = serialNo;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return _serialNo;
    }
}
