/*
 * Checks that IAuthResponseInterceptor passes ordinary answers through, and that on an HTTP 401 it
 * clears the saved token and starts LoginActivity with extras naming the cause. A MockWebServer
 * answers twice in order, first a 200 with an empty JSON body, then a 401, so two calls cover both
 * branches against one stored session.
 */
package com.weldefen.nypay.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.ui.user.LoginActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthResponseInterceptorTest {

    @Test
    public void unauthorizedAnswerEndsTheSessionAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the cached user so that getToken reads the token written to preferences just
        // below.
        UserRepository.clearCache(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(com.weldefen.model.R.string.pref_customer_info), "{\"token\":\"tk-1\"}").commit();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setResponseCode(401));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new IAuthResponseInterceptor(app)).build();

        client.newCall(new Request.Builder().url(server.url("/a")).build()).execute().close();
        // After the 200 answer the token is kept and no activity is started.
        assertEquals("tk-1", UserRepository.getToken(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        client.newCall(new Request.Builder().url(server.url("/b")).build()).execute().close();
        server.shutdown();
        assertNull(UserRepository.getToken(app));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // extra_from_type 1 and extra_http_code "401" carry the cause of the logout to the login
        // screen.
        assertEquals(1, login.getIntExtra("extra_from_type", -1));
        assertEquals("401", login.getStringExtra("extra_http_code"));
    }
}
