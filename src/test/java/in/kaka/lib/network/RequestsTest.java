package in.kaka.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.kaka.ServerTest;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.request.ActivityBannerRequest;
import in.kaka.lib.network.request.AppInfoRequest;
import in.kaka.lib.network.request.AssessmentListRequest;
import in.kaka.lib.network.request.BaseInfoRequest;
import in.kaka.lib.network.request.ContentRequest;
import in.kaka.lib.network.request.FundRecordRequest;
import in.kaka.lib.network.request.MessageListRequest;
import in.kaka.lib.network.request.PhoneCheckRequest;
import in.kaka.lib.network.request.RegionRequest;
import in.kaka.lib.network.request.TeacherTrainRequest;

import org.junit.Test;

/**
 * Requests that only send their parameters and parse the answer: what each sends and gets.
 */
public class RequestsTest extends ServerTest {

    @Test
    public void eachRequestSendsItsParametersAndParsesTheAnswer() throws Exception {
        Listener<BaseInfo> check = new Listener<>(BaseInfo.class);
        RequestManager.add(new PhoneCheckRequest("13900000003", check));
        await(check::done);
        assertEquals("0", server.lastRequest.p("type"));
        assertEquals(4, server.codeFor("13900000003").length());

        signIn("13900000003");

        Listener<AppInfo> app = new Listener<>(AppInfo.class);
        RequestManager.add(new AppInfoRequest(app));
        await(app::done);
        assertEquals("1.1", app.result.getVersionName());

        // BaseInfoRequest hands success to the caller's handleInfo.
        Listener<BaseInfo> base = new Listener<>(BaseInfo.class);
        RequestManager.add(new BaseInfoRequest(base));
        await(base::done);
        assertEquals(0, base.info.getErrorCode());
        assertEquals("欢迎使用咔咔学车", base.info.getMessage());

        Listener<CommonInfo> content = new Listener<>(CommonInfo.class);
        RequestManager.add(new ContentRequest("invite", content));
        await(content::done);
        assertTrue(content.result.getData().endsWith("content=invite"));

        ListListener<FundRecordInfo> funds = new ListListener<>(FundRecordInfo.class);
        RequestManager.add(new FundRecordRequest(1, funds));
        await(funds::done);
        assertEquals(300, funds.list.get(0).getAmount(), 0);

        ListListener<RegionInfo> regions = new ListListener<>(RegionInfo.class);
        RequestManager.add(new RegionRequest(regions));
        await(regions::done);
        assertEquals("海淀区", RegionInfo.getDistricts(regions.list).get(0));

        ListListener<ActivityBannerInfo> banners = new ListListener<>(ActivityBannerInfo.class);
        RequestManager.add(new ActivityBannerRequest(banners));
        await(banners::done);
        assertEquals(3, banners.list.size());
        assertTrue(banners.list.get(0).getImgUrl().startsWith("http://127.0.0.1:"));

        ListListener<AssessmentInfo> assessments = new ListListener<>(AssessmentInfo.class);
        RequestManager.add(new AssessmentListRequest("101", 1, assessments));
        await(assessments::done);
        assertEquals(4, assessments.list.size());
        assertEquals("教练很耐心", assessments.list.get(0).getContent());

        ListListener<MessageInfo> messages = new ListListener<>(MessageInfo.class);
        RequestManager.add(new MessageListRequest(2, messages));
        await(messages::done);
        assertEquals(0, messages.list.size());
        assertEquals(2, messages.totalCount);

        Listener<TeacherTrainInfo> coach = new Listener<>(TeacherTrainInfo.class);
        RequestManager.add(new TeacherTrainRequest("102", coach));
        await(coach::done);
        assertEquals("李教练", coach.result.getNickname());
        assertEquals(1, coach.result.getUserPhotos().size());
        assertEquals(120, coach.result.getLessonPrice(), 0);
    }
}
