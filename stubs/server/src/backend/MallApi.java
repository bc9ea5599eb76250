/*
 * Serves the mall and order screens from the in-memory Store. Each handler looks up rows in
 * collections such as shopGoods, shopProducts, addresses and shopOrders, checks the row's owner or
 * status, and edits that row in place, so a later call sees the change. Ordering lowers a
 * product's stock and cancelling puts it back. No payment service is called, so no handler here
 * ever moves an order to status 3.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.page;
import static backend.TeacherApi.now;

/**
 * Backend stand-in endpoints of the mall and order screens (goods, addresses, orders, payment, refunds, reviews).
 * Order status: 1 unpaid, 3 paid (to ship), 4 shipped, 5 returning, 6 returned, 7 received (coment "0"/"1"), 8 cancelled.
 * Payment is not taken here: the pay endpoints hand out a request for WeChat/Alipay and the order stays unpaid.
 */
class MallApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // HomeMallActivity (MallCateRoot): the shop categories.
        s.on("/api/goods/class/list", p -> st.all("shopClasses"));
        // MallGoodFragment (MallGoodsListRoot): one category's goods, paged by pageNum/pageSize.
        s.on("/api/goods/goodsListByClass", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : st.where("shopGoods", "classId", p.getString("classId"))) {
                list.add(pick(g, "id", "name", "price", "imgurl"));
            }
            return page(list, p.getIntValue("pageNum"), p.getIntValue("pageSize"));
        });
        // ShopDetailActivity (GoodDetailRoot): spec and param are JSON texts, productList the goods' products.
        s.on("/api/goods/goods/getDetail", p -> {
            JSONObject g = goods(st, p.getString("goodsId"));
            JSONObject d = pick(g, "name", "numSale", "banner", "goodsImg", "spec", "param");
            d.put("goodsId", g.get("id"));
            d.put("productList", st.where("shopProducts", "goodsId", g.get("id")));
            return d;
        });
        // PopupColor (ProductRoot): the goods' product with the chosen spec ("name:value*name:value").
        s.on("/api/goods/getProduct", p -> {
            for (JSONObject pr : st.where("shopProducts", "goodsId", p.getString("id"))) {
                if (pr.getString("spec").equals(p.getString("spec"))) {
                    return pr;
                }
            }
            throw new BackendServer.Fail("该规格的商品不存在");
        });
        // GoodCommentFragment (GoodCommentRoot): the goods' reviews, newest first.
        s.on("/api/goods/getGoodsComent", p -> {
            List<JSONObject> list = new ArrayList<>(st.where("shopComments", "goodsId", p.getString("goodsId")));
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNum"), p.getIntValue("pageSize"));
        });
        s.on("/api/member/cart/add", p -> {
            JSONObject pr = product(st, p.getString("productId"));
            JSONObject c = pick(p, "userId", "goodsId", "productId", "num");
            c.put("goodsId", pr.get("goodsId"));
            return st.add("shopCarts", c);
        });

        // ShopAreaActivity, OrderActivity (AddressRoot): a member's addresses; defaultValue 0 marks the default one.
        s.on("/api/member/address/list", p -> st.where("addresses", "userId", p.getString("userId")));
        s.on("/api/member/address/add", p -> {
            JSONObject a = pick(p, "userId", "fullName", "phone", "province", "city", "county", "address");
            a.put("defaultValue", st.where("addresses", "userId", p.getString("userId")).isEmpty() ? 0 : 1);
            return st.add("addresses", a);
        });
        s.on("/api/member/address/update", p -> {
            JSONObject a = address(st, p);
            a.putAll(pick(p, "fullName", "phone", "province", "city", "county", "address"));
            return a;
        });
        s.on("/api/member/address/default", p -> {
            JSONObject a = address(st, p);
            for (JSONObject o : st.where("addresses", "userId", a.getString("userId"))) {
                o.put("defaultValue", 1);
            }
            a.put("defaultValue", 0);
            return a;
        });
        s.on("/api/member/address/remove", p -> st.remove("addresses", address(st, p).getString("id")));

        // OrderActivity (buy now): an unpaid order of one product to the chosen address; data {id}.
        s.on("/api/order/addGoodsOrder", p -> {
            JSONObject a = address(st, p);
            JSONObject pr = product(st, p.getString("productId"));
            JSONObject g = goods(st, pr.getString("goodsId"));
            int total = p.getIntValue("total");
            if (total < 1 || total > pr.getIntValue("stock")) {
                throw new BackendServer.Fail("商品库存不足");
            }
            pr.put("stock", pr.getIntValue("stock") - total);
            JSONObject item = new JSONObject();
            item.put("detailId", "D" + System.nanoTime());
            item.put("goodsId", g.get("id"));
            item.put("productId", pr.get("id"));
            item.put("goodsName", g.get("name"));
            item.put("goodsPrice", pr.get("price"));
            item.put("imgurl", pr.get("icon"));
            item.put("spec", pr.get("spec"));
            item.put("total", String.valueOf(total));
            JSONObject o = new JSONObject();
            o.put("userId", p.getString("userId"));
            o.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (st.all("shopOrders").size() + 1));
            o.put("status", 1);
            o.put("coment", "0");
            o.put("post_fee", pr.getString("postFee"));
            o.put("payment", String.format("%.2f", pr.getDoubleValue("price") * total + pr.getDoubleValue("postFee")));
            o.put("buyer_msg", p.getString("buyerMsg"));
            o.put("create_at", now());
            o.put("receiver_name", a.get("fullName"));
            o.put("receiver_phone", a.get("phone"));
            o.put("receiver_province", a.get("province"));
            o.put("receiver_city", a.get("city"));
            o.put("receiver_county", a.get("county"));
            o.put("receiver_address", a.get("address"));
            o.put("goodsList", new JSONArray(Collections.singletonList(item)));
            st.add("shopOrders", o);
            return pick(o, "id");
        });
        // OrderActivity, OrderAllActivity, OrderPayActivity: the WeChat pay request of an unpaid order (WxPayRoot).
        s.on("/api/pay/wechatPayGoods", p -> {
            JSONObject o = unpaid(st, p);
            JSONObject d = new JSONObject();
            // The prepayid is built locally as "wx" plus order_sn rather than issued by WeChat
            // Pay. appid and partnerid are fixed values. The sign is the hex Java hashCode of the
            // fields above, not a WeChat Pay signature made with a merchant key.
            d.put("appid", "wx0000000000000000");
            d.put("partnerid", "1900000109");
            d.put("prepayid", "wx" + o.getString("order_sn"));
            d.put("packageValue", "Sign=WXPay");
            d.put("noncestr", Long.toHexString(System.nanoTime()));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("sign", Integer.toHexString(d.toJSONString().hashCode()).toUpperCase());
            return d;
        });
        // OrderPayActivity: the Alipay order string handed to PayTask.payV2.
        s.on("/api/order/order/aliPay", p -> {
            JSONObject o = unpaid(st, p);
            // Unlike a real Alipay app order string, this one has a fixed app_id, carries no sign
            // or sign_type, and leaves biz_content unencoded.
            return "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.getString("order_sn")
                    + "\",\"total_amount\":\"" + o.getString("payment") + "\"}&method=alipay.trade.app.pay&charset=utf-8";
        });

        // OrderAllActivity tabs (type 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 to review), OrderRefundListActivity (5 returns).
        s.on("/api/order/getOrderList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : ordersOf(st, p)) {
                int status = o.getIntValue("status");
                boolean in;
                switch (p.getString("type")) {
                    case "1": in = status == 1; break;
                    case "2": in = status == 3; break;
                    case "3": in = status == 4; break;
                    case "4": in = status == 7 && "0".equals(o.getString("coment")); break;
                    case "5": in = status == 5 || status == 6; break;
                    default: in = true;
                }
                if (in) {
                    list.add(row(o));
                }
            }
            return page(list, p.getIntValue("pageNumber"), p.getIntValue("pageSize"));
        });
        // OrderSearchListActivity: orders whose number or goods name contains the search text.
        s.on("/api/order/searchOrderList", p -> {
            List<JSONObject> list = new ArrayList<>();
            String q = p.getString("search");
            for (JSONObject o : ordersOf(st, p)) {
                if (o.getString("order_sn").contains(q) || o.getJSONArray("goodsList").toJSONString().contains(q)) {
                    list.add(row(o));
                }
            }
            return page(list, p.getIntValue("pageNumber"), p.getIntValue("pageSize"));
        });
        // OrderDetailActivity, OrderPayCompleteActivity, CommentEditActivity (OrderDetailRoot).
        s.on("/api/order/getOrderById", p -> order(st, p.getString("orderId")));
        // Cancel an unpaid order (type 8) or confirm receipt of a shipped one (type 7; OrderSearchListActivity sends 0).
        s.on("/api/order/setStatusOrder", p -> {
            JSONObject o = order(st, p.containsKey("orderId") ? p.getString("orderId") : p.getString("id"));
            boolean cancel = "8".equals(p.getString("type"));
            if (o.getIntValue("status") != (cancel ? 1 : 4)) {
                throw new BackendServer.Fail(cancel ? "该订单不能取消" : "该订单不能确认收货");
            }
            o.put("status", cancel ? 8 : 7);
            if (cancel) {
                JSONObject item = o.getJSONArray("goodsList").getJSONObject(0);
                JSONObject pr = st.get("shopProducts", item.get("productId"));
                if (pr != null) {
                    pr.put("stock", pr.getIntValue("stock") + item.getIntValue("total"));
                }
            } else {
                o.put("end_at", now());
            }
            return null;
        });
        // Delete finished or cancelled orders: OrderAllActivity sends orderIdList, OrderSearchListActivity one id.
        s.on("/api/order/removeOrder", p -> {
            JSONArray ids = p.containsKey("orderIdList") ? p.getJSONArray("orderIdList") : new JSONArray(Collections.singletonList(p.get("id")));
            for (Object id : ids) {
                int status = order(st, String.valueOf(id)).getIntValue("status");
                if (status != 7 && status != 8 && status != 6) {
                    throw new BackendServer.Fail("该订单不能删除");
                }
            }
            for (Object id : ids) {
                st.remove("shopOrders", id);
            }
            return null;
        });
        // LogisticsActivity (LogisticsRoot): the tracking the server holds for a shipped order.
        s.on("/api/shopExpress/express/message", p -> {
            JSONObject o = order(st, p.getString("orderId"));
            JSONObject d = new JSONObject();
            JSONObject ex = o.getJSONObject("express");
            if (ex == null) {
                ex = new JSONObject();
                ex.put("name", "");
                ex.put("expressId", "");
                ex.put("status", 0);
                ex.put("expressDetailsList", new JSONArray());
            }
            d.put("messageDO", ex);
            JSONObject to = new JSONObject();
            to.put("receiverProvince", o.get("receiver_province"));
            to.put("receiverCity", o.get("receiver_city"));
            to.put("receiverCounty", o.get("receiver_county"));
            to.put("receiverAddress", o.get("receiver_address"));
            d.put("orderShippingDO", to);
            return d;
        });
        // MineOrderRefundActivity: return the goods of a shipped order with the courier, its number and a reason.
        s.on("/api/order/backGood", p -> {
            JSONObject o = order(st, p.getString("id"));
            if (o.getIntValue("status") != 4) {
                throw new BackendServer.Fail("该订单不能退货");
            }
            o.putAll(pick(p, "expressName", "expressCode", "reason"));
            o.put("status", 5);
            return null;
        });
        // OrderRefundActivity: an after-sales request (the reason) for an order.
        s.on("/api/order/applyRefund", p -> {
            JSONObject o = order(st, p.getString("orderId"));
            if (o.getIntValue("status") != 3 && o.getIntValue("status") != 4) {
                throw new BackendServer.Fail("该订单不能申请售后");
            }
            o.put("reason", p.getString("reason"));
            o.put("status", 5);
            return null;
        });
        // CommentEditActivity: review the order's items (comentList of {detailId, content, imgurls "a,b"}).
        s.on("/api/order/setComent", p -> {
            JSONObject o = order(st, p.getString("orderId"));
            if (o.getIntValue("status") != 7 || !"0".equals(o.getString("coment"))) {
                throw new BackendServer.Fail("该订单不能评价");
            }
            JSONObject parent = st.get("parents", p.getString("userId"));
            for (Object x : p.getJSONArray("comentList")) {
                JSONObject in = (JSONObject) x;
                for (Object y : o.getJSONArray("goodsList")) {
                    JSONObject item = (JSONObject) y;
                    if (item.getString("detailId").equals(in.getString("detailId"))) {
                        JSONObject c = new JSONObject();
                        c.put("goodsId", item.get("goodsId"));
                        c.put("name", parent == null ? "" : parent.get("name"));
                        c.put("avator", parent == null ? "" : parent.get("avator"));
                        c.put("content", in.getString("content"));
                        String imgs = in.getString("imgurls");
                        c.put("imgList", imgs == null || imgs.isEmpty() ? new JSONArray() : JSONArray.parseArray(JSONArray.toJSONString(imgs.split(","))));
                        c.put("spec", item.get("spec"));
                        c.put("create_at", now());
                        st.add("shopComments", c);
                    }
                }
            }
            o.put("coment", "1");
            return null;
        });
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    private static JSONObject goods(Store st, String id) {
        JSONObject g = st.get("shopGoods", id);
        if (g == null) {
            throw new BackendServer.Fail("商品不存在或已下架");
        }
        return g;
    }

    private static JSONObject product(Store st, String id) {
        JSONObject pr = st.get("shopProducts", id);
        if (pr == null) {
            throw new BackendServer.Fail("商品规格不存在");
        }
        return pr;
    }

    private static JSONObject address(Store st, JSONObject p) {
        JSONObject a = st.get("addresses", p.getString("addressId"));
        if (a == null || !a.getString("userId").equals(p.getString("userId"))) {
            throw new BackendServer.Fail("收货地址不存在");
        }
        return a;
    }

    private static JSONObject order(Store st, String id) {
        JSONObject o = st.get("shopOrders", id);
        if (o == null) {
            throw new BackendServer.Fail("订单不存在");
        }
        return o;
    }

    private static JSONObject unpaid(Store st, JSONObject p) {
        JSONObject o = order(st, p.getString("orderId"));
        if (o.getIntValue("status") != 1) {
            throw new BackendServer.Fail("该订单无需支付");
        }
        return o;
    }

    /** A member's orders, newest first. */
    private static List<JSONObject> ordersOf(Store st, JSONObject p) {
        List<JSONObject> list = new ArrayList<>(st.where("shopOrders", "userId", p.getString("userId")));
        Collections.reverse(list);
        return list;
    }

    /** An order as the lists read it (OrderListRoot.ListBean). */
    private static JSONObject row(JSONObject o) {
        JSONObject r = pick(o, "id", "order_sn", "status", "coment", "payment");
        JSONArray items = new JSONArray();
        int all = 0;
        for (Object x : o.getJSONArray("goodsList")) {
            JSONObject item = (JSONObject) x;
            JSONObject i = pick(item, "imgurl", "spec", "total");
            i.put("goodName", item.get("goodsName"));
            i.put("price", item.get("goodsPrice"));
            items.add(i);
            all += item.getIntValue("total");
        }
        r.put("detailList", items);
        r.put("allTotal", String.valueOf(all));
        return r;
    }
}
