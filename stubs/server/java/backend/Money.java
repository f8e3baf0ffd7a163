// Replacement for the app's own backend, which can't be had: service orders, payments, red packets, coupons, membership and ads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.Db.*;
import static backend.Server.Refuse;
import static backend.Server.Req;
import static backend.Server.on;

/**
 * Registers the money-related HTTP handlers with Server.on and seeds a platform user along with
 * its red packets taken from the loaded data. All amounts are kept as long cents and shown as
 * yuan. Every charge goes through pay: pay_type "0" takes the amount from the balance and then
 * runs the callback that marks the order, packet, ad or membership as paid, while earn adds to a
 * user's balance and records a bill. Service orders step through status 0 unpaid, 1 paid, 2
 * finished and 3 rated. A red packet's shares are split when it is created, and each grab removes
 * the first share left. State lives in Db's static maps and lists, and leftover shares go back to
 * the issuer only when tick is called.
 */
class Money {
    static void init() {
        User pf = new User();
        pf.id = nextId();
        pf.account = pf.im = "platform";
        setPassword(pf, random(32));
        pf.nick = data.getAsJsonObject("platform").get("nick_name").getAsString();
        pf.sign = data.getAsJsonObject("platform").get("sign").getAsString();
        users.put(pf.id, pf);
        for (JsonElement e : arr("reds")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = first(arr("cities").asList(), t -> t.getAsJsonObject().get("adcode").equals(o.get("adcode"))).getAsJsonObject();
            Red x = newRed(pf, o.get("num").getAsInt(), cents(o.get("price").getAsString()));
            x.paid = 1;
            x.jump = 3;
            x.fk = pf.id;
            x.lat = c.get("lat").getAsDouble();
            x.lng = c.get("lng").getAsDouble();
            x.city = c.get("adcode").getAsString();
            x.issueTime = time(now() + o.get("days").getAsLong() * 86400000L);
        }
        on("/api/service/addOrder", r -> {
            User me = r.user();
            Item s = item(r.i("id"), 3);
            if (s.user == me.id) throw new Refuse("不能购买自己的服务");
            Order o = new Order();
            o.id = nextId();
            o.service = s.id;
            o.buyer = me.id;
            o.seller = s.user;
            o.price = cents(s.payPrice) > 0 ? cents(s.payPrice) : cents(s.price);
            o.no = orderNo();
            orders.put(o.id, o);
            r.msg = "下单成功";
            return String.valueOf(o.id);
        });
        on("/api/service/pay", r -> {
            User me = r.user();
            Order o = order(r.i("id"), me, true);
            if (o.status != 0) throw new Refuse("订单已支付");
            return pay(r, me, o.price, "购买服务", o.no, () -> {
                o.status = 1;
                o.payTime = now();
                earn(o.seller, o.price, "服务收入");
            });
        });
        on("/api/service/dashang", r -> {
            User me = r.user();
            Order o = order(r.i("order_id"), me, true);
            long c = cents(r.s("price"));
            if (c <= 0) throw new Refuse("请输入打赏金额");
            return pay(r, me, c, "打赏", orderNo(), () -> {
                o.tips += c;
                earn(o.seller, c, "收到打赏");
                r.msg = "打赏成功";
            });
        });
        on("/api/service/orderList", r -> orders(r, true));
        on("/api/service/mySell", r -> orders(r, false));
        on("/api/service/orderInfo", r -> {
            User me = r.user();
            Order o = order(r.i("id"), me, false);
            Item s = items.get(o.service);
            User u = users.get(me.id == o.buyer ? o.seller : o.buyer);
            return m("order_id", o.id, "service_id", o.service, "status", o.status, "image", s == null ? "" : firstImage(s),
                    "title", s == null ? "" : s.title, "user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "tel", u.tel,
                    "im_account", u.im, "price", yuan(o.price), "tips", yuan(o.tips), "sum_price", yuan(o.price + o.tips), "order_no", o.no,
                    "create_time", time(o.time), "pay_time", time(o.payTime), "finish_time", time(o.finishTime));
        });
        on("/api/service/comFinish", r -> {
            User me = r.user();
            Order o = order(r.i("id"), me, true);
            if (o.status != 1) throw new Refuse(o.status == 0 ? "订单未支付" : "订单已完成");
            o.status = 2;
            o.finishTime = now();
            r.msg = "订单已完成";
            return null;
        });
        on("/api/service/eva", r -> {
            User me = r.user();
            Order o = order(r.i("order_id"), me, true);
            if (o.status != 2) throw new Refuse(o.status == 3 ? "订单已评价" : "订单未完成");
            if (r.i("kaopu") < 1) throw new Refuse("请选择评分");
            Eva e = new Eva();
            e.id = nextId();
            e.from = me.id;
            e.to = o.seller;
            e.order = o.id;
            e.kaopu = Math.min(5, r.i("kaopu"));
            e.content = r.s("content");
            e.tags = r.s("tag");
            e.image = split(r.s("image"));
            evas.add(e);
            o.status = 3;
            r.msg = "评价成功";
            return null;
        });

        on("/api/red/issue", r -> {
            User me = r.user();
            int num = r.i("num");
            long c = cents(r.s("price"));
            if (num < 1) throw new Refuse("请输入红包个数");
            if (c <= 0) throw new Refuse("请输入红包金额");
            if (c < num) throw new Refuse("单个红包金额不能少于0.01元");
            target(r.i("jump"), r.i("foreign_key"));
            Red x = newRed(me, num, c);
            x.jump = r.i("jump");
            x.fk = r.i("foreign_key");
            x.sex = r.i("sex");
            x.minAge = r.i("min_age");
            x.maxAge = r.i("max_age");
            x.zhiye = r.i("zhiye");
            x.type = r.i("type");
            x.ossUrl = r.s("oss_url");
            x.issueTime = r.s("issue_time");
            x.lat = me.lat;
            x.lng = me.lng;
            x.city = me.city;
            return pay(r, me, c, "发红包", x.no, () -> {
                x.paid = 1;
                notice(me.id, x.id, 1, c);
                r.msg = "红包发布成功";
            });
        });
        on("/api/red/getRed", r -> {
            User me = r.user();
            Red x = red(r.i("id"));
            Grab g = grab(x, me);
            int geted = 1;
            if (g == null) {
                if (expired(x)) throw new Refuse("红包已过期");
                if (x.shares.isEmpty()) throw new Refuse("红包已被抢完");
                if (!fits(me, x.sex, x.minAge, x.maxAge, x.zhiye)) throw new Refuse("您不符合该红包的领取条件");
                g = new Grab();
                g.user = me.id;
                g.price = x.shares.remove(0);
                x.grabs.add(g);
                earn(me.id, g.price, "领取红包");
                notice(me.id, x.id, 2, g.price);
                geted = 0;
                r.msg = "领取成功";
            }
            return m("price", g.price / 100.0, "geted", geted, "jump", x.fk, "jump_type", x.jump);
        });
        on("/api/red/getLog", r -> {
            r.user();
            Red x = red(r.i("id"));
            return m("get_num", x.grabs.size(), "sum_num", x.num, "get_price", yuan(grabbed(x)), "sum_price", yuan(x.price),
                    "get_list", grabList(x));
        });
        on("/api/red_pub/redInfo", r -> {
            User me = r.me();
            Red x = red(r.i("id"));
            x.views++;
            User u = users.get(x.user);
            Item t = x.jump == 1 || x.jump == 2 ? items.get(x.fk) : null;
            Grab g = me == null ? null : grab(x, me);
            Map<String, Object> o = m("id", x.id, "user_id", u.id, "num", x.num, "price", yuan(x.price), "odd_price", yuan(x.price - grabbed(x)),
                    "get_num", x.grabs.size(), "jump", x.jump, "foreign_key", x.fk, "photo_path", u.photo, "sex", u.sex, "nick_name", u.nick,
                    "kaopu", kaopu(u), "service_count", serviceCount(u), "format_time", ago(x.time), "order_no", x.no,
                    "g_num", x.grabs.size(), "g_price", yuan(grabbed(x)), "get_price", g == null ? "" : yuan(g.price),
                    "issue_title", t == null ? u.sign : t.title, "issue_image", t == null ? new ArrayList<>() : t.image,
                    "issue_view_num", t == null ? x.views : t.views, "issue_zan", t != null && marked(zans, me, t.kind, t.id) ? 1 : 0,
                    "get_list", grabList(x), "is_care", isCare(me, u.id), "im_account", u.im, "oss_url", x.ossUrl);
            return o;
        });
        on("/api/red/myRed", r -> {
            User me = r.user();
            boolean got = r.s("type").equals("2");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Red x : reds.values()) {
                if (!got && x.user == me.id && x.paid == 1) rows.add(redRow(x, x.price, x.time));
                Grab g = got ? grab(x, me) : null;
                if (g != null) rows.add(redRow(x, g.price, g.time));
            }
            rows.sort((a, b) -> Long.compare((long) b.get("time"), (long) a.get("time")));
            rows.forEach(o -> o.remove("time"));
            return group(page(rows, r.page()), "date", "date", "list", false);
        });
        on("/api/red/myRedSum", r -> {
            User me = r.user();
            long sum = 0, day = 0;
            for (Red x : reds.values()) {
                Grab g = grab(x, me);
                long c = r.s("type").equals("2") ? g == null ? 0 : g.price : x.user == me.id && x.paid == 1 ? x.price : 0;
                sum += c;
                if (today(g != null && r.s("type").equals("2") ? g.time : x.time)) day += c;
            }
            return m("sum", sum / 100.0, "today", day / 100.0);
        });
        on("/api/red/redInformation", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Notice n : page(newest(all(notices, n -> n.user == me.id)), r.page()))
                out.add(m("id", n.red, "type", n.type, "num", yuan(n.num), "add_time", time(n.time)));
            return out;
        });

        on("/api/coupon/issue", r -> {
            User me = r.user();
            if (r.i("i_num") < 1) throw new Refuse("请输入发放数量");
            if (!r.has("z_num")) throw new Refuse("请输入优惠额度");
            target(r.i("jump"), r.i("foreign_key"));
            Coupon c = new Coupon();
            c.id = nextId();
            c.user = me.id;
            c.type = r.i("type");
            c.num = r.i("i_num");
            c.zNum = r.s("z_num");
            c.validate = r.s("use_validate");
            c.start = r.s("start_use");
            c.end = r.s("end_use");
            c.issueTime = r.s("issue_time");
            c.jump = r.i("jump");
            c.fk = r.i("foreign_key");
            c.sex = r.i("sex");
            c.minAge = r.i("min_age");
            c.maxAge = r.i("max_age");
            c.zhiye = r.i("zhiye");
            c.lat = me.lat;
            c.lng = me.lng;
            coupons.put(c.id, c);
            r.msg = "发布成功";
            return null;
        });
        on("/api/coupon/getCoupon", r -> {
            User me = r.user();
            Coupon c = coupons.get(r.i("id"));
            if (c == null) throw new Refuse("优惠券不存在");
            Held h = first(helds, o -> o.coupon == c.id && o.user == me.id);
            int geted = 1;
            if (h == null) {
                if (!live(c)) throw new Refuse(expired(c) ? "优惠券已过期" : "优惠券已被领完");
                if (!fits(me, c.sex, c.minAge, c.maxAge, c.zhiye)) throw new Refuse("您不符合该券的领取条件");
                h = new Held();
                h.id = nextId();
                h.coupon = c.id;
                h.user = me.id;
                do h.code = String.valueOf(10000000 + RND.nextInt(90000000)); while (code(h.code) != null);
                helds.add(h);
                geted = 0;
                r.msg = "领取成功";
            }
            return m("price", cents(c.zNum) / 100.0, "geted", geted, "jump", c.fk, "jump_type", c.jump, "coupon_code", h.code);
        });
        on("/api/coupon/myCoupon", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Held h : page(newest(all(helds, h -> h.user == me.id && (!r.has("type") || coupons.get(h.coupon).type == r.i("type")))), r.page()))
                out.add(couponRow(coupons.get(h.coupon), h.code, h.status));
            return out;
        });
        on("/api/coupon/myIssue", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Coupon c : page(newest(all(coupons.values(), c -> c.user == me.id && (!r.has("type") || c.type == r.i("type")))), r.page()))
                out.add(couponRow(c, "", live(c) ? 1 : 2));
            return out;
        });
        on("/api/coupon/hexiao", r -> {
            User me = r.user();
            Held h = code(r.s("code"));
            Coupon c = h == null ? null : coupons.get(h.coupon);
            if (c == null || h.user != me.id && c.user != me.id) throw new Refuse("核销码错误");
            if (h.status != 1) throw new Refuse("该券已核销");
            long start = parseTime(c.start), end = parseTime(c.end);
            if (start > now()) throw new Refuse("该券尚未到使用时间");
            if (end > 0 && now() > end + 86400000L) throw new Refuse("该券已过期");
            h.status = 2;
            r.msg = "核销成功";
            return null;
        });

        on("/api/grade/upGrade", r -> {
            User me = r.user();
            JsonObject g = null;
            for (JsonElement e : arr("grade")) if (e.getAsJsonObject().get("id").getAsInt() == r.i("id")) g = e.getAsJsonObject();
            if (g == null) throw new Refuse("会员套餐不存在");
            int months = g.get("months").getAsInt();
            return pay(r, me, cents(g.get("price").getAsString()), "开通会员", orderNo(), () -> {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Math.max(now(), me.gradeEnd));
                c.add(Calendar.MONTH, months);
                me.gradeEnd = c.getTimeInMillis();
                if (me.number == 0) me.number = 100000 + me.id;
                r.msg = "开通成功";
            });
        });

        on("/api/ad_pub/adList", r -> arr("ad_slots"));
        on("/api/ad/addOrder", r -> {
            User me = r.user();
            JsonObject slot = slot(r.i("foreign_key"));
            if (slot == null) throw new Refuse("广告位不存在");
            if (r.i("buy_num") < 1) throw new Refuse("请输入购买数量");
            if (!r.has("title")) throw new Refuse("请输入标题");
            Ad a = new Ad();
            a.id = nextId();
            a.user = me.id;
            a.slot = r.i("foreign_key");
            a.buyNum = r.i("buy_num");
            a.title = r.s("title");
            a.content = r.s("content");
            a.image = r.s("image");
            a.hangye = r.i("hangye");
            a.city = r.s("show_city");
            a.issueTime = r.s("issue_time");
            a.price = cents(slot.get("price").getAsString()) * a.buyNum;
            a.no = orderNo();
            ads.put(a.id, a);
            r.msg = "下单成功";
            return String.valueOf(a.id);
        });
        on("/api/ad_pub/orderInfo", r -> {
            Ad a = ad(r.i("id"));
            return m("id", a.id, "image", split(a.image), "title", a.title, "content", a.content, "add_time", time(a.time),
                    "hangye", zhiyeName(a.hangye), "buy_num", a.buyNum, "price", yuan(a.price), "order_no", a.no, "status", a.status,
                    "issue_time", a.issueTime, "position", slot(a.slot).get("position").getAsString());
        });
        on("/api/ad/pay", r -> {
            User me = r.user();
            Ad a = ad(r.i("id"));
            if (a.user != me.id) throw new Refuse("订单不存在");
            if (a.status != 0) throw new Refuse("订单已支付");
            return pay(r, me, a.price, "购买广告", a.no, () -> a.status = 1);
        });
        on("/api/ad/issueHistory", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Ad a : page(newest(all(ads.values(), a -> a.user == me.id && a.status > 0)), r.page()))
                out.add(m("id", a.id, "status", a.status, "order_no", a.no, "title", a.title, "content", a.content, "add_time", time(a.time),
                        "price", yuan(a.price)));
            return out;
        });
        on("/api/ad_pub/adShow", r -> {
            List<Object> out = new ArrayList<>();
            for (Ad a : liveAds(r.has("type") ? r.i("type") : 2, r.s("city"))) {
                shown(a);
                User u = users.get(a.user);
                out.add(m("id", a.id, "user_id", u.id, "title", a.title, "content", a.content, "image", split(a.image), "add_time", time(a.time),
                        "nick_name", u.nick, "photo_path", u.photo));
            }
            return out;
        });
        on("/api/ad_pub/adInfo", r -> {
            Ad a = ad(r.i("id"));
            if (a.status == 0) throw new Refuse("广告不存在");
            Map<String, Object> o = uc(users.get(a.user), r.lat(), r.lng());
            o.putAll(m("id", a.id, "title", a.title, "content", a.content, "image", split(a.image), "add_time", time(a.time)));
            return o;
        });
    }

    /** pay_type 0 debits the balance and runs done; 1 (WeChat) and 2 (Alipay) can't be had here, so the thing stays unpaid. */
    static Object pay(Req r, User u, long c, String what, String no, Runnable done) {
        switch (r.s("pay_type")) {
            case "0":
                if (u.balance < c) throw new Refuse("余额不足");
                u.balance -= c;
                bill(u, 2, what, -c);
                r.msg = "支付成功";
                done.run();
                return null;
            case "1":
                r.msg = "请在微信中完成支付";
                return m("appid", "", "partnerid", "", "prepayid", no, "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                        "noncestr", random(32), "timestamp", String.valueOf(now() / 1000), "sign", "");
            case "2":
                r.msg = "请在支付宝中完成支付";
                return "out_trade_no=" + no + "&total_amount=" + yuan(c) + "&subject=" + what;
            default:
                throw new Refuse("请选择支付方式");
        }
    }

    /** A red packet with its total split into num random shares of at least 0.01 (at most twice the mean left). */
    static Red newRed(User u, int num, long c) {
        Red x = new Red();
        x.id = nextId();
        x.user = u.id;
        x.num = num;
        x.price = c;
        x.no = orderNo();
        for (long left = c, k = num; k > 0; k--) {
            long s = k == 1 ? left : Math.max(1, Math.min(left - (k - 1), 1 + (long) (RND.nextDouble() * (left / k * 2 - 1))));
            x.shares.add(s);
            left -= s;
        }
        reds.put(x.id, x);
        return x;
    }

    static void earn(int uid, long c, String what) {
        User u = users.get(uid);
        u.balance += c;
        bill(u, 1, what, c);
    }

    /** Expired red packets give what is left back to the issuer. */
    static void tick() {
        for (Red x : reds.values())
            if (x.paid == 1 && !x.refunded && expired(x) && !x.shares.isEmpty()) {
                long c = 0;
                for (long s : x.shares) c += s;
                x.shares.clear();
                x.refunded = true;
                earn(x.user, c, "红包退还");
                notice(x.user, x.id, 7, c);
            }
    }

    static void target(int jump, int fk) {
        if (jump == 1) item(fk, 3);
        if (jump == 2) item(fk, 1);
        if (jump == 3) user(fk);
    }

    static Order order(int id, User me, boolean buyer) {
        Order o = orders.get(id);
        if (o == null || o.buyer != me.id && (buyer || o.seller != me.id)) throw new Refuse("订单不存在");
        return o;
    }

    /** Buyer side (OrderListData) or seller side (OrderMyData, status as a string); type 3 = all. */
    static List<Object> orders(Req r, boolean buyer) {
        User me = r.user();
        List<Object> out = new ArrayList<>();
        for (Order o : page(newest(all(orders.values(), o -> (buyer ? o.buyer : o.seller) == me.id
                && (r.s("type").equals("3") || !r.has("type") || o.status == r.i("type")))), r.page())) {
            Item s = items.get(o.service);
            User u = users.get(buyer ? o.seller : o.buyer);
            out.add(m("order_id", o.id, "id", buyer ? o.id : o.service, "service_id", o.service, "status", buyer ? (Object) o.status : String.valueOf(o.status),
                    "image", s == null ? "" : firstImage(s), "title", s == null ? "" : s.title, "user_id", u.id, "nick_name", u.nick,
                    "photo_path", u.photo, "order_no", o.no, "price", yuan(o.price), "sum_price", yuan(o.price + o.tips), "add_time", time(o.time)));
        }
        return out;
    }

    static Red red(int id) {
        Red x = reds.get(id);
        if (x == null || x.paid == 0) throw new Refuse("红包不存在");
        return x;
    }

    static Grab grab(Red x, User u) { return first(x.grabs, g -> g.user == u.id); }

    static long grabbed(Red x) { long c = 0; for (Grab g : x.grabs) c += g.price; return c; }

    static boolean expired(Red x) {
        long end = parseTime(x.issueTime);
        return now() > (end > 0 ? end : x.time + 86400000L);
    }

    static boolean live(Red x) { return x.paid == 1 && !expired(x) && !x.shares.isEmpty(); }

    static boolean expired(Coupon c) {
        long use = parseTime(c.end);
        return use > 0 && now() > use + 86400000L;
    }

    static boolean live(Coupon c) { return !expired(c) && all(helds, h -> h.coupon == c.id).size() < c.num; }

    static Held code(String code) { return first(helds, h -> h.code.equals(code)); }

    static void notice(int uid, int red, int type, long num) {
        Notice n = new Notice();
        n.user = uid;
        n.red = red;
        n.type = type;
        n.num = num;
        notices.add(n);
    }

    static List<Object> grabList(Red x) {
        List<Object> l = new ArrayList<>();
        for (Grab g : x.grabs) {
            User u = users.get(g.user);
            l.add(m("user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "get_time", time(g.time), "price", yuan(g.price)));
        }
        return l;
    }

    static Map<String, Object> redRow(Red x, long price, long t) {
        User u = users.get(x.user);
        Item i = items.get(x.fk);
        User to = x.jump == 3 ? users.get(x.fk) : null;
        boolean svc = x.jump == 1 && i != null, need = x.jump == 2 && i != null;
        return m("red_id", x.id, "jump", x.jump, "photo_path", u.photo, "nick_name", u.nick, "price", yuan(price),
                "service_image", svc ? firstImage(i) : "", "service_title", svc ? i.title : "",
                "need_image", need ? firstImage(i) : to != null ? to.photo : "", "need_title", need ? i.title : to != null ? to.nick : "",
                "sign", to != null ? to.sign : "", "date", fmt(t, "yyyy-MM-dd"), "add_time", time(t), "time", t);
    }

    static Map<String, Object> couponRow(Coupon c, String code, int status) {
        User u = users.get(c.user);
        return m("id", c.id, "type", c.type, "coupon_code", code, "z_num", c.zNum, "use_validate", c.validate, "format_start", c.start,
                "format_end", c.end, "status", status, "user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "i_num", c.num,
                "get_num", all(helds, h -> h.coupon == c.id).size());
    }

    static JsonObject slot(int fk) {
        for (JsonElement e : arr("ad_slots")) if (e.getAsJsonObject().get("foreign_key").getAsInt() == fk) return e.getAsJsonObject();
        return null;
    }

    static Ad ad(int id) {
        Ad a = ads.get(id);
        if (a == null) throw new Refuse("广告订单不存在");
        return a;
    }

    /** Paid ads of one slot whose publish time has come, for the city (an empty city matches all), newest first. */
    static List<Ad> liveAds(int slot, String city) {
        return newest(all(ads.values(), a -> a.status == 1 && a.slot == slot && parseTime(a.issueTime) <= now()
                && (city.isEmpty() || a.city.isEmpty() || a.city.equals(city))));
    }

    /** Each showing counts; an ad that reached the bought number of views has run out. */
    static void shown(Ad a) {
        if (++a.views >= a.buyNum) a.status = 2;
    }
}
