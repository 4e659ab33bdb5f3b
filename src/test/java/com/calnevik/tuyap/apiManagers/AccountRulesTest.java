package com.calnevik.tuyap.apiManagers;

import static org.junit.Assert.*;

import android.app.Activity;

import com.calnevik.tuyap.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the account jobs rest on: the web services' failure bodies. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** "[]", the "Register not found." body, an empty or missing body and a participant without id fail the login. */
    @Test
    public void failureBodiesFailTheLogin() {
        TestSupport.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        LoginManager manager = new LoginManager(new LoginManager.Listener() {
            @Override public void onLoginSuccess() { fail("logged in"); }
            @Override public void onLoginFail(String error) { failures.add(error); }
            @Override public void onLogoutSuccess() {}
            @Override public void onLogoutFail() {}
        }, host);

        String[] bodies = {"[]", " [] \n", "{\"status\":\"32\",\"message\":\"Register not found.\"}", "", null, "[{\"Ad\":\"Ayşe\"}]"};
        for (String body : bodies)
            manager.onCallUrlTaskFinished(body, null, null);
        TestSupport.waitFor("no late callbacks", () -> true);

        assertEquals(bodies.length, failures.size());
        assertFalse(LoginManager.isLoggedIn());
        assertNull(LoginManager.getUser());
    }
}
