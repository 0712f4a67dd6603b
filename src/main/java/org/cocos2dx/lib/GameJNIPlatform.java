/*
 * Collects device identifiers and build details into one JSON string, exposed through static
 * methods. init must run before getDeviceInfo or getPackageVersion, because both read the static
 * activity and DeviceInfo that init sets. init creates the DeviceInfo only on its first call, so a
 * later call replaces the activity but keeps the first DeviceInfo. setDeviceID stores an id that
 * getDeviceInfo adds under sXinyanId.
 */
package org.cocos2dx.lib;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJNIPlatform {

	/**
	 * Created on the first getInstance call; init is an instance method but writes only static
	 * fields.
	 */
	private static GameJNIPlatform instance = null;
	private static Cocos2dxActivity m_pkMainActivity = null;
	private static DeviceInfo m_DeviceInfo = null;
	/**
	 * Empty until setDeviceID is called, so sXinyanId is "" by default.
	 */
	private static String m_XinyanID = "";

	public void init( Cocos2dxActivity mainActivity) {
		m_pkMainActivity = mainActivity;
		if(m_DeviceInfo == null) {
			m_DeviceInfo = new DeviceInfo(m_pkMainActivity);
		}
	}

	public static GameJNIPlatform getInstance() {
		if (instance == null) {
			instance = new GameJNIPlatform();
		}
		return instance;
	}

	public static void setDeviceID(final String id) {
		m_XinyanID = id;
	}

	static public String getDeviceInfo() {

		String deviceID = m_DeviceInfo.getDeviceId();
		String imeiID = m_DeviceInfo.getImei();
		String androidID = m_DeviceInfo.getAndroidID();
		String serialNo = m_DeviceInfo.getSerialNo();

		JSONObject jsonObject = new JSONObject();

		// A single catch covers every put, so one failure skips the remaining keys and the partly
		// filled object is still returned.
		try {
			jsonObject.put("sDeviceId", deviceID);
			jsonObject.put("sXinyanId", m_XinyanID);
			jsonObject.put("sImei", imeiID);
			jsonObject.put("sAndroidId", androidID);
			jsonObject.put("sSerialNo", serialNo);
			// For example, versionName "1.2.0" gives "V1.2.0", and a failed lookup gives just "V".
			jsonObject.put("sPackageVersion", "V"+getPackageVersion());
			// Brand and model joined by a hyphen.
			jsonObject.put("sDeviceName", getPhoneModel()+"-"+getDeviceName());
			jsonObject.put("sAARVision", setAARVision());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String deviceInfoString = jsonObject.toString();
		Log.w("what", "deviceInfoString : " + deviceInfoString);
		return deviceInfoString;
	}

	static public String getPhoneModel() {
		return android.os.Build.BRAND;
	}

	static public String getDeviceName() {
		return android.os.Build.MODEL;
	}

	static public String getPackageVersion() {
		try {
			PackageInfo packageInfo = m_pkMainActivity.getPackageManager().getPackageInfo(m_pkMainActivity.getApplication().getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup throws.
		return "";
	}

	public static boolean haveSdk() {
		return true;
	}

	/**
	 * Returns a fixed string, which getDeviceInfo sends under sAARVision.
	 */
	public static String setAARVision() {
		return "20210416";
	}
}
