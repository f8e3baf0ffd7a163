// Replacement for the app's own backend, which can't be had: home map, feeds, needs, services, nearby posts, comments, zans and collects.
package backend;

import java.util.*;

import static backend.Db.*;
import static backend.Server.Refuse;
import static backend.Server.Req;
import static backend.Server.on;

class Content {
    static void init() {
        on("/api/index/index", r -> {
            r.locate();
            User me = r.me();
            double la = r.lat(), ln = r.lng();
            String isNeed = r.s("is_need"), kw = r.s("zhiye");
            List<User> us = all(users.values(), u -> u != me && located(u) && filter(u, r) && (kw.isEmpty() || matches(u, kw))
                    && (!isNeed.equals("2") || first(items.values(), i -> i.user == u.id && i.kind == 1 && i.status == 1) != null)
                    && (!isNeed.equals("1") || first(items.values(), i -> i.user == u.id && i.kind == 3) != null));
            us.sort(Comparator.comparingInt(u -> km(la, ln, u.lat, u.lng)));
            List<Object> user = new ArrayList<>(), red = new ArrayList<>(), coupon = new ArrayList<>();
            for (User u : us.subList(0, Math.min(50, us.size()))) {
                Map<String, Object> o = m("id", u.id, "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng), "is_care", isCare(me, u.id));
                o.putAll(uc(u, la, ln));
                user.add(o);
            }
            List<Red> rs = all(reds.values(), Money::live);
            rs.sort(Comparator.comparingInt(x -> km(la, ln, x.lat, x.lng)));
            for (Red x : rs.subList(0, Math.min(50, rs.size()))) {
                User u = users.get(x.user);
                red.add(m("id", x.id, "user_id", u.id, "lat", String.valueOf(x.lat), "lng", String.valueOf(x.lng), "photo_path", u.photo,
                        "nick_name", u.nick, "price", yuan(x.price)));
            }
            for (Coupon c : all(coupons.values(), Money::live)) {
                User u = users.get(c.user);
                coupon.add(m("id", c.id, "user_id", u.id, "lat", String.valueOf(c.lat), "lng", String.valueOf(c.lng), "photo_path", u.photo,
                        "nick_name", u.nick, "z_num", c.zNum, "type", c.type));
            }
            return m("user", user, "red", red, "coupon", coupon);
        });
        on("/api/index/kaiping1", r -> {
            User me = r.me();
            String city = r.s("city");
            List<Ad> l = Money.liveAds(1, city);
            if (!l.isEmpty()) {
                Ad a = l.get(0);
                Money.shown(a);
                return m("type", 2, "id", a.user, "title", a.title, "content", a.content, "image", split(a.image));
            }
            Red x = first(newest(all(reds.values(), Money::live)), o -> (city.isEmpty() || city.equals(o.city))
                    && (me == null || Money.grab(o, me) == null));
            if (x != null) {
                User u = users.get(x.user);
                return m("type", 1, "id", x.id, "title", u.nick, "content", x.ossUrl.isEmpty() ? u.photo : x.ossUrl, "image", new ArrayList<>());
            }
            return m("type", 0, "id", 0, "title", "", "content", "", "image", new ArrayList<>());
        });
        on("/api/index/nearby", r -> {
            r.locate();
            User me = r.me();
            int type = r.i("type"), p = r.page();
            double la = r.lat(), ln = r.lng();
            String kw = r.s("keywords");
            Set<Integer> skip = new HashSet<>();
            for (String s : split(r.s("ids"))) skip.add(toInt(s));
            List<Object> out = new ArrayList<>();
            if (type == 4) {
                if (p == 1) for (Ad a : Money.liveAds(3, r.s("city"))) {
                    Money.shown(a);
                    Map<String, Object> o = Accounts.userRow(users.get(a.user), me, la, ln);
                    o.putAll(m("is_top", 1, "is_ad", 1, "title", a.title, "image", split(a.image)));
                    out.add(o);
                }
                List<User> l = all(users.values(), u -> u != me && located(u) && filter(u, r) && !skip.contains(u.id)
                        && (kw.isEmpty() || u.nick.contains(kw)));
                l.sort(Comparator.comparingInt(u -> km(la, ln, u.lat, u.lng)));
                for (User u : page(l, p)) out.add(Accounts.userRow(u, me, la, ln));
                return out;
            }
            if (type == 2 && p == 1) {
                for (Ad a : Money.liveAds(4, r.s("city"))) {
                    Money.shown(a);
                    User u = users.get(a.user);
                    out.add(card(a.id, u, 1, a.title, split(a.image), "", la, ln));
                }
                for (Red x : newest(all(reds.values(), x -> Money.live(x) && !x.ossUrl.isEmpty())))
                    out.add(card(x.id, users.get(x.user), 2, "", new ArrayList<>(), x.ossUrl, la, ln));
            }
            List<Item> l = newest(all(items.values(), i -> i.kind == type && filter(users.get(i.user), r) && (kw.isEmpty() || i.title.contains(kw))));
            l.sort(Comparator.comparingInt(i -> km(la, ln, i.lat, i.lng)));
            for (Item i : page(l, p)) out.add(row(i, me, la, ln));
            return out;
        });
        on("/api/index/userIssue", r -> {
            User me = r.user(), u = user(r.i("user_id"));
            int type = r.i("type");
            if (type == 4)
                return m("intro", u.intro, "sale", u.sale, "tag", u.tag, "cia", u.cia, "show_data", u.showData, "tel", u.tel,
                        "weixin", u.weixin, "qq", u.qq, "address", u.address);
            List<Object> out = new ArrayList<>();
            if (type == 5) {
                for (Eva e : page(newest(all(evas, e -> e.to == u.id)), r.page())) {
                    User f = users.get(e.from);
                    out.add(m("id", e.id, "user_id", f.id, "photo_path", f.photo, "kaopu", e.kaopu, "nick_name", f.nick,
                            "add_time", time(e.time), "content", e.content, "tag", split(e.tags), "image", e.image));
                }
                return out;
            }
            for (Item i : page(newest(all(items.values(), i -> i.user == u.id && i.kind == type)), r.page())) out.add(row(i, me, r.lat(), r.lng()));
            return out;
        });
        on("/api/user/myIssue", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Item i : newest(all(items.values(), i -> i.user == me.id && i.kind == r.i("type")))) out.add(row(i, me, me.lat, me.lng));
            return out;
        });

        on("/api/need/issue", r -> {
            User me = r.user();
            if (!r.has("title")) throw new Refuse("请输入需求标题");
            Item n = issue(me, 1, r);
            n.type = r.i("type");
            n.tel = r.has("tel") ? r.s("tel") : me.tel;
            n.budget = r.s("budget");
            n.payPrice = r.s("pay_price");
            n.unit = r.has("unit") ? r.s("unit") : "元";
            n.hint = r.i("hint");
            n.endTime = r.s("end_time");
            n.city = r.has("city") ? r.s("city") : me.city;
            r.msg = "发布成功";
            return null;
        });
        on("/api/need_pub/needInfo", r -> {
            User me = r.me();
            Item n = item(r.i("id"), 1);
            n.views++;
            Map<String, Object> o = detail(n, me, r.lat(), r.lng());
            List<Object> ap = new ArrayList<>();
            for (int uid : n.applicants) ap.add(m("user_id", uid, "photo_path", users.get(uid).photo));
            o.putAll(m("hint", n.hint, "end_time", n.endTime, "city", toInt(n.city), "applyer", ap, "chosen", n.chosen));
            return o;
        });
        on("/api/need_pub/applyUser", r -> {
            List<Object> out = new ArrayList<>();
            for (int uid : item(r.i("id"), 1).applicants) {
                User u = users.get(uid);
                out.add(m("user_id", uid, "photo_path", u.photo, "nick_name", u.nick, "im_account", u.im));
            }
            return out;
        });
        on("/api/need/orderNeed", r -> {
            User me = r.user();
            Item n = item(r.i("id"), 1);
            if (n.user == me.id) throw new Refuse("不能接自己发布的需求");
            if (n.status != 1) throw new Refuse("该需求已结束");
            if (!n.applicants.contains(me.id)) n.applicants.add(me.id);
            r.msg = "接单成功";
            return null;
        });
        on("/api/need/offOrder", r -> {
            User me = r.user();
            Item n = item(r.i("id"), 1);
            if (!n.applicants.remove(Integer.valueOf(me.id))) throw new Refuse("您未接此单");
            r.msg = "已取消接单";
            return null;
        });
        on("/api/need/myJoin", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Item n : newest(all(items.values(), i -> i.kind == 1 && i.applicants.contains(me.id)))) out.add(row(n, me, r.lat(), r.lng()));
            return out;
        });
        on("/api/need/delNeed", r -> del(r, 1));
        on("/api/need/selectApply", r -> {
            User me = r.user();
            Item n = item(r.i("id"), 1);
            User to = user(r.i("apply_user"));
            if (n.user != me.id) throw new Refuse("只能处理自己发布的需求");
            if (n.status != 1) throw new Refuse("该需求已结束");
            if (!n.applicants.contains(to.id)) throw new Refuse("该用户未接单");
            long c = cents(n.payPrice);
            Runnable done = () -> {
                n.status = 2;
                n.chosen = to.id;
                if (c > 0) {
                    to.balance += c;
                    bill(to, 1, "需求酬金", c);
                }
                r.msg = "已选定接单人";
            };
            if (c == 0) {
                done.run();
                return null;
            }
            return Money.pay(r, me, c, "需求酬金", orderNo(), done);
        });

        on("/api/service/issue", r -> {
            User me = r.user();
            if (!r.has("title")) throw new Refuse("请输入服务标题");
            Item s = issue(me, 3, r);
            Pos p = first(positions, o -> o.user == me.id && o.isDefault == 1);
            if (p != null) {
                s.lat = p.lat;
                s.lng = p.lng;
                s.address = p.address;
                s.city = p.city;
            }
            s.type = r.i("type");
            s.tag = r.has("tag") ? split(r.s("tag")) : new ArrayList<>(me.tag);
            s.suffer = r.s("suffer");
            s.remark = r.s("remark");
            s.price = r.s("price");
            s.payPrice = r.s("pay_price");
            s.serviceType = r.i("service_type");
            s.serviceTime = r.s("service_time");
            s.payType = r.s("pay_type");
            s.hint = r.i("hint");
            s.tel = r.has("tel") ? r.s("tel") : me.tel;
            r.msg = "发布成功";
            return null;
        });
        on("/api/service_pub/serviceInfo", r -> {
            Item s = item(r.i("id"), 3);
            s.views++;
            Map<String, Object> o = detail(s, r.me(), r.lat(), r.lng());
            o.putAll(m("suffer", s.suffer, "remark", s.remark, "service_type", s.serviceType, "service_time", s.serviceTime,
                    "pay_type", s.payType, "hint", s.hint));
            return o;
        });
        on("/api/service/delService", r -> del(r, 3));

        on("/api/nearby/issue", r -> {
            User me = r.user();
            if (!r.has("title") && !r.has("image") && !r.has("video")) throw new Refuse("请输入内容");
            Item p = issue(me, 2, r);
            p.video = r.s("video");
            r.msg = "发布成功";
            return null;
        });
        on("/api/nearby/delNearby", r -> del(r, 2));
        on("/api/nearby_pub/zanUsers", r -> {
            int id = r.i("id");
            List<Object> out = new ArrayList<>();
            for (Mark k : page(newest(all(zans, k -> k.type == 2 && k.fk == id)), r.page())) {
                User u = users.get(k.user);
                out.add(m("user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "add_time", time(k.time)));
            }
            return out;
        });

        Server.Api list = r -> {
            User me = r.me();
            int parent = r.i("comment_id");
            List<Comment> l = newest(all(comments.values(), c -> c.type == r.i("type") && c.fk == r.i("foreign_key") && c.parent == parent));
            List<Object> out = new ArrayList<>();
            for (Comment c : r.has("p") ? page(l, r.page()) : l) out.add(commentRow(c, me));
            return out;
        };
        on("/api/comment_pub/commentList", list);
        on("/api/comment/commentList", r -> { r.user(); return list.run(r); });
        on("/api/comment/addComment", r -> {
            User me = r.user();
            int type = r.i("type"), fk = r.i("foreign_key");
            if (type >= 1 && type <= 3) item(fk, type);
            if (!r.has("content")) throw new Refuse("请输入评论内容");
            if (r.i("comment_id") > 0 && !comments.containsKey(r.i("comment_id"))) throw new Refuse("评论不存在");
            Comment c = new Comment();
            c.id = nextId();
            c.user = me.id;
            c.type = type;
            c.fk = fk;
            c.parent = r.i("comment_id");
            c.content = r.s("content");
            comments.put(c.id, c);
            r.msg = "评论成功";
            return null;
        });
        on("/api/comment/delComment", r -> {
            User me = r.user();
            Comment c = comment(r.i("id"));
            if (c.user != me.id) throw new Refuse("只能删除自己的评论");
            comments.values().removeIf(o -> o == c || o.parent == c.id);
            r.msg = "删除成功";
            return null;
        });
        on("/api/comment/addZan", r -> {
            comment(r.i("id")).zans.add(r.user().id);
            r.msg = "点赞成功";
            return null;
        });
        on("/api/comment/offZan", r -> {
            comment(r.i("id")).zans.remove(r.user().id);
            r.msg = "已取消点赞";
            return null;
        });
        on("/api/comment/issueZan", r -> {
            User me = r.user();
            item(r.i("foreign_key"), r.i("type"));
            if (!marked(zans, me, r.i("type"), r.i("foreign_key"))) zans.add(new Mark(me.id, r.i("type"), r.i("foreign_key")));
            r.msg = "送财运成功";
            return null;
        });
        on("/api/comment/issueOffZan", r -> {
            User me = r.user();
            zans.removeIf(k -> k.user == me.id && k.type == r.i("type") && k.fk == r.i("foreign_key"));
            r.msg = "已取消";
            return null;
        });
        on("/api/comment/myComment", r -> {
            User me = r.user();
            return myComments(r, c -> c.user != me.id && owner(c.type, c.fk) == me.id);
        });
        on("/api/comment/commentMy", r -> {
            User me = r.user();
            return myComments(r, c -> c.user == me.id);
        });
        on("/api/comment/commentMe", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Comment c : page(newest(all(comments.values(), c -> c.user != me.id && target(c) != null && (owner(c.type, c.fk) == me.id
                    || c.parent > 0 && comments.containsKey(c.parent) && comments.get(c.parent).user == me.id))), r.page())) {
                Item i = target(c);
                User u = users.get(c.user);
                out.add(m("id", c.id, "type", c.type, "foreign_key", c.fk, "issue_image", firstImage(i), "issue_content", i.title,
                        "user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "add_time", time(c.time), "content", c.content));
            }
            return out;
        });
        on("/api/comment/zanMe", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Mark k : page(newest(all(zans, k -> k.user != me.id && owner(k.type, k.fk) == me.id)), r.page())) {
                Item i = items.get(k.fk);
                User u = users.get(k.user);
                out.add(m("type", k.type, "foreign_key", k.fk, "issue_image", firstImage(i), "issue_content", i.title, "user_id", u.id,
                        "photo_path", u.photo, "nick_name", u.nick, "add_time", time(k.time)));
            }
            return out;
        });
        on("/api/comment/myZan", r -> marks(zans, r));
        on("/api/user/addCollect", r -> {
            User me = r.user();
            item(r.i("id"), r.i("type"));
            if (!marked(collects, me, r.i("type"), r.i("id"))) collects.add(new Mark(me.id, r.i("type"), r.i("id")));
            r.msg = "收藏成功";
            return null;
        });
        on("/api/user/offCollect", r -> {
            User me = r.user();
            collects.removeIf(k -> k.user == me.id && k.type == r.i("type") && k.fk == r.i("id"));
            r.msg = "已取消收藏";
            return null;
        });
        on("/api/user/collectList", r -> marks(collects, r));
    }

    static boolean located(User u) { return u.lat != 0 || u.lng != 0; }

    static boolean matches(User u, String kw) {
        return u.nick.contains(kw) || zhiyeName(u.zhiye).contains(kw) || first(u.tag, t -> t.contains(kw)) != null
                || first(items.values(), i -> i.user == u.id && i.kind == 3 && i.title.contains(kw)) != null;
    }

    static Item issue(User me, int kind, Req r) {
        Item i = new Item();
        i.id = nextId();
        i.user = me.id;
        i.kind = kind;
        i.title = r.s("title");
        i.image = split(r.s("image"));
        boolean at = r.has("lat") && r.has("lng");
        i.lat = at ? r.d("lat") : me.lat;
        i.lng = at ? r.d("lng") : me.lng;
        i.address = r.has("address") ? r.s("address") : me.address;
        i.city = me.city;
        items.put(i.id, i);
        return i;
    }

    static Object del(Req r, int kind) {
        User me = r.user();
        Item i = item(r.i("id"), kind);
        if (i.user != me.id) throw new Refuse("只能删除自己发布的内容");
        items.remove(i.id);
        r.msg = "删除成功";
        return null;
    }

    static Comment comment(int id) {
        Comment c = comments.get(id);
        if (c == null) throw new Refuse("评论不存在");
        return c;
    }

    static Item target(Comment c) { Item i = items.get(c.fk); return i != null && i.kind == c.type ? i : null; }

    static int owner(int type, int fk) { Item i = items.get(fk); return i != null && i.kind == type ? i.user : 0; }

    /** A list row of a need (NearBy1Data), post (NearBy2Data) or service (NearBy3Data). */
    static Map<String, Object> row(Item i, User me, double la, double ln) {
        User u = users.get(i.user);
        Map<String, Object> o = uc(u, la, ln);
        o.putAll(m("id", i.id, "user_id", u.id, "type", i.type, "title", i.title, "image", i.image, "address", i.address,
                "lat", String.valueOf(i.lat), "lng", String.valueOf(i.lng), "juli", km(la, ln, i.lat, i.lng), "format_time", ago(i.time),
                "add_time", time(i.time), "is_collect", marked(collects, me, i.kind, i.id) ? 1 : 0,
                "is_zan", marked(zans, me, i.kind, i.id) ? 1 : 0, "zan_num", all(zans, k -> k.type == i.kind && k.fk == i.id).size(),
                "comment_num", all(comments.values(), c -> c.type == i.kind && c.fk == i.id).size(), "view_num", i.views));
        if (i.kind == 1)
            o.putAll(m("status", i.status, "budget", i.budget, "unit", i.unit, "pay_price", i.payPrice, "end_time", i.endTime,
                    "apply_num", i.applicants.size(), "is_order", me != null && i.applicants.contains(me.id) ? 1 : 0));
        if (i.kind == 3) o.putAll(m("price", i.price, "pay_price", i.payPrice, "tel", i.tel, "tag", i.tag));
        if (i.kind == 2) {
            List<Object> zu = new ArrayList<>();
            for (Mark k : all(zans, k -> k.type == 2 && k.fk == i.id)) zu.add(m("user_id", k.user, "photo_path", users.get(k.user).photo));
            o.putAll(m("is_ad", 0, "isme", me != null && me.id == u.id ? 1 : 0, "video", i.video, "oss_url", "", "zan_users", zu));
        }
        return o;
    }

    static Map<String, Object> detail(Item i, User me, double la, double ln) {
        Map<String, Object> o = row(i, me, la, ln);
        o.putAll(m("tel", i.tel, "is_care", isCare(me, i.user)));
        return o;
    }

    /** An ad (is_ad 1) or red-packet card (is_ad 2) among the nearby posts. */
    static Map<String, Object> card(int id, User u, int isAd, String title, List<String> image, String ossUrl, double la, double ln) {
        Map<String, Object> o = uc(u, la, ln);
        o.putAll(m("id", id, "is_ad", isAd, "isme", 0, "format_time", "", "title", title, "address", u.address, "image", image,
                "video", "", "oss_url", ossUrl, "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng), "is_collect", 0, "is_zan", 0,
                "zan_users", new ArrayList<>()));
        return o;
    }

    static Map<String, Object> commentRow(Comment c, User me) {
        User u = users.get(c.user);
        return m("id", c.id, "user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "format_time", ago(c.time),
                "add_time", time(c.time), "content", c.content, "comment_id", c.parent, "is_zan", me != null && c.zans.contains(me.id) ? 1 : 0,
                "zan_num", c.zans.size(), "reply_num", all(comments.values(), o -> o.parent == c.id).size());
    }

    static List<Object> myComments(Req r, java.util.function.Predicate<Comment> f) {
        List<Object> out = new ArrayList<>();
        for (Comment c : page(newest(all(comments.values(), c -> f.test(c) && target(c) != null)), r.page())) {
            User u = users.get(c.user);
            out.add(m("id", c.fk, "type", c.type, "comment_id", c.id, "title", target(c).title, "user_id", u.id, "photo_path", u.photo,
                    "nick_name", u.nick, "add_time", time(c.time), "content", c.content, "kaopu", kaopu(u)));
        }
        return out;
    }

    /** Collected or zanned items of one type (CollectListData). */
    static List<Object> marks(List<Mark> l, Req r) {
        User me = r.user();
        List<Object> out = new ArrayList<>();
        for (Mark k : page(newest(all(l, k -> k.user == me.id && k.type == r.i("type") && owner(k.type, k.fk) > 0)), r.page())) {
            Item i = items.get(k.fk);
            User u = users.get(i.user);
            out.add(m("id", i.id, "type", k.type, "user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "add_time", time(k.time),
                    "kaopu", kaopu(u), "service_count", serviceCount(u), "title", i.title, "image", i.image));
        }
        return out;
    }
}
