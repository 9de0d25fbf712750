// Part of the backend stand-in (see StubServer.java): products of types 0 demand, 1 supply, 2 other,
// 3 circle post, 4 mall goods; their lists, details, replies (evaluations), collections, publishing
// and editing. A product is public once reviewed ("status" 2) and not frozen ("delFlag" 2); each
// submission waits for review (status 0), a rejection is status 1 with a reason.

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Products {

    static final String G = "/api/gqpt/product/gqptProduct/";
    static final String E = "/api/gqpt/evaluate/gqptEvaluate/";
    /** How often each keyword was searched, for the hot keywords. */
    static final Map<String, Integer> searches = new HashMap<>();

    static void register() {
        StubServer.route(G + "productList", req -> {
            String name = req.get("name").trim();
            if (!name.isEmpty()) {
                searches.merge(name, 1, Integer::sum);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newestFirst()) {
                if (isPublic(p) && Store.str(p.get("type")).equals(req.get("type")) && Store.str(p.get("name")).contains(name)
                        && (req.get("lableId").isEmpty() || labelIds(p).contains(req.get("lableId")))
                        && Store.str(p.get("areaLabel")).contains(req.get("areaLabel"))
                        && (req.get("userId").isEmpty() || Store.str(p.get("userId")).equals(req.get("userId")))) {
                    rows.add(view(p));
                }
            }
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        // demand and supply, hot ones first
        StubServer.route(G + "indexHot", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newestFirst()) {
                if (isPublic(p) && ("0".equals(p.get("type")) || "1".equals(p.get("type")))) {
                    rows.add(view(p));
                }
            }
            rows.sort(Comparator.comparing(p -> "0".equals(p.get("isHot"))));
            return Store.map("allList", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(G + "productInfo", req -> info(req, product(req.get("id"))));
        StubServer.route(G + "invitationInfo", req -> info(req, product(req.get("id"))));
        StubServer.route(E + "evaluateList", req -> {
            Map<String, Object> p = product(req.get("productId"));
            return Store.map("data", Store.page(evaluations(p), req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        StubServer.route(E + "authc/addEvaluate", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> p = product(req.get("productId"));
            if (req.get("content").trim().isEmpty()) {
                throw new StubServer.Fail("请输入回复内容");
            }
            Map<String, Object> e = Store.insert("evaluations", Store.map("productId", p.get("id"), "userId", user.get("id"), "content", req.get("content"),
                    "createDate", Store.now()));
            // the publisher is told of a reply by someone else
            if (!Store.str(p.get("userId")).equals(Store.str(user.get("id")))) {
                Store.insert("messages", Store.map("userId", p.get("userId"), "kind", "reply", "isRead", "0", "type", "0", "evaluationId", e.get("id"),
                        "content", req.get("content"), "createDate", Store.now()));
            }
            req.message = "回复成功";
            return null;
        });
        StubServer.route(G + "authc/productCollect", req -> {
            Map<String, Object> p = product(req.get("id"));
            if (collection(req.user(), p) == null) {
                Store.insert("collections", Store.map("userId", req.user().get("id"), "productId", p.get("id"), "createDate", Store.now()));
            }
            req.message = "收藏成功";
            return null;
        });
        StubServer.route(G + "authc/cancleCollect", req -> {
            Store.table("collections").remove(collection(req.user(), product(req.get("id"))));
            req.message = "取消收藏成功";
            return null;
        });
        StubServer.route(G + "authc/cancleAllCollect", req -> {
            for (String id : req.get("cancleIds").split(",")) {
                Store.table("collections").remove(collection(req.user(), product(id)));
            }
            req.message = "取消收藏成功";
            return null;
        });
        StubServer.route(G + "authc/collectNum", req -> Store.map("demandNum", collected(req.user(), "0").size(),
                "supplyNum", collected(req.user(), "1").size(), "otherNum", collected(req.user(), "2").size()));
        StubServer.route(G + "authc/collectList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : collected(req.user(), req.get("type"))) {
                rows.add(view(p));
            }
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        // publish (no id) or resubmit an own product (id); either way it waits for review again
        StubServer.route(G + "authc/startPosts", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> p;
            if (req.get("id").isEmpty()) {
                p = Store.map("userId", user.get("id"), "viewNum", 0, "isHot", "0", "price", "", "delFlag", "0");
            } else {
                p = product(req.get("id"));
                if (!Store.str(p.get("userId")).equals(Store.str(user.get("id")))) {
                    throw new StubServer.Fail("只能编辑自己发布的内容");
                }
            }
            if (req.get("name").trim().isEmpty()) {
                throw new StubServer.Fail("请输入标题");
            }
            if (req.get("type").equals("3") && Store.byId("circles", req.get("circleId")) == null) {
                throw new StubServer.Fail("圈子不存在");
            }
            for (String key : new String[]{"type", "circleId", "name", "fullDescription", "imageUrl", "photo", "video", "videophoto", "areaLabel", "area", "labels"}) {
                p.put(key, req.get(key));
            }
            p.put("status", "0");
            p.put("reason", "");
            p.put("createDate", Store.now());
            if (req.get("id").isEmpty()) {
                Store.insert("products", p);
            }
            req.message = "发布成功，等待审核";
            return null;
        });
        StubServer.route(G + "authc/publicInfo", req -> {
            Map<String, Object> p = product(req.get("id"));
            if (!Store.str(p.get("userId")).equals(Store.str(req.user().get("id")))) {
                throw new StubServer.Fail("只能编辑自己发布的内容");
            }
            return Store.map("gqptProduct", view(p));
        });
        StubServer.route(G + "authc/myProductList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newestFirst()) {
                if (Store.str(p.get("userId")).equals(Store.str(req.user().get("id"))) && Store.str(p.get("type")).equals(req.get("type"))) {
                    Map<String, Object> row = view(p);
                    row.put("lables", row.get("labels"));
                    rows.add(row);
                }
            }
            return Store.map("data", Store.page(rows, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
    }

    static Map<String, Object> product(String id) throws StubServer.Fail {
        Map<String, Object> p = Store.byId("products", id);
        if (p == null) {
            throw new StubServer.Fail("内容不存在");
        }
        return p;
    }

    static boolean isPublic(Map<String, Object> p) {
        return "2".equals(p.get("status")) && !"2".equals(p.get("delFlag"));
    }

    static List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> rows = new ArrayList<>(Store.table("products"));
        rows.sort(Comparator.comparing((Map<String, Object> p) -> Store.str(p.get("createDate"))).reversed());
        return rows;
    }

    static List<String> labelIds(Map<String, Object> p) {
        List<String> ids = new ArrayList<>();
        for (String id : Store.str(p.get("labels")).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    static List<String> split(Object paths) {
        List<String> list = new ArrayList<>();
        for (String path : Store.str(paths).split("\\|")) {
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }

    /** A product as the app's lists and detail screens read it. */
    static Map<String, Object> view(Map<String, Object> p) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(p);
        row.put("ID", Store.str(p.get("id")));
        List<Map<String, Object>> labels = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : labelIds(p)) {
            Map<String, Object> label = Store.byId("labels", id);
            if (label != null) {
                labels.add(Store.map("gqptCategory", Store.map("ID", id, "name", label.get("name"))));
                names.add(Store.str(label.get("name")));
            }
        }
        row.put("gqptProductLabelList", labels);
        row.put("labels", String.join("、", names));
        row.put("photoList", split(p.get("photo")));
        row.put("imageList", split(p.get("imageUrl")));
        row.put("viewNum", Store.str(p.get("viewNum")));
        row.put("isReplyNum", Store.str(evaluations(p).size()));
        row.put("gqptUser", user(p.get("userId")));
        return row;
    }

    /** The public face of a user, as nested in products, replies and circles. */
    static Map<String, Object> user(Object id) {
        Map<String, Object> u = Store.byId("users", id);
        return Store.map("ID", Store.str(u.get("id")), "nickName", u.get("nickName"), "photo", u.get("photo"), "loginName", u.get("loginName"),
                "businessName", Store.str(u.get("businessName")), "businessState", u.get("businessState"), "createDate", u.get("createDate"));
    }

    static Map<String, Object> info(StubServer.Req req, Map<String, Object> p) throws StubServer.Fail {
        if (!isPublic(p) && (req.userId == null || !Store.str(p.get("userId")).equals(Store.str(req.userId)))) {
            throw new StubServer.Fail("内容审核中或已下架");
        }
        p.put("viewNum", (Integer) p.get("viewNum") + 1);
        Map<String, Object> product = view(p);
        product.put("isCollect", req.userId != null && collection(Store.byId("users", req.userId), p) != null ? "1" : "0");
        return Store.map("gqptProduct", product, "gqptEvaluateList", evaluations(p));
    }

    /** The replies to a product, newest first; buserId is the publisher. */
    static List<Map<String, Object>> evaluations(Map<String, Object> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : Store.table("evaluations")) {
            if (Store.str(e.get("productId")).equals(Store.str(p.get("id")))) {
                rows.add(Store.map("ID", Store.str(e.get("id")), "content", e.get("content"), "createDate", e.get("createDate"),
                        "buserId", Store.str(p.get("userId")), "gqptUser", user(e.get("userId"))));
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    static Map<String, Object> collection(Map<String, Object> user, Map<String, Object> p) {
        for (Map<String, Object> c : Store.table("collections")) {
            if (Store.str(c.get("userId")).equals(Store.str(user.get("id"))) && Store.str(c.get("productId")).equals(Store.str(p.get("id")))) {
                return c;
            }
        }
        return null;
    }

    static List<Map<String, Object>> collected(Map<String, Object> user, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> collections = new ArrayList<>(Store.table("collections"));
        Collections.reverse(collections);
        for (Map<String, Object> c : collections) {
            Map<String, Object> p = Store.byId("products", c.get("productId"));
            if (Store.str(c.get("userId")).equals(Store.str(user.get("id"))) && p != null && type.equals(p.get("type"))) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** How many products of this type the user has published. */
    static int countOf(Map<String, Object> user, String type) {
        int n = 0;
        for (Map<String, Object> product : Store.table("products")) {
            if (Store.str(product.get("userId")).equals(Store.str(user.get("id"))) && Store.str(product.get("type")).equals(type)) {
                n++;
            }
        }
        return n;
    }
}
