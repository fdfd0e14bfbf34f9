/*
 * Sends one form POST through IRequestBodyInterceptor to a MockWebServer and reads it back the way
 * a server would: URL-decode and Base64-decode the p field, decrypt it block by block with the RSA
 * private key, then parse the JSON. setUp stores a session token in preferences and queues a
 * single empty-JSON answer, so each test sends exactly one request; tearDown clears the cached
 * user again. The assertions find the token at the top level of p, and the method, the form fields
 * and the version v inside its nested data string.
 */
package com.weldefen.nypay.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.weldefen.model.data.UserRepository;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A form body longer than one RSA block must still be readable whole by a server holding the private key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestInterceptorsTest {

    /** The server's key (PKCS#8), only for reading back what the app sent. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgWUJlQBLGM3qNjDnRulTiX2Bd2IGbvF+gWuodNC2Jc63JS5uP9xETsQrUckgev2TPGxrnQcWf3hOZi1sk42DCkasQUR2GRxp5NoUVgvN0baJfSt7jDpccitzkIWi5Y5uLbumF6rRCXzfNRd8BmupXuZfbkcRG2eJMprvLvfsP+fX9YWi/4JWmSKIKUYoWO4MS4T3EoeoOVS35scw3Yos5xBgp5Mkasn9PTantGe4fWJ5yzHxd2A0kqYWEZq74snXngkNPcrmioXv5/Yh+lgrw0obIcUWQaLRlbIRMwPBn5e7apt0VVAuZddJN6182H+Ej7lp5ie/OgaTlAu1Yfi94AbVxKKxD9Cu5l5FIPoKJGENP9gqV8fCh0t6dAIxfA3JzKvkxhM+5iZG3TxHEGaUmtH3Nk3T9reICIh1pmHRfSxrfW+IuPTzaD0SO4yavkzSm2AYMNWUnc2AMczSkg+Rh6t/Fa1WJMjpvRytWqmkhRf55K8qlBQvMUMr36opEJ0TnuDVSsMRYKty3nwFqEFQ5/xMxrtMdQasP0N48a7UQ2pL2O9m+RE34a7BMf7HdsHD61KD/kDTg4V36q96c3ufST+GKlNQ/BHEPSc5sN5rgH9fqZ+s+nfAdHVgKArSCv+/h/uEIX5IIQAPja+iv73dQWcwPWpAqdZkEQSzONjscTXh51iR8DTH7gKJ0bA9ASuDOxclzeMjKeeqMRCWbNRTgtD05b47om94zmPw+YB+kTYsmkvAj2u1vDk996w7Jt4kxNTTfkTW6MTdCDlzI+VK8cI/3XVjmWTqXDYkR==";

    /**
     * JUnit creates a new instance for each test method, so every test gets its own MockWebServer.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the cached user so the interceptor reads the token written next.
        UserRepository.clearCache(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(com.weldefen.model.R.string.pref_customer_info), "{\"token\":\"tk-1\"}").commit();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        UserRepository.clearCache(context);
        server.shutdown();
    }

    private RecordedRequest send(Interceptor interceptor, Request request) throws Exception {
        // Builds a client whose only interceptor is the one under test; closing the response
        // releases the connection, and takeRequest blocks until the server has the request.
        new OkHttpClient.Builder().addInterceptor(interceptor).build().newCall(request).execute().close();
        return server.takeRequest();
    }

    /**
     * Decrypts in 128-byte slices and joins the plaintext pieces in order, so data.length must be
     * a multiple of 128. For example, 256 bytes decrypt as two slices, at offsets 0 and 128.
     */
    private static byte[] rsaDecrypt(byte[] data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(cipher.doFinal(data, i, 128));
        }
        return out.toByteArray();
    }

    @Test
    public void formRequestIsSealedInP() throws Exception {
        // Three copies of the remark make the body longer than one RSA block, so the interceptor
        // has to split it.
        StringBuilder remark = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            remark.append("一段比一个RSA块更长的备注，用来确认请求体按块加密后服务端仍能完整读回。");
        }
        Request request = new Request.Builder().url(server.url("/api")).header("method", "nuoyifu.user.login")
                .post(new FormBody.Builder().add("mobile", "13800000000").add("remark", remark.toString()).build()).build();
        String body = send(new IRequestBodyInterceptor(context), request).getBody().readUtf8();

        // The whole body is a single form field, p, whose value is URL-encoded Base64.
        assertTrue(body.startsWith("p="));
        byte[] sealed = Base64.getDecoder().decode(URLDecoder.decode(body.substring(2), "UTF-8"));
        // More than 128 bytes of ciphertext shows that at least two blocks were produced.
        assertTrue(sealed.length > 128);
        JsonObject p = JsonParser.parseString(new String(rsaDecrypt(sealed), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("tk-1", p.get("token").getAsString());
        // data arrives as a JSON string inside p, so it is parsed a second time.
        JsonObject data = JsonParser.parseString(p.get("data").getAsString()).getAsJsonObject();
        assertEquals("nuoyifu.user.login", data.get("method").getAsString());
        assertEquals("13800000000", data.get("mobile").getAsString());
        assertEquals(remark.toString(), data.get("remark").getAsString());
        // The request never sets v, so "v1" must come from the interceptor.
        assertEquals("v1", data.get("v").getAsString());
    }
}
