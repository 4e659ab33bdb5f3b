package com.calnevik.fairsdk;

import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.fairsdk.asynctask.GetFairAppInitResponse;
import com.calnevik.fairsdk.asynctask.InsertUser;

import java.util.Locale;

/**
 * The fair calls of the SDK. Each runs its task in the background; must be called on the main
 * thread, where the listener is answered.
 */
public class CalnevikFair {

    CalnevikFair() {
    }

    /**
     * Asks in the device's language.
     */
    public void getFairAppInitResponse(GetFairAppInitResponse.GetFairAppInitResponseListener listener) {
        new GetFairAppInitResponse(listener).execute(Locale.getDefault().getLanguage());
    }

    public void getFair(GetFair.GetFairListener listener, long fairId) {
        new GetFair(listener).execute(fairId);
    }

    public void insertUser(InsertUser.InsertUserListener listener, User user) {
        new InsertUser(listener).execute(user);
    }
}
