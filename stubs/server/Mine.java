// Part of the backend stand-in (see StubServer.java): messages (replies to the user's items and
// notices of reviews) with read state, complaints with their feedback, opinions with their reply.

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Mine {

    static final String M = "/api/gqpt/message/gqptSystemMessageDetails/authc/";
    static final String T = "/api/gqpt/complaint/gqptComplaint/authc/";
    static final String O = "/api/gqpt/opinion/gqptOpinion/authc/";

    static void register() {
        StubServer.route(M + "noReadNum", req -> Store.map("replyNum", Store.str(unread(req.user(), "reply")), "noticeNum", Store.str(unread(req.user(), "notice"))));
        StubServer.route(M + "replyList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : messages(req.user(), "reply")) {
                Map<String, Object> e = Store.byId("evaluations", m.get("evaluationId"));
                Map<String, Object> p = Store.byId("products", e.get("productId"));
                List<String> photos = Products.split(p.get("photo"));
                rows.add(Store.map("ID", Store.str(m.get("id")), "isRead", m.get("isRead"), "productType", p.get("type"), "productId", Store.str(p.get("id")),
                        "name", p.get("name"), "photo", photos.isEmpty() ? "" : photos.get(0), "content", m.get("content"), "createDate", m.get("createDate"),
                        "gqptUser", Products.user(e.get("userId"))));
            }
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(M + "noticeList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : messages(req.user(), "notice")) {
                rows.add(Store.map("ID", Store.str(m.get("id")), "type", m.get("type"), "isRead", m.get("isRead"), "createDate", m.get("createDate"), "content", m.get("content")));
            }
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(M + "alreadyRead", req -> {
            Map<String, Object> m = Store.byId("messages", req.get("id"));
            if (m == null || !Store.str(m.get("userId")).equals(Store.str(req.userId))) {
                throw new StubServer.Fail("消息不存在");
            }
            m.put("isRead", "1");
            return null;
        });
        StubServer.route(T + "complaintPage", req -> {
            Map<String, Object> p = Products.view(Products.product(req.get("productId")));
            List<String> photos = Products.split(p.get("photo"));
            p.put("photo", photos.isEmpty() ? "" : String.join("|", photos));
            return Store.map("gqptProduct", p);
        });
        StubServer.route(T + "addComplaint", req -> {
            Products.product(req.get("productId"));
            if (req.get("content").trim().isEmpty()) {
                throw new StubServer.Fail("请输入投诉原因");
            }
            Store.insert("complaints", Store.map("userId", req.user().get("id"), "productId", req.get("productId"), "content", req.get("content"),
                    "type", req.get("type"), "imageUrl", req.get("imageUrl"), "state", "0", "feedback", "", "createDate", Store.now()));
            req.message = "投诉已提交";
            return null;
        });
        StubServer.route(T + "complaintList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.table("complaints")) {
                if (Store.str(c.get("userId")).equals(Store.str(req.userId))) {
                    rows.add(Store.map("ID", Store.str(c.get("id")), "state", c.get("state"), "createDate", c.get("createDate"),
                            "gqptProduct", Products.view(Store.byId("products", c.get("productId")))));
                }
            }
            Collections.reverse(rows);
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(T + "complaintInfo", req -> {
            Map<String, Object> c = Store.byId("complaints", req.get("id"));
            if (c == null || !Store.str(c.get("userId")).equals(Store.str(req.userId))) {
                throw new StubServer.Fail("投诉不存在");
            }
            Map<String, Object> info = Store.map("type", c.get("type"), "content", c.get("content"), "imageUrl", c.get("imageUrl"), "state", c.get("state"),
                    "feedback", c.get("feedback"), "gqptProduct", Products.view(Store.byId("products", c.get("productId"))));
            return Store.map("info", info);
        });
        StubServer.route(O + "myOpinion", req -> {
            Map<String, Object> last = Store.map("content", "", "replyContent", "");
            for (Map<String, Object> o : Store.table("opinions")) {
                if (Store.str(o.get("userId")).equals(Store.str(req.userId))) {
                    last = Store.map("ID", Store.str(o.get("id")), "content", o.get("content"), "replyContent", o.get("replyContent"));
                }
            }
            return Store.map("data", last);
        });
        StubServer.route(O + "saveOpinion", req -> {
            if (req.get("content").trim().isEmpty()) {
                throw new StubServer.Fail("请输入反馈内容");
            }
            Store.insert("opinions", Store.map("userId", req.user().get("id"), "content", req.get("content"), "replyContent", "", "createDate", Store.now()));
            req.message = "提交成功";
            return null;
        });
    }

    /** The user's messages of one kind, newest first. */
    static List<Map<String, Object>> messages(Map<String, Object> user, String kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Store.table("messages")) {
            if (Store.str(m.get("userId")).equals(Store.str(user.get("id"))) && kind.equals(m.get("kind"))) {
                rows.add(m);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The user's unread messages, of one kind ("reply" or "notice") or of both (null). */
    static int unread(Map<String, Object> user, String kind) {
        int n = 0;
        for (Map<String, Object> message : Store.table("messages")) {
            if (Store.str(message.get("userId")).equals(Store.str(user.get("id"))) && "0".equals(Store.str(message.get("isRead")))
                    && (kind == null || kind.equals(message.get("kind")))) {
                n++;
            }
        }
        return n;
    }
}
