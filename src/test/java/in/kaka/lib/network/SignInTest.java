package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.kaka.ServerTest;
import in.kaka.lib.data.CacheUtils;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.request.SignInRequest;
import in.kaka.lib.util.DeviceInfo;

import org.junit.Test;

import java.util.Collections;

public class SignInTest extends ServerTest {

    @Test
    public void signInStoresSessionClearsPushFlagAndCache() throws Exception {
        DeviceInfo.setPushBound(true);
        CacheUtils.putList("key_trainAreaList", Collections.singletonList(new RegionInfo()));

        signIn("13900000001");

        assertTrue(UserSession.isLoggedIn());
        assertEquals(server.userByPhone("13900000001").getString("userId"), UserSession.getUserId());
        assertEquals(server.userByPhone("13900000001").getString("token"), UserSession.getToken());
        assertFalse(DeviceInfo.isPushBound());
        assertNull(CacheUtils.getList("key_trainAreaList", RegionInfo.class));
    }

    @Test
    public void wrongCodeReachesHandleInfoAndStoresNothing() throws Exception {
        Listener<UserSignInfo> listener = new Listener<>(UserSignInfo.class);
        RequestManager.add(new SignInRequest(UserInfo.ROLE_STUDENT, "13900000002", "0000x", listener));
        await(listener::done);

        assertNull(listener.result);
        assertEquals(2, listener.info.getErrorCode());
        assertFalse(UserSession.isLoggedIn());
    }
}
