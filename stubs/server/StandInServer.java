/*
 * Serves the app's JSON API from memory. handle sends a generated PNG for an img/ path or stored
 * upload bytes for an upload's path; otherwise it parses query, form or multipart fields into a
 * Req and runs that path's route while holding the server's lock, and a thrown Fail becomes an
 * answer carrying its code and message. Sign-in issues the token that user() checks. A plan id
 * packs coach, day and hour as teacherId*10000000 + day*100 + hour, which the order routes unpack.
 * Orders go from status 0 to 1 on pay, 0 to 3 on cancel, and 1 to 2 when listed after their day.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * STAND-IN for the app's server, which can't be had here: a small working replacement on the
 * JDK's HTTP server. It answers every path of ApiUrls with the JSON the app's models read
 * (errorCode, message, the model's fields; lists under "data" with totalCount and pageCount),
 * keeps its state in memory and is seeded from data.json beside it. Sign-in is plain: the code
 * that the phone check made (printed, and given by codeFor) signs in. Error code 6 answers a
 * wrong or missing token where a user is needed.
 */
public class StandInServer {

    static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();
    private final Random random = new Random();

    public final JSONObject data;
    final Map<String, JSONObject> usersById = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> deviceTags = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> assessments = new ArrayList<>();
    public final Set<Integer> takenPlans = new HashSet<>();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> trades = new ArrayList<>();
    /** The parameters and headers of the last request, as they came. */
    public volatile Req lastRequest;
    /** The last request to each path. */
    public final Map<String, Req> lastRequests = new java.util.concurrent.ConcurrentHashMap<>();

    /** One request: its form parameters, an uploaded file, and the address it came to. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        String fileName;
        public byte[] file;
        String host;

        public String p(String key) {
            return params.get(key);
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** Answers the request with an error code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        assessments.addAll(data.getJSONArray("assessments").toJavaList(JSONObject.class));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        routes();
        orderRoutes();
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code the last phone check sent to the phone, as the text message would. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject user : usersById.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void routes() {
        routes.put("user/phoneCheck", r -> {
            String phone = need(r, "phone", "手机号不能为空");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("stand-in server: code " + code + " sent to " + phone);
            return ok("验证码已发送");
        });
        routes.put("user/phoneRole", r -> {
            JSONObject user = userByPhone(need(r, "phone", "手机号不能为空"));
            if (user != null && user.getIntValue("role") != r.i("role", 0)) {
                throw new Fail(1, "该手机号已注册为其他角色");
            }
            return ok(null);
        });
        routes.put("user/signIn", r -> {
            String phone = need(r, "phone", "手机号不能为空");
            String code = r.p("code");
            if (code == null || !code.equals(codes.get(phone))) {
                throw new Fail(2, "验证码错误");
            }
            codes.remove(phone);
            JSONObject user = userByPhone(phone);
            if (user == null) {
                user = new JSONObject(true);
                user.put("userId", String.valueOf(1000 + usersById.size() + 1));
                user.put("phone", phone);
                user.put("nickname", phone);
                user.put("role", r.i("role", 1));
                user.put("funds", data.getDoubleValue("newUserFunds"));
                usersById.put(user.getString("userId"), user);
            }
            user.put("token", Long.toHexString(random.nextLong()));
            JSONObject answer = ok(null);
            answer.put("userId", user.getString("userId"));
            answer.put("token", user.getString("token"));
            answer.put("userInfo", publicUser(user));
            return answer;
        });
        routes.put("user/update", r -> {
            JSONObject user = user(r);
            for (String key : new String[]{"nickname", "headShowUrl", "examNumber"}) {
                if (r.p(key) != null) {
                    user.put(key, r.p(key));
                }
            }
            if (r.p("gender") != null) {
                user.put("gender", Boolean.parseBoolean(r.p("gender")));
            }
            for (String key : new String[]{"age", "workAge"}) {
                if (r.i(key, -1) != -1) {
                    user.put(key, r.i(key, -1));
                }
            }
            return ok("保存成功");
        });
        routes.put("file/upload", r -> {
            user(r);
            if (r.file == null) {
                throw new Fail(1, "没有上传文件");
            }
            String name = "upload/" + (files.size() + 1) + "_" + r.fileName;
            files.put(name, r.file);
            JSONObject answer = ok(null);
            answer.put("fileName", name);
            answer.put("fileUrl", "http://" + r.host + "/" + name);
            return answer;
        });
        routes.put("push/tagBind", r -> {
            String tag = need(r, "tag", "标签不能为空");
            deviceTags.put(need(r, "deviceToken", "设备标识不能为空"), tag);
            return ok(null);
        });
        routes.put("app/info", r -> with(ok(null), data.getJSONObject("appInfo")));
        routes.put("app/baseInfo", r -> ok(data.getString("baseInfo")));
        routes.put("app/content", r -> {
            JSONObject user = user(r);
            JSONObject answer = ok(null);
            answer.put("data", "http://" + r.host + "/M/Invite?userId=" + user.getString("userId")
                    + "&content=" + need(r, "content", "内容不能为空"));
            return answer;
        });
        routes.put("app/feedback", r -> {
            JSONObject user = user(r);
            JSONObject feedback = new JSONObject();
            feedback.put("userId", user.getString("userId"));
            feedback.put("content", need(r, "content", "内容不能为空"));
            feedbacks.add(feedback);
            return ok("感谢您的反馈");
        });
        routes.put("activity/banners", r -> {
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject banner : data.getJSONArray("banners").toJavaList(JSONObject.class)) {
                if (r.p("parentId") == null || r.i("parentId", 0) == banner.getIntValue("parentId")) {
                    banners.add(absolute(banner, r));
                }
            }
            return page(banners, r);
        });
        routes.put("fund/records", r -> {
            JSONObject user = user(r);
            List<JSONObject> records = new ArrayList<>(data.getJSONArray("fundRecords").toJavaList(JSONObject.class));
            JSONArray own = user.getJSONArray("fundRecords");
            if (own != null) {
                records.addAll(own.toJavaList(JSONObject.class));
            }
            return page(records, r);
        });
        routes.put("invite/records", r -> {
            user(r);
            return page(data.getJSONArray("inviteRecords").toJavaList(JSONObject.class), r);
        });
        routes.put("message/list", r -> page(data.getJSONArray("messages").toJavaList(JSONObject.class), r));
        routes.put("region/list", r -> page(data.getJSONArray("regions").toJavaList(JSONObject.class), r));
        routes.put("region/trainingAreas", r -> {
            List<JSONObject> areas = new ArrayList<>();
            for (JSONObject area : data.getJSONArray("trainingAreas").toJavaList(JSONObject.class)) {
                if (area.getIntValue("regionId") == r.i("regionId", 0)) {
                    areas.add(area);
                }
            }
            return page(areas, r);
        });
        routes.put("teacher/train", r -> with(ok(null), coachAnswer(coach(r.i("teacherId", 0)), r)));
        routes.put("teacher/trainList", this::coachList);
        routes.put("teacher/shareContent", r -> {
            JSONObject coach = coach(r.i("teacherId", 0));
            JSONObject answer = ok(null);
            answer.put("title", coach.getString("nickname") + " - 咔咔学车");
            answer.put("content", coach.getString("nickname") + "，教龄" + coach.getIntValue("workAge")
                    + "年，评分" + coach.getString("score"));
            answer.put("link", "http://" + r.host + "/M/Teacher/" + coach.getIntValue("userId"));
            answer.put("imgUrl", "http://" + r.host + coach.getString("headShowUrl"));
            return answer;
        });
        routes.put("teacher/workPlans", r -> {
            JSONObject coach = coach(r.i("teacherId", 0));
            LocalDate date = LocalDate.parse(need(r, "date", "日期不能为空"));
            JSONObject answer = ok(null);
            answer.put("data", plans(coach, date));
            return answer;
        });
        routes.put("assessment/list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject assessment : assessments) {
                if (assessment.getIntValue("teacherId") == r.i("teacherId", 0)) {
                    list.add(absolute(assessment, r));
                }
            }
            return page(list, r);
        });
    }

    // ---- orders

    /** The chosen plans, all of one coach; each must still be free. */
    List<Integer> chosenPlans(Req r) {
        List<Integer> ids = new ArrayList<>();
        for (Object id : JSON.parseArray(need(r, "teacherWorkPlanId", "请选择学车时间"))) {
            ids.add(Integer.parseInt(String.valueOf(id)));
        }
        if (ids.isEmpty()) {
            throw new Fail(1, "请选择学车时间");
        }
        for (int id : ids) {
            if (takenPlans.contains(id) || id / 10000000 != ids.get(0) / 10000000) {
                throw new Fail(20, "该时段已被预约");
            }
        }
        return ids;
    }

    /** The price of hours for people: the coach's lesson price an hour a person. */
    double price(List<Integer> planIds, int people) {
        return coach(planIds.get(0) / 10000000).getDoubleValue("lessonPrice") * planIds.size() * Math.max(1, people);
    }

    JSONObject order(Req r, JSONObject user) {
        for (JSONObject order : orders) {
            if (order.getString("tradeOrderId").equals(r.p("tradeOrderId")) && order.getString("studentId").equals(user.getString("userId"))) {
                return order;
            }
        }
        throw new Fail(1, "订单不存在");
    }

    /** What an order costs with the coupon, if one is given. */
    double realFee(JSONObject order, String couponId) {
        for (JSONObject coupon : data.getJSONArray("coupons").toJavaList(JSONObject.class)) {
            if (coupon.getString("couponId").equals(couponId)) {
                return Math.max(0, order.getDoubleValue("amount") - coupon.getDoubleValue("amount"));
            }
        }
        return order.getDoubleValue("amount");
    }

    void orderRoutes() {
        routes.put("order/price", r -> {
            JSONObject answer = ok(null);
            answer.put("price", price(chosenPlans(r), r.i("numberOfPeople", 1)));
            return answer;
        });
        routes.put("order/create", r -> {
            JSONObject user = user(r);
            List<Integer> ids = chosenPlans(r);
            JSONObject coach = coach(ids.get(0) / 10000000);
            Collections.sort(ids);
            LocalDate date = LocalDate.ofEpochDay(ids.get(0) % 10000000 / 100);
            JSONObject order = new JSONObject(true);
            order.put("tradeOrderId", String.valueOf(9000 + orders.size() + 1));
            order.put("studentId", user.getString("userId"));
            for (String key : new String[]{"userId", "nickname", "phone", "workPlace", "lat", "lng"}) {
                order.put(key, coach.get(key));
            }
            order.put("teacherId", coach.getIntValue("userId"));
            order.put("headShow", coach.getString("headShowUrl"));
            List<Integer> hours = new ArrayList<>();
            for (int id : ids) {
                hours.add(id % 100);
                takenPlans.add(id);
            }
            order.put("planIds", ids);
            order.put("workTime", hours);
            order.put("workDate", date.toString());
            order.put("dayOfWeek", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
            order.put("createDate", LocalDate.now().toString());
            order.put("scheme", hours.get(0) >= 25 ? 3 : 2);
            order.put("numberOfPeople", r.i("numberOfPeople", 1));
            order.put("amount", price(ids, r.i("numberOfPeople", 1)));
            order.put("status", 0);
            order.put("ass", false);
            order.put("couponCount", data.getJSONArray("coupons").size());
            order.put("timeoutTxt", "请在30分钟内完成支付");
            orders.add(order);
            JSONObject answer = ok(null);
            for (String key : new String[]{"tradeOrderId", "couponCount", "timeoutTxt"}) {
                answer.put(key, order.get(key));
            }
            return answer;
        });
        routes.put("order/list", r -> {
            JSONObject user = user(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : orders) {
                // a paid order whose day has passed is learnt
                if (order.getIntValue("status") == 1 && LocalDate.parse(order.getString("workDate")).isBefore(LocalDate.now())) {
                    order.put("status", 2);
                }
                if (order.getString("studentId").equals(user.getString("userId")) && order.getIntValue("status") == r.i("status", 0)) {
                    list.add(absolute(order, r));
                }
            }
            Collections.reverse(list);
            return page(list, r);
        });
        routes.put("assessment/submit", r -> {
            JSONObject user = user(r);
            JSONObject order = order(r, user);
            if (order.getIntValue("status") != 2 || order.getBooleanValue("ass")) {
                throw new Fail(1, "该订单不能评价");
            }
            JSONObject assessment = new JSONObject(true);
            assessment.put("assessmentId", assessments.size() + 1);
            assessment.put("teacherId", order.getIntValue("teacherId"));
            assessment.put("nickname", user.getString("nickname"));
            assessment.put("headShow", user.getString("headShowUrl"));
            assessment.put("content", need(r, "content", "评价内容不能为空"));
            assessment.put("score", Float.parseFloat(need(r, "score", "请评分")));
            assessment.put("createDate", LocalDate.now().toString());
            assessments.add(assessment);
            order.put("ass", true);
            order.put("assessmentId", assessment.getIntValue("assessmentId"));
            return ok("评价成功");
        });
        routes.put("assessment/detail", r -> {
            for (JSONObject assessment : assessments) {
                if (String.valueOf(assessment.getIntValue("assessmentId")).equals(r.p("assessmentId"))) {
                    JSONObject answer = with(ok(null), absolute(assessment, r));
                    JSONObject share = new JSONObject(true);
                    share.put("title", "我在咔咔学车给教练打了" + assessment.getString("score") + "分");
                    share.put("content", assessment.getString("content"));
                    share.put("link", "http://" + r.host + "/M/Assessment/" + assessment.getIntValue("assessmentId"));
                    answer.put("shareContentInfo", share);
                    return answer;
                }
            }
            throw new Fail(1, "评价不存在");
        });
        routes.put("order/detail", r -> with(ok(null), absolute(order(r, user(r)), r)));
        routes.put("order/cancel", r -> {
            JSONObject order = order(r, user(r));
            if (order.getIntValue("status") != 0) {
                throw new Fail(1, "订单不能取消");
            }
            order.put("status", 3);
            order.remove("timeoutTxt");
            takenPlans.removeAll(order.getJSONArray("planIds").toJavaList(Integer.class));
            return ok("订单已取消");
        });
        routes.put("order/pay", r -> {
            JSONObject user = user(r);
            JSONObject order = order(r, user);
            double fee = realFee(order, r.p("couponId"));
            if (order.getIntValue("status") != 0) {
                throw new Fail(1, "订单不能支付");
            }
            if (user.getDoubleValue("funds") < fee) {
                throw new Fail(1, "余额不足");
            }
            user.put("funds", user.getDoubleValue("funds") - fee);
            order.put("status", 1);
            order.remove("timeoutTxt");
            order.put("amount", fee);
            JSONObject record = new JSONObject(true);
            record.put("title", "支付订单" + order.getString("tradeOrderId"));
            record.put("amount", -fee);
            record.put("createDate", LocalDate.now().toString());
            if (user.getJSONArray("fundRecords") == null) {
                user.put("fundRecords", new JSONArray());
            }
            user.getJSONArray("fundRecords").add(record);
            return ok("支付成功");
        });
        routes.put("trade/create", r -> {
            JSONObject user = user(r);
            int channel = r.i("payChannel", -1);
            if (channel != 0 && channel != 1 && channel != 3) {
                throw new Fail(1, "不支持的支付方式");
            }
            double fee = Double.parseDouble(need(r, "fee", "金额不能为空"));
            if (channel == 3 && user.getDoubleValue("funds") < fee) {
                throw new Fail(1, "余额不足");
            }
            JSONObject trade = new JSONObject(true);
            trade.put("tradeId", "T" + (trades.size() + 1));
            trade.put("studentId", user.getString("userId"));
            trade.put("tradeOrderId", r.p("tradeOrderId"));
            trade.put("fee", r.p("fee"));
            trade.put("payChannel", channel);
            trade.put("tradeType", r.i("tradeType", 0));
            // the balance pays as the trade is made
            trade.put("paid", channel == 3);
            if (channel == 3) {
                user.put("funds", user.getDoubleValue("funds") - fee);
            }
            trades.add(trade);
            JSONObject answer = ok(null);
            if (channel == 1) {
                answer.put("partnerid", "stand-in");
                answer.put("prepayid", trade.getString("tradeId"));
                answer.put("noncestr", Long.toHexString(random.nextLong()));
                answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("k_package", "Sign=WXPay");
                answer.put("sign", Integer.toHexString(trade.hashCode()));
            }
            return answer;
        });
        routes.put("user/info", r -> with(ok(null), publicUser(user(r))));
        routes.put("user/tradePassword", r -> {
            JSONObject user = user(r);
            String password = need(r, "tradePassword", "请输入交易密码");
            if (!password.equals(r.p("confirmPassword"))) {
                throw new Fail(1, "两次输入的密码不一致");
            }
            user.put("tradePassword", password);
            return ok("交易密码已设置");
        });
    }

    // ---- coaches and their plans

    JSONObject coach(int teacherId) {
        for (JSONObject coach : data.getJSONArray("coaches").toJavaList(JSONObject.class)) {
            if (coach.getIntValue("userId") == teacherId) {
                return coach;
            }
        }
        throw new Fail(1, "教练不存在");
    }

    public static int planId(int teacherId, LocalDate date, int hour) {
        return teacherId * 10000000 + (int) (date.toEpochDay() % 100000) * 100 + hour;
    }

    /**
     * The coach's plans for a day, one per working hour; hours from 25 on follow scheme 3. A day
     * is of one scheme: a coach of both teaches scheme 3 at weekends and scheme 2 on weekdays.
     */
    List<JSONObject> plans(JSONObject coach, LocalDate date) {
        List<JSONObject> plans = new ArrayList<>();
        boolean weekend = date.getDayOfWeek().getValue() >= 6;
        for (int hour : coach.getJSONArray("hours").toJavaList(Integer.class)) {
            if (coach.getJSONArray("schemes").size() > 1 && hour >= 25 != weekend) {
                continue;
            }
            JSONObject plan = new JSONObject(true);
            int id = planId(coach.getIntValue("userId"), date, hour);
            plan.put("teacherWorkPlanId", id);
            plan.put("date", date.toString());
            plan.put("hour", hour);
            plan.put("scheme", hour >= 25 ? 3 : 2);
            plan.put("planed", true);
            plan.put("status", !takenPlans.contains(id) && !date.isBefore(LocalDate.now()));
            plan.put("workPlace", coach.getString("workPlace"));
            plan.put("lat", coach.getDoubleValue("lat"));
            plan.put("lng", coach.getDoubleValue("lng"));
            plans.add(plan);
        }
        return plans;
    }

    int freePlans(JSONObject coach, LocalDate from, int days) {
        int count = 0;
        for (int d = 0; d < days; d++) {
            for (JSONObject plan : plans(coach, from.plusDays(d))) {
                count += plan.getBooleanValue("status") ? 1 : 0;
            }
        }
        return count;
    }

    JSONObject coachAnswer(JSONObject coach, Req r) {
        JSONObject answer = absolute(coach, r);
        for (String key : new String[]{"hours", "schemes", "types", "trainingAreaIds"}) {
            answer.remove(key);
        }
        int count = 0;
        for (JSONObject assessment : assessments) {
            count += assessment.getIntValue("teacherId") == coach.getIntValue("userId") ? 1 : 0;
        }
        answer.put("assCount", count);
        answer.put("planCount", freePlans(coach, LocalDate.now(), 7));
        if (r.p("lat") != null && r.p("lng") != null) {
            answer.put("distanceTxt", String.format("%.1fkm", distance(coach, r)));
        }
        return answer;
    }

    static double distance(JSONObject coach, Req r) {
        double dLat = coach.getDoubleValue("lat") - Double.parseDouble(r.p("lat"));
        double dLng = (coach.getDoubleValue("lng") - Double.parseDouble(r.p("lng")))
                * Math.cos(Math.toRadians(coach.getDoubleValue("lat")));
        return Math.sqrt(dLat * dLat + dLng * dLng) * 111.2;
    }

    /** Filters by subject (scheme), licence (type), training area and day, then sorts and pages. */
    JSONObject coachList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject coach : data.getJSONArray("coaches").toJavaList(JSONObject.class)) {
            if (r.p("scheme") != null && !coach.getJSONArray("schemes").contains(r.i("scheme", 0))) {
                continue;
            }
            if (r.p("type") != null && !coach.getJSONArray("types").contains(r.i("type", 0))) {
                continue;
            }
            if (r.p("trainingAreaId") != null && !coach.getJSONArray("trainingAreaIds").contains(r.i("trainingAreaId", 0))) {
                continue;
            }
            if (r.p("workDate") != null && freePlans(coach, LocalDate.parse(r.p("workDate")), 1) == 0) {
                continue;
            }
            list.add(coachAnswer(coach, r));
        }
        String orderBy = r.p("orderBy") == null ? "default" : r.p("orderBy");
        Comparator<JSONObject> order;
        switch (orderBy) {
            case "plan":
                order = Comparator.comparingInt((JSONObject c) -> c.getIntValue("planCount")).reversed();
                break;
            case "score":
                order = Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue("score")).reversed();
                break;
            case "ass":
                order = Comparator.comparingInt((JSONObject c) -> c.getIntValue("assCount")).reversed();
                break;
            default:
                order = r.p("lat") != null && r.p("lng") != null
                        ? Comparator.comparingDouble((JSONObject c) -> Double.parseDouble(c.getString("distanceTxt").replace("km", "")))
                        : Comparator.comparingInt((JSONObject c) -> c.getIntValue("userId"));
        }
        Collections.sort(list, order);
        return page(list, r);
    }

    // ---- answers

    JSONObject user(Req r) {
        JSONObject user = usersById.get(r.p("userId"));
        if (user == null || r.p("token") == null || !r.p("token").equals(user.getString("token"))) {
            throw new Fail(6, "登录已失效");
        }
        return user;
    }

    static JSONObject publicUser(JSONObject user) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(user));
        info.remove("token");
        info.remove("fundRecords");
        info.remove("tradePassword");
        return info;
    }

    static String need(Req r, String key, String message) {
        String value = r.p(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(1, message);
        }
        return value;
    }

    static JSONObject ok(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", 0);
        answer.put("message", message);
        answer.put("show", message != null);
        return answer;
    }

    static JSONObject with(JSONObject answer, JSONObject fields) {
        answer.putAll(fields);
        return answer;
    }

    /** A copy whose paths on this server ("/img/...") are full addresses. */
    static JSONObject absolute(JSONObject model, Req r) {
        JSONObject copy = JSON.parseObject(model.toJSONString());
        for (Map.Entry<String, Object> entry : copy.entrySet()) {
            if (entry.getValue() instanceof String && ((String) entry.getValue()).startsWith("/")) {
                entry.setValue("http://" + r.host + entry.getValue());
            }
        }
        JSONArray photos = copy.getJSONArray("userPhotos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            photos.set(i, absolute(photos.getJSONObject(i), r));
        }
        return copy;
    }

    static JSONObject page(List<JSONObject> items, Req r) {
        int pageIndex = Math.max(1, r.i("pageIndex", 1));
        int from = Math.min(items.size(), (pageIndex - 1) * PAGE_SIZE);
        JSONObject answer = ok(null);
        answer.put("data", new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE))));
        answer.put("totalCount", items.size());
        answer.put("pageCount", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JSONObject answer;
        byte[] body = readAll(exchange.getRequestBody());
        Function<Req, JSONObject> route = routes.get(path);
        // a picture: drawn for an img/ path, as it came for an address file/upload handed out
        byte[] image = path.startsWith("img/") ? picture(path) : files.get(path);
        if (image != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
            return;
        }
        if (route == null) {
            byte[] text = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
            return;
        }
        Req req = parse(exchange, body);
        lastRequest = req;
        lastRequests.put(path, req);
        try {
            synchronized (this) {
                answer = route.apply(req);
            }
        } catch (Fail fail) {
            answer = ok(fail.getMessage());
            answer.put("errorCode", fail.code);
        }
        byte[] json = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** A plain picture for a path: one colour, chosen by the name. */
    static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, path.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Req parse(HttpExchange exchange, byte[] body) throws IOException {
        Req req = new Req();
        req.host = exchange.getRequestHeaders().getFirst("Host");
        for (String name : exchange.getRequestHeaders().keySet()) {
            req.headers.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(req, query);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    static void form(Req req, String text) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static void multipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
