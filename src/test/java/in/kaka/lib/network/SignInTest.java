/*
 * Puts a region list in the cache, then signs in through the shared helper. It checks that the
 * session holds the user id and token the server keeps for that phone, and that signing in emptied
 * the cached list.
 */
package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.kaka.ServerTest;
import in.kaka.lib.data.CacheUtils;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.RegionInfo;

import org.junit.Test;

import java.util.Collections;

public class SignInTest extends ServerTest {

    @Test
    public void signInStoresSessionAndClearsTheCache() throws Exception {
        // Seeded so that the null read at the end shows sign-in removed it.
        CacheUtils.putList("key_trainAreaList", Collections.singletonList(new RegionInfo()));

        signIn("13900000001");

        assertTrue(UserSession.isLoggedIn());
        assertEquals(server.userByPhone("13900000001").getString("userId"), UserSession.getUserId());
        assertEquals(server.userByPhone("13900000001").getString("token"), UserSession.getToken());
        assertNull(CacheUtils.getList("key_trainAreaList", RegionInfo.class));
    }
}
