/*
 * Wraps one private SharedPreferences file named ReverseVideo and stores and reads a single
 * integer under the Successflag key; getSettings returns a shared instance built from the first
 * Context passed in.
 */
package com.elvania.Network;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private static Settings settings;
    private String SETTINGS_NAME = "ReverseVideo";

    private String Successflag = "Successflag";
    private String FailedFlag = "FailedFlag";

    public Settings(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(
                SETTINGS_NAME, Context.MODE_PRIVATE);
        // One editor is created per instance and reused by every setter.
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static Settings getSettings(Context context) {
        if (null == settings) {
            settings = new Settings(context);
            return settings;
        } else {
            return settings;
        }
    }



    //=======================Video=======================================================
    public void SetSuccessFlagVideo(int value) {
        prefsEditor.putInt(Successflag, value).commit();
    }

    public int getSuccessFlagVideo() {
        // Returns 0 when no value has been stored yet.
        return appSharedPrefs.getInt(Successflag, 0);

    }


}
