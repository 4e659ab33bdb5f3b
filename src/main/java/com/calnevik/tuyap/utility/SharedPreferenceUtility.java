/*
 * Reads and writes the user's session data in one private SharedPreferences file named by
 * SHARED_PREFERENCES_STRING: the logged-in flag, the user as Gson JSON, the selected fair's two
 * ids, the email address and the token. Each method opens the file again from the given context,
 * so every context of the app sees the same values. The setters commit each edit synchronously.
 * Logout clears the profile keys and the logged-in flag in one asynchronous apply.
 */
package com.calnevik.tuyap.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.tuyap.singleton.Constant;

import static com.calnevik.tuyap.singleton.Constant.*;

public class SharedPreferenceUtility {

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isUserLoggedIn(Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);

        return sharedPreference.getBoolean(SHARED_PREFERENCES_USER_LOGGED_IN,false);
    }

    /**
     * Serializes the whole User object with Gson and stores it as a single string under the user
     * data key.
     */
    public static void saveUserData(User user, Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        sharedPreferenceEditor.putString(Constant.SHARED_PREFERENCES_USER_DATA,json);
        sharedPreferenceEditor.commit();
        sharedPreferenceEditor.apply();
    }

    /**
     * Returns 0 when no fair id has been stored yet.
     */
    public static long getFairId(Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);

        return sharedPreference.getLong(SHARED_PREFERENCES_FAIR_ID,0);
    }

    /**
     * Works like getFairId but for the second fair id key, and also returns 0 when unset.
     */
    public static long getFairTuyapId(Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);

        return sharedPreference.getLong(SHARED_PREFERENCES_FAIR_TUYAPID,0);
    }

    public static void setFairId(Context context, long fairId){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        sharedPreferenceEditor.putLong(SHARED_PREFERENCES_FAIR_ID,fairId);
        sharedPreferenceEditor.commit();
        sharedPreferenceEditor.apply();
    }

    public static void setFairTuyapId(Context context, long fairTuyapId){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        sharedPreferenceEditor.putLong(SHARED_PREFERENCES_FAIR_TUYAPID,fairTuyapId);
        sharedPreferenceEditor.commit();
        sharedPreferenceEditor.apply();
    }

    /**
     * Returns the empty string when no email is stored or after logout has cleared it.
     */
    public static String getUserEmailId(Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreference.getString(SHARED_PREFERENCES_EMAIL_ADDRESS,"");
    }


    /**
     * Each profile key is overwritten only when it holds something other than its cleared value,
     * which is NO_USER_ID for the user id and the empty string for the text fields, so keys that
     * are already cleared are not rewritten. The Gson user record, the token and the fair ids are
     * not touched here.
     */
    public static void removeUserDataFromSharedPreferences(Context ctx) {

        SharedPreferences sharedPreference = ctx.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        if( sharedPreference.getLong(SHARED_PREFERENCES_USER_ID,SHARED_PREFERENCES_NO_USER_ID) != SHARED_PREFERENCES_NO_USER_ID )
            editor.putLong(SHARED_PREFERENCES_USER_ID, SHARED_PREFERENCES_NO_USER_ID);
        if(!sharedPreference.getString(SHARED_PREFERENCES_FIRST_NAME,"").equals(""))
            editor.putString(SHARED_PREFERENCES_FIRST_NAME, "");
        if(!sharedPreference.getString(SHARED_PREFERENCES_LAST_NAME,"").equals(""))
            editor.putString(SHARED_PREFERENCES_LAST_NAME, "");
        if(!sharedPreference.getString(SHARED_PREFERENCES_PROFILE_PICTURE,"").equals(""))
            editor.putString(SHARED_PREFERENCES_PROFILE_PICTURE,"");
        if(!sharedPreference.getString(SHARED_PREFERENCES_JOB_TITLE,"").equals(""))
            editor.putString(SHARED_PREFERENCES_JOB_TITLE,"");
        if(!sharedPreference.getString(SHARED_PREFERENCES_COMPANY,"").equals(""))
            editor.putString(SHARED_PREFERENCES_COMPANY, "");
        if(!sharedPreference.getString(SHARED_PREFERENCES_EMAIL_ADDRESS,"").equals(""))
            editor.putString(SHARED_PREFERENCES_EMAIL_ADDRESS, "");
        if(!sharedPreference.getString(SHARED_PREFERENCES_PHONE_NUMBER,"").equals(""))
            editor.putString(SHARED_PREFERENCES_PHONE_NUMBER,"");
        // Set unconditionally, so isUserLoggedIn returns false even when no profile keys were ever
        // stored.
        editor.putBoolean(SHARED_PREFERENCES_USER_LOGGED_IN,false);
        // apply writes to disk in the background, but the in-memory values change at once, so
        // reads made right after logout already see the cleared data.
        editor.apply();

    }

    /**
     * Returns the empty string when no token is stored.
     */
    public static String getToken(Context context){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreference.getString(Constant.SHARED_PREFERENCES_TOKEN,"");
    }

    public static void setToken(Context context, String token){
        SharedPreferences sharedPreference =context.getSharedPreferences(SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        sharedPreferenceEditor.putString(Constant.SHARED_PREFERENCES_TOKEN,token);
        sharedPreferenceEditor.commit();
        sharedPreferenceEditor.apply();
    }

}
