package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;

import in.kaka.ServerTest;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.request.AppInfoRequest;
import in.kaka.lib.network.request.BaseInfoRequest;
import in.kaka.lib.network.request.FundRecordRequest;
import in.kaka.lib.network.request.PhoneCheckRequest;

import org.junit.Test;

/**
 * The library's requests that no screen here sends: each reaches the server and its answer parses.
 */
public class RequestsTest extends ServerTest {

    @Test
    public void theLibrarysOwnRequestsReachTheServerAndParse() throws Exception {
        Listener<BaseInfo> check = new Listener<>(BaseInfo.class);
        RequestManager.add(new PhoneCheckRequest("13900000003", check));
        await(check::done);
        // The request adds type 0 by itself; the test reads it back from the last recorded
        // request.
        assertEquals("0", server.lastRequest.p("type"));

        signIn("13900000003");

        Listener<AppInfo> app = new Listener<>(AppInfo.class);
        RequestManager.add(new AppInfoRequest(app));
        await(app::done);
        assertEquals(server.data.getJSONObject("appInfo").getString("versionName"), app.result.getVersionName());

        // BaseInfoRequest hands success to the caller's handleInfo.
        Listener<BaseInfo> base = new Listener<>(BaseInfo.class);
        RequestManager.add(new BaseInfoRequest(base));
        // The success message lands in info, not result, so done() turns true through handleInfo.
        await(base::done);
        assertEquals(server.data.getString("baseInfo"), base.info.getMessage());

        ListListener<FundRecordInfo> funds = new ListListener<>(FundRecordInfo.class);
        RequestManager.add(new FundRecordRequest(1, funds));
        await(funds::done);
        // The amount is a double, and a delta of 0 asks for an exact match with the first record's
        // value.
        assertEquals(server.data.getJSONArray("fundRecords").getJSONObject(0).getDoubleValue("amount"), funds.list.get(0).getAmount(), 0);
    }
}
