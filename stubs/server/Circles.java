// Part of the backend stand-in (see StubServer.java): circles, their members and posts (products of
// type 3), applications to create one (reviewed like products: status 0 applying, 1 refused,
// 2 approved).

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Circles {

    static final String C = "/api/gqpt/circle/gqptCircle/";

    static void register() {
        // the circles the user joined, and all approved circles whose name holds "name", paged
        StubServer.route(C + "circleList", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> circle : Store.table("circles")) {
                if (!"2".equals(circle.get("status"))) {
                    continue;
                }
                if (Store.str(circle.get("name")).contains(req.get("name").trim())) {
                    all.add(Store.map("ID", Store.str(circle.get("id")), "imageUrl", circle.get("imageUrl"), "name", circle.get("name"), "curNum", curNum(circle)));
                }
                if (isMember(circle, req.userId)) {
                    joined.add(joinView(circle));
                }
            }
            return Store.map("joinList", joined, "data", Store.page(all, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(C + "circleInfo", req -> {
            Map<String, Object> circle = circle(req.get("id"));
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : Products.newestFirst()) {
                if ("3".equals(p.get("type")) && Products.isPublic(p) && Store.str(p.get("circleId")).equals(Store.str(circle.get("id")))) {
                    posts.add(Products.view(p));
                }
            }
            Map<String, Object> creator = Store.byId("users", circle.get("creatorId"));
            return Store.map("info", Store.map("ID", Store.str(circle.get("id")), "imageUrl", circle.get("imageUrl"), "name", circle.get("name"),
                    "curNum", curNum(circle), "nickName", creator.get("nickName"), "remark", circle.get("remark")),
                    "isJoin", isMember(circle, req.userId) ? "1" : "0",
                    "data", Store.page(posts, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(C + "authc/addCircle", req -> {
            Map<String, Object> circle = circle(req.get("id"));
            if (!isMember(circle, req.userId)) {
                ((List<Object>) circle.get("members")).add(req.userId);
            }
            req.message = "加入圈子成功";
            return null;
        });
        StubServer.route(C + "authc/editCircle", req -> {
            Map<String, Object> circle = circle(req.get("id"));
            ((List<Object>) circle.get("members")).removeIf(member -> Store.str(member).equals(Store.str(req.userId)));
            req.message = "已退出圈子";
            return null;
        });
        StubServer.route(C + "authc/applyCircle", req -> {
            if (req.get("name").trim().isEmpty() || req.get("reason").trim().isEmpty()) {
                throw new StubServer.Fail("请填写圈子名称和申请原因");
            }
            Store.insert("circles", Store.map("name", req.get("name"), "imageUrl", req.get("imageUrl"), "remark", req.get("remark"), "reason", req.get("reason"),
                    "creatorId", req.user().get("id"), "status", "0", "approvalReason", "", "members", new ArrayList<>(), "createDate", Store.now()));
            req.message = "申请已提交，等待审核";
            return null;
        });
        StubServer.route(C + "authc/myCircle", req -> {
            List<Map<String, Object>> applied = new ArrayList<>();
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> circle : Store.table("circles")) {
                if (Store.str(circle.get("creatorId")).equals(Store.str(req.userId))) {
                    applied.add(Store.map("ID", Store.str(circle.get("id")), "imageUrl", circle.get("imageUrl"), "name", circle.get("name"),
                            "status", circle.get("status"), "approvalReason", circle.get("approvalReason")));
                }
                if ("2".equals(circle.get("status")) && isMember(circle, req.userId)) {
                    joined.add(joinView(circle));
                }
            }
            return Store.map("applyList", applied, "joinList", joined);
        });
    }

    static Map<String, Object> circle(String id) throws StubServer.Fail {
        Map<String, Object> circle = Store.byId("circles", id);
        if (circle == null || !"2".equals(circle.get("status"))) {
            throw new StubServer.Fail("圈子不存在");
        }
        return circle;
    }

    static Map<String, Object> joinView(Map<String, Object> circle) {
        return Store.map("circleId", Store.str(circle.get("id")), "imageUrl", circle.get("imageUrl"), "name", circle.get("name"), "curNum", curNum(circle));
    }

    static String curNum(Map<String, Object> circle) {
        return Store.str(((List<?>) circle.get("members")).size());
    }

    static boolean isMember(Map<String, Object> circle, Integer userId) {
        for (Object member : (List<?>) circle.get("members")) {
            if (userId != null && Store.str(member).equals(Store.str(userId))) {
                return true;
            }
        }
        return false;
    }
}
