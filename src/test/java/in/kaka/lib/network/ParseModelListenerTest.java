/*
 * Checks the shared ParseModelListener handling through ServerTest.Listener, which calls the base
 * handleInfo before keeping the info. A server error code shows the server's message as a toast. A
 * network failure gives code -1 and the library's network error string. A signed-in request
 * carries the common parameters and the gzip header.
 */
package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.request.ContentRequest;
import in.kaka.lib.network.request.PhoneCheckRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ParseModelListenerTest extends ServerTest {

    @Test
    public void errorCodeShowsTheServersMessage() throws Exception {
        Listener<BaseInfo> listener = new Listener<>(BaseInfo.class);
        // The empty phone is refused by the server, with code 1 and a message, not by the request
        // itself.
        RequestManager.add(new PhoneCheckRequest("", listener));
        await(listener::done);

        assertNull(listener.result);
        assertEquals(1, listener.info.getErrorCode());
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureShowsTheErrorToastAndCodeMinusOne() throws Exception {
        // With the server stopped the request cannot connect, so it is the failure path, not a
        // server answer, that ends the wait.
        server.stop();
        Listener<BaseInfo> listener = new Listener<>(BaseInfo.class);
        RequestManager.add(new PhoneCheckRequest("13900000004", listener));
        await(listener::done);

        assertEquals(-1, listener.info.getErrorCode());
        assertEquals(BaseApplication.getInstance().getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonHeadersGoOnTheWireWithTheSignedInUser() throws Exception {
        signIn("13900000005");
        Listener<CommonInfo> listener = new Listener<>(CommonInfo.class);
        RequestManager.add(new ContentRequest("x", listener));
        await(listener::done);

        assertNotNull(listener.result);
        // lastRequest is the ContentRequest, the latest one sent after sign-in; p reads one of its
        // parameters.
        server.StandInServer.Req sent = server.lastRequest;
        assertEquals(UserSession.getUserId(), sent.p("userId"));
        assertEquals(UserSession.getToken(), sent.p("token"));
        assertEquals("android", sent.p("client"));
        assertEquals("official", sent.p("source"));
        assertNotNull(sent.p("uuid"));
        assertEquals("x", sent.p("content"));
        assertEquals("gzip", sent.headers.get("Accept-encoding"));
    }
}
