// Part of the backend stand-in (see StubServer.java): banners, agreement and news pages, labels,
// regions, hot keywords, news, customer service, users' public pages, file uploads, and the review
// of submissions (the admin side of the backend, which the app does not call).

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Base {

    static void register() {
        // banners of one place: 0 home, 1 demand, 2 supply, 3 other, 4 shop mall, 5 launch screen
        StubServer.route("/api/gqpt/mobile/index/bannerList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> banner : Store.table("banners")) {
                if (Store.str(banner.get("type")).equals(req.get("type"))) {
                    list.add(Store.map("ID", Store.str(banner.get("id")), "imageUrl", banner.get("imageUrl"), "title", banner.get("title")));
                }
            }
            return Store.map("bannerList", list);
        });
        StubServer.route("/api/gqpt/mobile/agreement/bannerInfo", req -> {
            Map<String, Object> banner = Store.byId("banners", req.get("id"));
            if (banner == null) {
                throw new StubServer.Fail("详情不存在");
            }
            return new StubServer.Page(Store.str(banner.get("title")), "<p>" + banner.get("content") + "</p>");
        });
        StubServer.route("/api/gqpt/mobile/agreement/newsInfo", req -> {
            Map<String, Object> news = Store.byId("news", req.get("id"));
            if (news == null) {
                throw new StubServer.Fail("资讯不存在");
            }
            return new StubServer.Page(Store.str(news.get("title")), "<p>" + news.get("createDate") + "</p><p>" + news.get("content") + "</p>");
        });
        StubServer.route("/api/gqpt/mobile/agreement/getVersion", req -> new StubServer.Page("版本信息",
                "<p>当前版本：" + ((Map<String, Object>) Store.settings.get("version")).get("name") + "</p><p>" + ((Map<String, Object>) Store.settings.get("version")).get("notes") + "</p>"));
        page("privacyAgreement", "privacy");
        page("registerAgreement", "register");
        page("aboutUs", "about");
        page("shareDown", "shareDown");
        registerData();
    }

    static void registerData() {
        // labels of one kind: 0 demand, 1 supply, 2 other, 3 mall goods
        StubServer.route("/api/gqpt/mobile/index/lableList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> label : Store.table("labels")) {
                if (Store.str(label.get("type")).equals(req.get("type"))) {
                    list.add(Store.map("ID", Store.str(label.get("id")), "name", label.get("name")));
                }
            }
            return Store.map("list", list);
        });
        StubServer.route("/api/glo/area/gloArea/getProvince", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> province : Store.table("provinces")) {
                list.add(Store.map("ID", Store.str(province.get("id")), "name", province.get("name")));
            }
            return Store.map("provinceList", list);
        });
        StubServer.route("/api/glo/area/gloArea/getCity", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> city : Store.table("cities")) {
                if (Store.str(city.get("parentId")).equals(req.get("parentId"))) {
                    list.add(Store.map("ID", Store.str(city.get("id")), "name", city.get("name")));
                }
            }
            return Store.map("cityList", list);
        });
        // the seed's keywords, then those searched most often
        StubServer.route("/api/gqpt/mobile/index/hotSearch", req -> {
            List<String> words = new ArrayList<>((List) Store.table("hotKeywords"));
            List<Map.Entry<String, Integer>> searched = new ArrayList<>(Products.searches.entrySet());
            searched.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            for (Map.Entry<String, Integer> entry : searched) {
                if (!words.contains(entry.getKey()) && words.size() < 10) {
                    words.add(entry.getKey());
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String word : words) {
                list.add(Store.map("keyword", word));
            }
            return Store.map("list", list);
        });
        StubServer.route("/api/glo/article/gloArticle/newList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> news : Store.table("news")) {
                list.add(Store.map("ID", Store.str(news.get("id")), "title", news.get("title"), "image", news.get("image"), "createDate", news.get("createDate")));
            }
            list.sort(Collections.reverseOrder((a, b) -> Store.str(a.get("createDate")).compareTo(Store.str(b.get("createDate")))));
            return Store.map("list", Store.page(list, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route("/api/gqpt/official/gqptOfficialInfo/customerInfo", req -> Store.map("info", Store.settings.get("customer")));
        // the public page of a user, with the counts of what they publish
        StubServer.route("/api/gqpt/mobile/index/personalPage", req -> {
            Map<String, Object> user = Store.byId("users", req.get("id"));
            if (user == null) {
                throw new StubServer.Fail("用户不存在");
            }
            Map<String, Object> data = Store.map("gqptUser", Products.user(user.get("id")));
            String[] keys = {"demandNum", "supplyNum", "otherNum", "invitationNum"};
            for (int type = 0; type < 4; type++) {
                int n = 0;
                for (Map<String, Object> p : Store.table("products")) {
                    if (Products.isPublic(p) && Store.str(p.get("userId")).equals(Store.str(user.get("id"))) && Store.str(p.get("type")).equals("" + type)) {
                        n++;
                    }
                }
                data.put(keys[type], n);
            }
            return data;
        });
        // files "files", "files[0]", "files[1]"... answered as their stored paths, in the order sent
        StubServer.route("/api/gqpt/mobile/index/uploadFiles", req -> {
            if (req.files.isEmpty()) {
                throw new StubServer.Fail("请选择文件");
            }
            return Store.map("images", new ArrayList<>(req.files.values()));
        });
        // the review of a submission: kind product, circle or certification; state 2 passes
        // (certification: 3), 1 rejects with remarks (certification: 2); pass "2" freezes a product
        // (delFlag 2, a "删帖通知" of type 1); kind complaint is handled (state 1) with the remarks
        // as feedback; kind opinion gets the staff's reply (remarks); the user gets a notice
        StubServer.route("/admin/review", req -> {
            String kind = req.get("kind");
            boolean pass = req.get("pass").equals("1");
            String type = "0";
            Map<String, Object> row = Store.byId(kind.equals("certification") ? "users" : kind + "s", req.get("id"));
            if (row == null) {
                throw new StubServer.Fail("不存在");
            }
            if (kind.equals("opinion")) {
                row.put("replyContent", req.get("remarks"));
                return null;
            }
            Object owner;
            String what;
            if (kind.equals("certification")) {
                row.put("businessState", pass ? "3" : "2");
                row.put("remarks", pass ? "" : req.get("remarks"));
                owner = row.get("id");
                what = "企业认证";
            } else if (kind.equals("circle")) {
                row.put("status", pass ? "2" : "1");
                row.put("approvalReason", pass ? "" : req.get("remarks"));
                if (pass) {
                    ((List<Object>) row.get("members")).add(row.get("creatorId"));
                }
                owner = row.get("creatorId");
                what = "圈子“" + row.get("name") + "”的申请";
            } else if (kind.equals("complaint")) {
                row.put("state", "1");
                row.put("feedback", req.get("remarks"));
                owner = row.get("userId");
                what = "您对“" + Store.byId("products", row.get("productId")).get("name") + "”的投诉";
            } else if (req.get("pass").equals("2")) {
                row.put("delFlag", "2");
                row.put("reason", req.get("remarks"));
                owner = row.get("userId");
                what = "“" + row.get("name") + "”";
                type = "1";
            } else {
                row.put("status", pass ? "2" : "1");
                row.put("reason", pass ? "" : req.get("remarks"));
                owner = row.get("userId");
                what = "“" + row.get("name") + "”";
            }
            String content = kind.equals("complaint") ? what + "已处理：" + req.get("remarks")
                    : type.equals("1") ? what + "已被冻结，原因：" + req.get("remarks") : what + (pass ? "已通过审核。" : "未通过审核，原因：" + req.get("remarks"));
            Store.insert("messages", Store.map("userId", owner, "kind", "notice", "isRead", "0", "type", type,
                    "content", content, "createDate", Store.now()));
            return null;
        });
    }

    /** An agreement page whose title and text are the seed's pages.<key>. */
    static void page(String endpoint, String key) {
        StubServer.route("/api/gqpt/mobile/agreement/" + endpoint, req -> {
            Map<String, Object> page = (Map<String, Object>) ((Map<String, Object>) Store.settings.get("pages")).get(key);
            return new StubServer.Page(Store.str(page.get("title")), "<p>" + page.get("text") + "</p>");
        });
    }
}
