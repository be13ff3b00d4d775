package in.kaka.lib.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.listener.WorkPlanListener;
import in.kaka.lib.network.request.PhoneRoleRequest;
import in.kaka.lib.network.request.TagBindRequest;
import in.kaka.lib.network.request.UploadFileRequest;
import in.kaka.lib.network.request.UserInfoUpdateRequest;
import in.kaka.lib.network.request.WorkPlanRequest;
import in.kaka.lib.util.DeviceInfo;
import in.kaka.lib.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

/**
 * Requests with rules of their own.
 */
public class NetworkRulesTest extends ServerTest {

    @Test
    public void phoneRoleRefusesARoleOutsideTheThreeAndAnOtherRolesPhone() throws Exception {
        try {
            new PhoneRoleRequest("13900000006", 9, new Listener<>(BaseInfo.class));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        signIn("13900000006");
        Listener<BaseInfo> listener = new Listener<>(BaseInfo.class);
        RequestManager.add(new PhoneRoleRequest("13900000006", UserInfo.ROLE_TEACHER, listener));
        await(listener::done);
        assertEquals(1, listener.info.getErrorCode());
    }

    @Test
    public void workPlanListenerFillsEveryHourOfTheDay() throws Exception {
        final String date = LocalDate.now().plusDays(1).toString();
        final List<?>[] plans = new List<?>[2];
        RequestManager.add(new WorkPlanRequest("101", date, new WorkPlanListener(date) {
            @Override
            protected void onPlansReady(List<WorkPlanInfo> ready) {
                plans[0] = ready;
            }
        }));
        RequestManager.add(new WorkPlanRequest("102", date, new WorkPlanListener(date) {
            @Override
            protected void onPlansReady(List<WorkPlanInfo> ready) {
                plans[1] = ready;
            }
        }));
        await(() -> plans[0] != null && plans[1] != null);

        List<WorkPlanInfo> day = (List<WorkPlanInfo>) plans[0];
        assertEquals(14, day.size());
        assertEquals(8, day.get(0).getHour());
        assertTrue(day.get(0).isPlaned() && day.get(0).canBooked());
        assertFalse(day.get(4).isPlaned()); // 12 o'clock: no plan from the server
        assertEquals(date, day.get(4).getDate());
        List<WorkPlanInfo> scheme3 = (List<WorkPlanInfo>) plans[1];
        assertEquals(3, scheme3.size());
        assertEquals(25, scheme3.get(0).getHour());
        assertEquals(3, scheme3.get(2).getScheme());
        // the whole day comes: the 12th hour of 李教练 is there
        assertTrue(scheme3.get(2).isPlaned());
    }

    @Test
    public void uploadSendsTheFileBytes() throws Exception {
        signIn("13900000007");
        File file = new File(BaseApplication.getInstance().getCacheDir(), "avatar.jpg");
        byte[] bytes = {1, 2, 3, (byte) 0xff, 13, 10, 0};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Listener<UploadFileInfo> listener = new Listener<>(UploadFileInfo.class);
        UploadFileRequest request = new UploadFileRequest(listener);
        request.setFile(FileUtils.readBytes(file.getPath()), file.getPath());
        request.enqueue();
        await(listener::done);

        assertTrue(listener.result.getFileName().endsWith("avatar.jpg"));
        assertArrayEquals(bytes, server.lastRequest.file);
    }

    @Test
    public void profileUpdateChangesTheLocalUserOnSuccessOnly() throws Exception {
        signIn("13900000008");
        UserInfoUpdateRequest.UpdateListener listener = new UserInfoUpdateRequest.UpdateListener();
        UserInfoUpdateRequest.Builder builder = new UserInfoUpdateRequest.Builder().setListener(listener)
                .setNickname("小明").setAge("20");
        builder.setGender(true);
        RequestManager.add(builder.build());
        await(() -> "小明".equals(UserSession.getUserInfo().getNickname()));

        assertEquals(20, UserSession.getUserInfo().getAge());
        assertTrue(UserSession.getUserInfo().isMale());
        assertEquals("小明", server.userByPhone("13900000008").getString("nickname"));

        // A failed update leaves the local user as it was.
        server.stop();
        final BaseInfo[] failure = new BaseInfo[1];
        RequestManager.add(new UserInfoUpdateRequest.Builder().setListener(new UserInfoUpdateRequest.UpdateListener() {
            @Override
            public void handleInfo(BaseInfo info) {
                failure[0] = info;
            }
        }).setNickname("小红").build());
        await(() -> failure[0] != null);
        assertEquals("小明", UserSession.getUserInfo().getNickname());
    }

    @Test
    public void tagBindSetsTheBoundFlagOnlyWithATokenAndASignedInUser() throws Exception {
        TagBindRequest.bind("student");
        assertNull(server.lastRequest);

        DeviceInfo.setDeviceToken("device-1");
        signIn("13900000009");
        TagBindRequest.bind("student");
        await(DeviceInfo::isPushBound);
        assertEquals("student", server.lastRequest.p("tag"));
        assertEquals("device-1", server.lastRequest.p("deviceToken"));
        try {
            TagBindRequest.bind("driver");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
