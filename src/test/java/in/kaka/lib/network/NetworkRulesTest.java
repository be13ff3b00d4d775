package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.kaka.ServerTest;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.listener.WorkPlanListener;
import in.kaka.lib.network.request.PhoneRoleRequest;
import in.kaka.lib.network.request.TagBindRequest;
import in.kaka.lib.network.request.UserInfoUpdateRequest;
import in.kaka.lib.network.request.WorkPlanRequest;
import in.kaka.lib.util.DeviceInfo;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/**
 * Requests with rules of their own.
 */
public class NetworkRulesTest extends ServerTest {

    @Test
    public void phoneRoleRefusesARoleOutsideTheThreeAndAnOtherRolesPhone() throws Exception {
        try {
            // The constructor throws before anything is queued, so this half needs no sign-in.
            new PhoneRoleRequest("13900000006", 9, new Listener<>(BaseInfo.class));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        signIn("13900000006");
        Listener<BaseInfo> listener = new Listener<>(BaseInfo.class);
        // signIn registers the phone as a student, so asking for it as a teacher comes back with
        // error code 1.
        RequestManager.add(new PhoneRoleRequest("13900000006", UserInfo.ROLE_TEACHER, listener));
        await(listener::done);
        assertEquals(1, listener.info.getErrorCode());
    }

    @Test
    public void workPlanListenerFillsTheScheme3HoursOfTheDay() throws Exception {
        // 李教练 teaches subject three at weekends
        final String date = LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.SUNDAY)).toString();
        final List<?>[] plans = new List<?>[1];
        RequestManager.add(new WorkPlanRequest("102", date, new WorkPlanListener(date) {
            @Override
            protected void onPlansReady(List<WorkPlanInfo> ready) {
                plans[0] = ready;
            }
        }));
        await(() -> plans[0] != null);

        // The cast is unchecked; the List<?> array only carries the list out of the anonymous
        // listener.
        List<WorkPlanInfo> scheme3 = (List<WorkPlanInfo>) plans[0];
        assertEquals(3, scheme3.size());
        assertEquals(25, scheme3.get(0).getHour());
        assertEquals(3, scheme3.get(2).getScheme());
        assertEquals(date, scheme3.get(2).getDate());
        assertTrue(scheme3.get(2).isPlaned());
    }

    @Test
    public void aFailedProfileUpdateLeavesTheLocalUserAsItWas() throws Exception {
        signIn("13900000008");
        String nickname = UserSession.getUserInfo().getNickname();
        // With the server stopped, the update fails on the network after sign-in has already
        // stored the user, so the stored nickname must stay as it was.
        server.stop();
        final BaseInfo[] failure = new BaseInfo[1];
        RequestManager.add(new UserInfoUpdateRequest.Builder().setListener(new UserInfoUpdateRequest.UpdateListener() {
            @Override
            public void handleInfo(BaseInfo info) {
                failure[0] = info;
            }
        }).setNickname("小红").build());
        await(() -> failure[0] != null);
        assertEquals(nickname, UserSession.getUserInfo().getNickname());
    }

    @Test
    public void tagBindWaitsForATokenAndTakesOnlyTheThreeTags() throws Exception {
        TagBindRequest.bind("student");
        assertNull(server.lastRequest);

        DeviceInfo.setDeviceToken("device-1");
        signIn("13900000009");
        TagBindRequest.bind("student");
        await(() -> "student".equals(server.deviceTags.get("device-1")));
        try {
            // The tag check throws even with a token and a signed-in user.
            TagBindRequest.bind("driver");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
