/*
 * Wraps the app's private "USER_PREFS" SharedPreferences file so other classes read and write a
 * fixed set of values by key. Each string field holds a key name. Each getter reads its key with
 * an empty-string default, or -1 for the timestamp. Each setter writes through the one shared
 * editor and commits at once, so the value is on disk before the setter returns. Main2Activity
 * uses it to hand a chosen video's id and title to the next screen and to compare the stored
 * timestamp against the clock.
 */
package com.garlarel.recipetube;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    public static final String USER_PREFS = "USER_PREFS";
    public String RATE_INCR="RATE_INCR";
    public String IMG1="IMG1";
    public String NAME="NAME";
    public String INTERESTRIAL="INTERESTRIAL";
    public String INCR="INCR";
    public String LIST="LIST";
    public String TIMESTAMP="TIMESTAMP";


    /**
     * The editor is created once and reused by every setter; since each setter commits straight
     * away, no edits are left pending between calls.
     */
    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS,Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getRATE_INCR() {
        return appSharedPref.getString(RATE_INCR, "");
    }

    public void setRATE_INCR(String RATE_INCR) {
        prefEditor.putString(this.RATE_INCR, RATE_INCR).commit();
    }
    public String getIMG1() {
        return appSharedPref.getString(IMG1, "");
    }

    public void setIMG1(String IMG1) {
        prefEditor.putString(this.IMG1, IMG1).commit();
    }
    public String getNAME() {
        return appSharedPref.getString(NAME, "");
    }

    public void setNAME(String NAME) {
        prefEditor.putString(this.NAME, NAME).commit();
    }
    public String getINTERESTRIAL() {
        return appSharedPref.getString(INTERESTRIAL, "");
    }

    public void setINTERESTRIAL(String INTERESTRIAL) {
        prefEditor.putString(this.INTERESTRIAL, INTERESTRIAL).commit();
    }
    public String getINCR() {
        return appSharedPref.getString(INCR, "");
    }

    public void setINCR(String INCR) {
        prefEditor.putString(this.INCR, INCR).commit();
    }
    public String getLIST() {
        return appSharedPref.getString(LIST, "");
    }

    public void setLIST(String LIST) {
        prefEditor.putString(this.LIST, LIST).commit();
    }
    /**
     * With no timestamp saved this returns -1, so a caller computing currentTimeMillis minus it
     * gets a difference larger than the current time itself.
     */
    public Long getTIMESTAMP() {
        return appSharedPref.getLong(TIMESTAMP, -1);
    }

    /**
     * putLong takes a primitive long, so the Long argument is unboxed and a null argument throws
     * NullPointerException.
     */
    public void setTIMESTAMP(Long TIMESTAMP) {
        prefEditor.putLong(this.TIMESTAMP, TIMESTAMP).commit();
    }
}
