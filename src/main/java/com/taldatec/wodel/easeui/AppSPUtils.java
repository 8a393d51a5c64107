/*
 * Wraps one app-wide SharedPreferences file. Every read, write and clear goes through
 * getAppSharedPreferences, which opens the file named by Constant.SP_APP on the App singleton's
 * context. Values are plain strings handled one key at a time, and each write is committed at
 * once. Any exception is printed and swallowed, so a failed read gives back the caller's default
 * and a failed write or clear does nothing.
 */
package com.taldatec.wodel.easeui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.taldatec.wodel.app.App;

public class AppSPUtils {

	/**
	 * On SDK 10 and below this is MODE_PRIVATE itself, so OR-ing it into the mode changes nothing.
	 * Above that, MODE_MULTI_PROCESS is added so the file is reloaded across processes.
	 */
	private static final int MODE_SPEC = (Build.VERSION.SDK_INT <= 10) ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;
	
	/**
	 * Opens the file through the App singleton's context, with the mode always including
	 * MODE_PRIVATE.
	 */
	public static SharedPreferences getSharedPreferences(String sharedPreferencesName) {
		return App.getInstance().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE | MODE_SPEC);
	}

	public static SharedPreferences getAppSharedPreferences(){
		return getSharedPreferences(Constant.SP_APP);
	}
	
    /**
     * 获取保存在SharedPreferences中的字段
     */
    public static String getValueFromPrefrences(String key,String defValue) {
        try {
            SharedPreferences sp=getAppSharedPreferences();
            if(sp!=null){
            	// Returns defValue when the key is absent, just as the outer fallback does on an
            	// exception.
            	return sp.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 将key及其对应的值保存在SharedPreferences中
     */
    public static void setValueToPrefrences(String key,String value) {
        try {
            SharedPreferences sp=getAppSharedPreferences();
            if(sp!=null){
            	// commit() writes synchronously before returning, and its boolean success result
            	// is ignored.
            	sp.edit().putString(key, value).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除SharedPreferences里面保存的字段
     */
    public static void clean() {
        try {
        	SharedPreferences sp=getAppSharedPreferences();
          
                sp=getAppSharedPreferences();
                if(sp!=null){
                	// Removes every key in the app file, not only those written through
                	// setValueToPrefrences.
                	sp.edit().clear().commit();
                }
           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
