/*
 * Sends real calls through UserRepository and HttpConfig's API service to a BackendServer started
 * for each test, so every request and answer passes through the app's own sealing, signing and
 * decoding. setUp initialises the application and clears the cached user, so each test starts
 * without a token and must save one before calls that need it. The gateway test gets its token by
 * logging in through the app; the form test takes one issued by the server state directly.
 */
package com.weldefen.nypay.framework;

import android.content.Context;

import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.Screens;
import com.weldefen.nypay.http.HttpConfig;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own clients, interceptors and converters against the backend stand-in, both protocols. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRoundTripTest {

    private BackendServer server;
    private Context context;
    private UserRepository users;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        NYApplication.getInstance().initAll();
        context = NYApplication.getInstance();
        users = NYApplication.getInstance().getApplicationComponent().getUserRepository();
        UserRepository.clearCache(context);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The app gateway: sealed and signed JSON out, {meta, data} back, the token carried once it is saved. */
    @Test
    public void gatewayCarriesTheCallTheTokenAndTheAnswer() {
        // A wrong password is refused with the server's message; both attempts send the password
        // as EncodeUtil.mmd5 of the plain text.
        ApiResponse<LoginResponse> refused = users.loginPwd("13800000001", EncodeUtil.mmd5("wrong1234"), "device").blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("登录密码错误", refused.getMsg());

        ApiResponse<LoginResponse> login = users.loginPwd("13800000001", EncodeUtil.mmd5("abc12345"), "device").blockingFirst();
        assertTrue(login.isSuccess());
        // Saving a Customer that holds only the token is enough for later calls to carry it.
        Customer session = new Customer();
        session.token = login.getT().getToken();
        users.saveUser(session);

        Customer me = users.queryCustomerInfo("13800000001").blockingFirst().getT();
        // The mobile comes back DES-encrypted, so it is decrypted with DESUtil.PASSWORD before the
        // comparison.
        assertEquals("13800000001", DESUtil.decrypt(me.getMobile(), DESUtil.PASSWORD));
    }

    /** The form protocol: p = RSA(JSON {data, token}) out, a DES-sealed returnObject back. */
    @Test
    public void formProtocolCarriesTheTokenAndOpensTheAnswer() {
        Customer session = new Customer();
        // The token comes from server.state.login without a login call, so this test exercises
        // only how the form protocol carries the token and opens the answer.
        session.token = server.state.login(server.state.customersByMobile.get("13800000002"));
        users.saveUser(session);

        ApiResponse<Customer> answer = HttpConfig.INSTANCE.getApiService().queryCustomerInfo("13800000002").blockingFirst();
        assertTrue(answer.getMsg(), answer.isSuccess());
        assertEquals("13800000002", DESUtil.decrypt(answer.getT().getMobile(), DESUtil.PASSWORD));
    }
}
