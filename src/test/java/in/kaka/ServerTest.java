package in.kaka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.PhoneCheckRequest;
import in.kaka.lib.network.request.SignInRequest;
import in.kaka.lib.models.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.time.LocalDate;

import com.android.volley.AuthFailureError;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.student.models.TradeResultInfo;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test and points the app's setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("kaka.api.base", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The bus and the queue belong to this test's screens and application; the next test gets
        // its own.
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field queue = RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            // no answer still on its way reaches the next test's main looper
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    /** Runs the main looper, its clock too, until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /** The next screen started of the given class, after waiting for it; others are skipped. */
    public static android.content.Intent started(Class<?> type) throws Exception {
        final android.content.Intent[] found = new android.content.Intent[1];
        await(() -> {
            for (android.content.Intent i; (i = shadowOf(in.kaka.lib.BaseApplication.getInstance()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs the phone in through the app's own requests, as the sign-in screen does. */
    protected void signIn(final String phone) throws Exception {
        final Listener<BaseInfo> check = new Listener<>(BaseInfo.class);
        RequestManager.add(new PhoneCheckRequest(phone, check));
        await(check::done);
        final Listener<UserSignInfo> signIn = new Listener<>(UserSignInfo.class);
        RequestManager.add(new SignInRequest(UserInfo.ROLE_STUDENT, phone, server.codeFor(phone), signIn));
        await(signIn::done);
        in.kaka.lib.data.UserSession.setUserInfo(signIn.result.getUserInfo());
    }

    /** Signs in and books hours of coach 101 today, as the booking page does; the order's id. */
    protected String book(final int... hours) throws Exception {
        signIn("13900000030");
        final StringBuilder ids = new StringBuilder("[");
        for (int hour : hours) {
            ids.append(ids.length() > 1 ? "," : "").append('"').append(StandInServer.planId(101, LocalDate.now(), hour)).append('"');
        }
        ids.append(']');
        Listener<TradeResultInfo> created = new Listener<>(TradeResultInfo.class);
        RequestManager.add(new ModelRequest<TradeResultInfo>(ApiUrls.CREATE_TRADE_ORDER, created) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("teacherWorkPlanId", ids.toString());
                params.put("numberOfPeople", 1);
                return params;
            }
        });
        await(created::done);
        return created.result.getTradeOrderId();
    }

    /** Keeps the list a request's answer brought. */
    public static class ListListener<T extends BaseInfo> extends ParseListModelListener<T> {
        public List<T> list;
        public int totalCount;
        public BaseInfo info;

        public ListListener(Class<T> type) {
            super(type);
        }

        @Override
        public void onListSuccess(List<T> result, int totalCount, int pageCount) {
            this.list = result;
            this.totalCount = totalCount;
        }

        @Override
        public void handleInfo(BaseInfo info) {
            super.handleInfo(info);
            this.info = info;
        }

        public boolean done() {
            return list != null || info != null;
        }
    }

    /** Keeps what a request's answer brought. */
    public static class Listener<T extends BaseInfo> extends ParseModelListener<T> {
        public T result;
        public BaseInfo info;

        public Listener(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void handleInfo(BaseInfo info) {
            super.handleInfo(info);
            this.info = info;
        }

        public boolean done() {
            return result != null || info != null;
        }
    }
}
