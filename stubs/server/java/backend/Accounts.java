// Replacement for the app's own backend, which can't be had: accounts, profiles, follows, visits, positions, wallet and the fixed lists.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.Db.*;
import static backend.Server.Refuse;
import static backend.Server.Req;
import static backend.Server.on;

/**
 * Keeps no state of its own: every handler reads and writes the shared collections imported from
 * Db, and the static helpers at the bottom build the maps the handlers return.
 */
class Accounts {
    /**
     * Used with String.matches, which must match the whole string, so only 11 characters pass: a 1
     * and ten digits, as in 13800138000; a leading +86 or any spaces fail.
     */
    static final String PHONE = "1\\d{10}";

    /**
     * Registers one handler per path through on; a handler returns the payload, may set r.msg, and
     * rejects input by throwing Refuse with a message. Most handlers run their checks before any
     * write, so a refusal there changes nothing.
     */
    static void init() {
        on("/api/index/aliSend", r -> {
            // Type 1 demands an unregistered number and type 2 a registered one; any other type
            // passes both checks and still gets a code.
            String a = r.s("account"), t = r.s("type");
            if (!a.matches(PHONE)) throw new Refuse("请输入正确的手机号");
            if (t.equals("1") && byAccount(a) != null) throw new Refuse("该手机号已注册");
            if (t.equals("2") && byAccount(a) == null) throw new Refuse("该手机号未注册");
            Sms s = new Sms();
            // Zero-padded to six digits, so a draw of 4271 becomes 004271.
            s.code = String.format("%06d", RND.nextInt(1000000));
            // Keyed by number and type, so a new send replaces the earlier code of the same type
            // while codes of other types stay.
            sms.put(a + "/" + t, s);
            Server.sms(a, t, s.code);
            r.msg = "验证码已发送";
            return null;
        });
        on("/api/index/androidRegister", r -> {
            // Checks run cheapest first and checkCode last, because checkCode consumes the code on
            // success; a request refused earlier leaves the code usable.
            String a = r.s("account"), pwd = r.s("password");
            if (!a.matches(PHONE)) throw new Refuse("请输入正确的手机号");
            if (byAccount(a) != null) throw new Refuse("该手机号已注册");
            if (pwd.isEmpty()) throw new Refuse("请输入密码");
            checkCode(a, "1", r.s("code"));
            User u = new User();
            u.id = nextId();
            u.account = u.im = u.tel = a;
            setPassword(u, pwd);
            // PHONE guarantees 11 characters, so substring(7) is the last four digits: 13800138000
            // gives a default nick ending in 8000.
            u.nick = r.has("nick_name") ? r.s("nick_name") : "用户" + a.substring(7);
            u.sex = r.i("sex");
            u.birthday = r.s("birthday");
            u.zhiye = r.i("zhiye");
            u.qrcode = Qr.store("qrcode/" + u.id + ".png", u.im);
            users.put(u.id, u);
            r.msg = "注册成功";
            return null;
        });
        on("/api/index/login", r -> {
            User u = byAccount(r.s("account"));
            // An unknown account and a wrong password give the same refusal; the given password is
            // hashed with the user's stored salt before the comparison.
            if (u == null || !u.hash.equals(hash(r.s("password"), u.salt))) throw new Refuse("账号或密码错误");
            // A token is made only when none exists, so later logins return the same token instead
            // of replacing it.
            if (u.token == null) u.token = random(32);
            r.msg = "登录成功";
            return userObj(u);
        });
        on("/api/index/thirdLogin", r -> { throw new Refuse("暂不支持第三方登录，请使用手机号登录"); });
        on("/api/index/forget", r -> {
            User u = byAccount(r.s("account"));
            if (u == null) throw new Refuse("该手机号未注册");
            // The new password is checked before checkCode consumes the type 2 code.
            if (r.s("password").isEmpty()) throw new Refuse("请输入新密码");
            checkCode(u.account, "2", r.s("code"));
            setPassword(u, r.s("password"));
            r.msg = "密码已重置";
            return null;
        });
        on("/api/user/getUserInfo", r -> userObj(r.user()));
        on("/api/user/changInfo", r -> {
            User u = r.user();
            // Only keys present in the raw parameter map are touched, so a key sent with an empty
            // value overwrites the field with it; nick_name and password are the only ones that
            // refuse an empty value.
            Map<String, String> p = r.p;
            if (p.containsKey("nick_name")) {
                if (r.s("nick_name").isEmpty()) throw new Refuse("昵称不能为空");
                u.nick = r.s("nick_name");
            }
            if (p.containsKey("sign")) u.sign = r.s("sign");
            if (p.containsKey("tel")) u.tel = r.s("tel");
            if (p.containsKey("weixin")) u.weixin = r.s("weixin");
            if (p.containsKey("qq")) u.qq = r.s("qq");
            if (p.containsKey("address")) u.address = r.s("address");
            if (p.containsKey("intro")) u.intro = r.s("intro");
            if (p.containsKey("sale")) u.sale = r.s("sale");
            if (p.containsKey("cia")) u.cia = split(r.s("cia"));
            if (p.containsKey("birthday")) u.birthday = r.s("birthday");
            if (p.containsKey("sex")) u.sex = r.i("sex");
            if (p.containsKey("tag")) u.tag = split(r.s("tag"));
            if (p.containsKey("show_data")) u.showData = r.i("show_data");
            if (p.containsKey("photo_path")) u.photo = r.s("photo_path");
            if (p.containsKey("zhiye")) u.zhiye = r.i("zhiye");
            if (p.containsKey("password")) {
                if (r.s("password").isEmpty()) throw new Refuse("请输入新密码");
                setPassword(u, r.s("password"));
            }
            r.msg = "修改成功";
            return userObj(u);
        });
        on("/api/user/changeBg", r -> {
            User u = r.user();
            // Only a missing bg key is refused; an empty value is stored.
            if (!r.has("bg")) throw new Refuse("背景上传失败");
            u.bg = r.s("bg");
            r.msg = "修改成功";
            return null;
        });
        on("/api/user/changeMobile", r -> {
            User u = r.user();
            String a = r.s("account");
            if (!a.matches(PHONE)) throw new Refuse("请输入正确的手机号");
            if (byAccount(a) != null) throw new Refuse("该手机号已注册");
            // The code's type is not sent, so this looks for any stored code of the new number
            // equal to the given one and takes the type from the key after the slash: key
            // 13800138000/1 gives type 1. With no match the type is empty, and checkCode refuses
            // unless a code was sent with an empty type.
            String key = first(sms.keySet(), k -> k.startsWith(a + "/") && sms.get(k).code.equals(r.s("code")));
            checkCode(a, key == null ? "" : key.substring(a.length() + 1), r.s("code"));
            u.account = u.tel = a;
            r.msg = "手机号已修改";
            return null;
        });
        on("/api/user/userEva", r -> {
            User me = r.user(), to = user(r.i("user_id"));
            // Rating oneself is refused; a score below 1 is refused and one above 5 is cut to 5,
            // so 7 is stored as 5.
            if (to == me) throw new Refuse("不能评价自己");
            if (r.i("kaopu") < 1) throw new Refuse("请选择评分");
            Eva e = new Eva();
            e.id = nextId();
            e.from = me.id;
            e.to = to.id;
            e.kaopu = Math.min(5, r.i("kaopu"));
            e.content = r.s("content");
            evas.add(e);
            r.msg = "评价成功";
            return null;
        });
        on("/api/user/pingjia", r -> {
            User me = r.user();
            // Type 1 lists ratings the caller gave, showing the rated user; any other type lists
            // ratings received, showing the rater.
            boolean mine = r.s("type").equals("1");
            List<Object> out = new ArrayList<>();
            for (Eva e : page(newest(all(evas, e -> (mine ? e.from : e.to) == me.id)), r.page())) {
                User o = users.get(mine ? e.to : e.from);
                out.add(m("id", e.id, "user_id", o.id, "photo_path", o.photo, "nick_name", o.nick, "kaopu", e.kaopu,
                        "add_time", time(e.time), "content", e.content));
            }
            return out;
        });
        on("/api/user/bill", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            // The sign comes from num, and yuan gets the absolute value: -1500 shows as a minus
            // before yuan(1500), and zero counts as positive.
            for (Bill b : page(newest(all(bills, b -> b.user == me.id)), r.page()))
                out.add(m("type", b.type, "content", b.content, "num", (b.num >= 0 ? "+" : "-") + yuan(Math.abs(b.num)), "add_time", time(b.time)));
            return out;
        });
        on("/api/user/withdraw", r -> {
            User me = r.user();
            long c = cents(r.s("price"));
            if (r.s("bank").isEmpty()) throw new Refuse("请输入开户银行");
            if (r.s("name").isEmpty()) throw new Refuse("请输入持卡人姓名");
            if (r.s("card_no").isEmpty()) throw new Refuse("请输入银行卡号");
            // The amount is checked after the three text fields; it must be above zero and at most
            // the balance, so withdrawing the whole balance is allowed.
            if (c <= 0) throw new Refuse("请输入正确的提现金额");
            if (c > me.balance) throw new Refuse("余额不足");
            // The balance drops as soon as the request is accepted, before any record is kept.
            me.balance -= c;
            Cash w = new Cash();
            w.user = me.id;
            w.bank = r.s("bank");
            w.name = r.s("name");
            w.card = r.s("card_no");
            w.price = c;
            cashes.add(w);
            // The bill stores the negative amount, so the bill list shows this withdrawal with a
            // minus sign.
            bill(me, 2, "提现", -c);
            r.msg = "提现申请已提交";
            return null;
        });
        on("/api/user/withdrawList", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Cash w : page(newest(all(cashes, w -> w.user == me.id)), r.page()))
                out.add(m("bank", w.bank, "name", w.name, "card_no", w.card, "price", yuan(w.price), "add_time", time(w.time)));
            return out;
        });

        on("/api/care/addCare", r -> {
            User me = r.user(), u = user(r.i("user_id"));
            if (u == me) throw new Refuse("不能关注自己");
            // A repeated follow adds no second mark but still answers success.
            if (!marked(cares, me, 0, u.id)) cares.add(new Mark(me.id, 0, u.id));
            r.msg = "关注成功";
            return null;
        });
        on("/api/care/offCare", r -> {
            User me = r.user();
            // Removes every matching mark and answers success even when none existed.
            cares.removeIf(k -> k.user == me.id && k.fk == r.i("user_id"));
            r.msg = "已取消关注";
            return null;
        });
        on("/api/care/myCare", r -> {
            User me = r.user();
            String kw = r.s("keywords");
            List<User> l = new ArrayList<>();
            // An empty keyword matches every nick, since contains("") is true; this list keeps the
            // order of cares and is not paged, unlike myFans.
            for (Mark k : cares) if (k.user == me.id && users.get(k.fk).nick.contains(kw)) l.add(users.get(k.fk));
            return careList(l, r);
        });
        on("/api/care/myFans", r -> {
            User me = r.user();
            List<User> l = new ArrayList<>();
            for (Mark k : newest(all(cares, k -> k.fk == me.id))) l.add(users.get(k.user));
            return careList(page(l, r.page()), r);
        });
        on("/api/index/userCare", r -> {
            // The result of r.user() is unused; the lists belong to the user given by id and take
            // no keyword or page.
            r.user();
            int id = r.i("id");
            List<User> l = new ArrayList<>();
            for (Mark k : cares) if (k.user == id) l.add(users.get(k.fk));
            return careList(l, r);
        });
        on("/api/index/userFans", r -> {
            r.user();
            int id = r.i("id");
            List<User> l = new ArrayList<>();
            for (Mark k : cares) if (k.fk == id) l.add(users.get(k.user));
            return careList(l, r);
        });

        on("/api/visiter/history", r -> {
            User me = r.user();
            // Type 2 lists visits the caller made, showing the visited user; any other type lists
            // visitors to the caller. Each row carries its day as yyyy-MM-dd, the field the rows
            // are grouped on.
            boolean toMe = !r.s("type").equals("2");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Visit v : page(newest(all(visits, v -> (toMe ? v.to : v.from) == me.id)), r.page())) {
                User o = users.get(toMe ? v.from : v.to);
                rows.add(m("id", v.id, "user_id", o.id, "photo_path", o.photo, "grade", member(o) ? 1 : 0, "sex", o.sex,
                        "nick_name", o.nick, "zhiye", zhiyeName(o.zhiye), "kaopu", kaopu(o), "sign", o.sign,
                        "add_time", time(v.time), "date", fmt(v.time, "yyyy-MM-dd")));
            }
            return group(rows, "date", "date", "list", false);
        });
        on("/api/visiter/delHistory", r -> {
            User me = r.user();
            // Either side of a visit may delete it; removeIf returning false means no such record
            // exists for this caller.
            if (!visits.removeIf(v -> v.id == r.i("id") && (v.from == me.id || v.to == me.id))) throw new Refuse("记录不存在");
            r.msg = "删除成功";
            return null;
        });

        on("/api/user_position/positions", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Pos p : all(positions, p -> p.user == me.id))
                out.add(m("id", p.id, "lat", String.valueOf(p.lat), "lng", String.valueOf(p.lng), "city", p.city, "address", p.address,
                        "is_default", p.isDefault));
            return out;
        });
        on("/api/user_position/editPosition", r -> {
            User me = r.user();
            if (!r.has("address")) throw new Refuse("请选择地址");
            // An existing id must be one of the caller's positions; without an id a fresh Pos
            // comes in with id 0 and is set up below.
            Pos p = r.has("id") ? position(me, r.i("id")) : new Pos();
            if (p.id == 0) {
                p.id = nextId();
                p.user = me.id;
                // Decided before the add, so a user's first position becomes the default and later
                // ones do not.
                p.isDefault = first(positions, o -> o.user == me.id) == null ? 1 : 0;
                positions.add(p);
            }
            p.lat = r.d("lat");
            p.lng = r.d("lng");
            p.city = r.s("city");
            p.address = r.s("address");
            r.msg = "保存成功";
            return null;
        });
        on("/api/user_position/setDefault", r -> {
            User me = r.user();
            Pos p = position(me, r.i("id"));
            // Exactly one of the caller's positions ends with 1, the chosen one; all the caller's
            // others get 0.
            for (Pos o : positions) if (o.user == me.id) o.isDefault = o == p ? 1 : 0;
            r.msg = "设置成功";
            return null;
        });
        on("/api/user_position/delPosition", r -> {
            User me = r.user();
            Pos p = position(me, r.i("id"));
            positions.remove(p);
            Pos next = first(positions, o -> o.user == me.id);
            // When the default is deleted, the caller's first remaining position in list order
            // takes over; with none left, nothing is marked.
            if (p.isDefault == 1 && next != null) next.isDefault = 1;
            r.msg = "删除成功";
            return null;
        });

        on("/api/index/userHome", r -> {
            User me = r.user(), u = user(r.i("user_id"));
            if (me != u) {
                // Earlier visits from the caller to this user that today() accepts are dropped
                // before the new one is added, so repeated views collapse into one record; viewing
                // one's own page records nothing.
                visits.removeIf(v -> v.from == me.id && v.to == u.id && today(v.time));
                Visit v = new Visit();
                v.id = nextId();
                v.from = me.id;
                v.to = u.id;
                visits.add(v);
            }
            return home(u, me);
        });
        on("/api/index/userInfoByim", r -> {
            // Looks the user up by the im field equal to the account parameter, not by id.
            User me = r.user(), u = first(users.values(), o -> o.im.equals(r.s("account")));
            if (u == null) throw new Refuse("用户不存在");
            return home(u, me);
        });
        on("/api/index/searchFriend", r -> {
            String kw = r.s("keywords");
            // An empty keyword answers an empty list at once; otherwise nicks match by substring
            // and accounts only exactly.
            if (kw.isEmpty()) return new ArrayList<>();
            List<Object> out = new ArrayList<>();
            for (User u : page(all(users.values(), u -> u.nick.contains(kw) || u.account.equals(kw)), r.page()))
                out.add(userRow(u, r.me(), r.lat(), r.lng()));
            return out;
        });

        on("/api/index/city", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : arr("cities")) {
                JsonObject c = e.getAsJsonObject();
                // Only cities whose name contains the keyword are kept; an empty keyword keeps all
                // of them.
                if (c.get("name").getAsString().contains(r.s("keywords")))
                    rows.add(m("initial", c.get("initial").getAsString(), "name", c.get("name").getAsString(), "adcode", c.get("adcode").getAsString()));
            }
            return group(rows, "initial", "initial", "city", true);
        });
        on("/api/index/hangye", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : arr("hangye")) {
                JsonObject h = e.getAsJsonObject();
                String name = h.get("name").getAsString();
                if (name.contains(r.s("keywords"))) rows.add(m("initial", initial(name), "id", h.get("id").getAsInt(), "name", name));
            }
            return group(rows, "initial", "initial", "hangye", true);
        });
        on("/api/index/zhiye", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : arr("hangye")) {
                JsonObject h = e.getAsJsonObject();
                // Only the hangye entry with the given id contributes its zhiye entries; an
                // unknown id gives no rows.
                if (h.get("id").getAsInt() != r.i("id")) continue;
                for (JsonElement z : h.getAsJsonArray("zhiye")) {
                    String name = z.getAsJsonObject().get("name").getAsString();
                    rows.add(m("initial", initial(name), "id", z.getAsJsonObject().get("id").getAsInt(), "name", name));
                }
            }
            return group(rows, "initial", "initial", "hangye", true);
        });
        on("/api/index/hy", r -> arr("hy"));
        on("/api/index/tags", r -> {
            JsonElement t = data.getAsJsonObject("tags").get(r.s("type"));
            // An unknown type answers an empty list rather than a refusal, while config below
            // refuses an unknown key.
            return t == null ? new ArrayList<>() : t;
        });
        on("/api/index/gradePrice", r -> arr("grade"));
        on("/api/index/quanyi", r -> m("quanyi", data.get("quanyi").getAsString()));
        on("/api/index/config", r -> {
            JsonElement c = data.getAsJsonObject("config").get(r.s("key"));
            if (c == null) throw new Refuse("内容不存在");
            return m("key", r.s("key"), "content", c.getAsString());
        });
        on("/api/index/about", r -> m("key", "about", "content", data.get("about").getAsString()));
    }

    /**
     * Codes are single-use: only a matching, fresh code is removed. A mismatched or expired code
     * is refused and left in place until the next send replaces it. The limit 10 * 60000 is
     * 600000, ten minutes when now() counts milliseconds, so a code checked nine minutes after
     * sending passes and one checked at eleven fails.
     */
    static void checkCode(String account, String type, String code) {
        Sms s = sms.get(account + "/" + type);
        if (s == null || !s.code.equals(code)) throw new Refuse("验证码错误");
        if (now() - s.time > 10 * 60000L) throw new Refuse("验证码已过期");
        sms.remove(account + "/" + type);
    }

    /**
     * Matches on both id and owner, so another user's position id is refused like a missing one.
     */
    static Pos position(User me, int id) {
        Pos p = first(positions, o -> o.id == id && o.user == me.id);
        if (p == null) throw new Refuse("地址不存在");
        return p;
    }

    /** The full user object: what login, getUserInfo and changInfo answer (the app keeps it as its session). */
    static Map<String, Object> userObj(User u) {
        // care_num counts marks where u follows and fans_num marks where u is followed;
        // today_visit counts visits to u that today() accepts, and visit_count counts all visits
        // to u.
        Map<String, Object> o = m("id", u.id, "token", u.token, "account", u.account, "im_account", u.im, "balance", yuan(u.balance),
                "photo_path", u.photo, "nick_name", u.nick, "sex", u.sex, "birthday", u.birthday, "sign", u.sign, "qrcode", u.qrcode,
                "tel", u.tel, "weixin", u.weixin, "qq", u.qq, "address", u.address, "intro", u.intro, "sale", u.sale, "cia", u.cia,
                "show_data", u.showData, "zhiye", zhiyeName(u.zhiye), "zhiye_id", u.zhiye, "tag", u.tag, "bg", u.bg,
                "grade", member(u) ? 1 : 0, "grade_end_time", fmt(u.gradeEnd, "yyyy-MM-dd"), "number", u.number,
                "kaopu", kaopu(u), "service_count", serviceCount(u),
                "care_num", all(cares, k -> k.user == u.id).size(), "fans_num", all(cares, k -> k.fk == u.id).size(),
                "today_visit", all(visits, v -> v.to == u.id && today(v.time)).size(), "visit_count", all(visits, v -> v.to == u.id).size(),
                "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng), "city", u.city);
        return o;
    }

    static Map<String, Object> home(User u, User me) {
        // A reduced view of u without token, balance or account, used for other users' pages; only
        // is_care depends on the viewer me.
        return m("id", u.id, "bg", u.bg, "nick_name", u.nick, "photo_path", u.photo, "kaopu", kaopu(u), "service_count", serviceCount(u),
                "care_num", all(cares, k -> k.user == u.id).size(), "fans_num", all(cares, k -> k.fk == u.id).size(), "sex", u.sex,
                "sign", u.sign, "im_account", u.im, "visit_count", all(visits, v -> v.to == u.id).size(), "tag", u.tag,
                "is_care", isCare(me, u.id), "tel", u.tel, "zhiye", zhiyeName(u.zhiye), "grade", member(u) ? 1 : 0);
    }

    /** A user row of the nearby/search lists (NearBy4Data). */
    static Map<String, Object> userRow(User u, User me, double lat, double lng) {
        // putAll runs after the first map is built, so any key it shares with these entries takes
        // the value set here; is_top and is_ad are always 0.
        Map<String, Object> o = uc(u, lat, lng);
        o.putAll(m("id", u.id, "is_top", 0, "is_ad", 0, "title", u.sign, "image", u.cia, "address", u.address, "tel", u.tel,
                "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng), "is_care", isCare(me, u.id)));
        return o;
    }

    static List<Object> careList(List<User> l, Req r) {
        // Adds each user's initial from the nick so the rows can be grouped under it; filtering
        // and paging are left to the callers, and only myFans pages before calling.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : l) {
            Map<String, Object> o = uc(u, r.lat(), r.lng());
            o.put("initial", initial(u.nick));
            rows.add(o);
        }
        return group(rows, "initial", "initial", "list", true);
    }
}
