// Replacement for the app's own backend, which can't be had: the data it keeps (in memory) and the fixed lists of data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Db {
    static final SecureRandom RND = new SecureRandom();
    static JsonObject data;
    static int seq = 1000;

    static class User {
        int id, sex, zhiye, showData = 1, number;
        String account, salt, hash, token, im, nick = "", photo = "", sign = "", tel = "", weixin = "", qq = "", address = "",
                intro = "", sale = "", qrcode = "", bg = "", birthday = "", city = "";
        List<String> tag = new ArrayList<>(), cia = new ArrayList<>();
        long balance, gradeEnd, time = now();
        double lat, lng;
    }

    /** kind: 1 need, 2 nearby post, 3 service (the item type of comments, zans and collects). */
    static class Item {
        int id, user, kind, type, hint, status = 1, serviceType, views, chosen;
        String title = "", tel = "", price = "", payPrice = "", budget = "", unit = "", address = "", endTime = "", city = "",
                suffer = "", remark = "", serviceTime = "", payType = "", video = "";
        List<String> image = new ArrayList<>(), tag = new ArrayList<>();
        List<Integer> applicants = new ArrayList<>();
        double lat, lng;
        long time = now();
    }

    static class Comment { int id, user, type, fk, parent; String content; long time = now(); Set<Integer> zans = new LinkedHashSet<>(); }
    static class Mark { int user, type, fk; long time = now(); Mark(int u, int t, int f) { user = u; type = t; fk = f; } }
    static class Visit { int id, from, to; long time = now(); }
    static class Eva { int id, from, to, kaopu, order; String content = "", tags = ""; List<String> image = new ArrayList<>(); long time = now(); }
    static class Order { int id, service, buyer, seller, status; String no; long price, tips, time = now(), payTime, finishTime; }
    static class Red {
        int id, user, num, jump, fk, sex, minAge, maxAge, zhiye, type, paid, views;
        long price, time = now();
        String issueTime = "", ossUrl = "", no, city = "";
        double lat, lng;
        boolean refunded;
        List<Long> shares = new ArrayList<>();
        List<Grab> grabs = new ArrayList<>();
    }
    static class Grab { int user; long price, time = now(); }
    static class Notice { int user, red, type; long num, time = now(); }
    static class Coupon {
        int id, user, type, num, jump, fk, sex, minAge, maxAge, zhiye;
        String zNum, validate, start, end, issueTime;
        double lat, lng;
        long time = now();
    }
    static class Held { int id, coupon, user, status = 1; String code; long time = now(); }
    static class Ad { int id, user, slot, buyNum, hangye, status, views; String title, content, image, city, issueTime, no; long price, time = now(); }
    static class Bill { int user, type; String content; long num, time = now(); }
    static class Cash { int user; String bank, name, card; long price, time = now(); }
    static class Pos { int id, user, isDefault; double lat, lng; String city, address; }
    static class Sms { String code; long time = now(); }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<Integer, Item> items = new LinkedHashMap<>();
    static final Map<Integer, Comment> comments = new LinkedHashMap<>();
    static final List<Mark> zans = new ArrayList<>(), collects = new ArrayList<>(), cares = new ArrayList<>();
    static final List<Visit> visits = new ArrayList<>();
    static final List<Eva> evas = new ArrayList<>();
    static final Map<Integer, Order> orders = new LinkedHashMap<>();
    static final Map<Integer, Red> reds = new LinkedHashMap<>();
    static final List<Notice> notices = new ArrayList<>();
    static final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    static final List<Held> helds = new ArrayList<>();
    static final Map<Integer, Ad> ads = new LinkedHashMap<>();
    static final List<Bill> bills = new ArrayList<>();
    static final List<Cash> cashes = new ArrayList<>();
    static final List<Pos> positions = new ArrayList<>();
    static final Map<String, Sms> sms = new HashMap<>();

    static void load(String file) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonArray arr(String k) { return data.getAsJsonArray(k); }

    static long now() { return System.currentTimeMillis(); }

    static int nextId() { return ++seq; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static <T> List<T> all(Collection<T> c, Predicate<T> f) {
        List<T> r = new ArrayList<>();
        for (T t : c) if (f.test(t)) r.add(t);
        return r;
    }

    static <T> T first(Collection<T> c, Predicate<T> f) {
        for (T t : c) if (f.test(t)) return t;
        return null;
    }

    static <T> List<T> newest(List<T> l) { Collections.reverse(l); return l; }

    static <T> List<T> page(List<T> l, int p) {
        int from = Math.min(l.size(), (Math.max(p, 1) - 1) * 10);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + 10)));
    }

    static String hash(String pwd, String salt) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) sb.append(Integer.toHexString(RND.nextInt(16)));
        return sb.toString();
    }

    static void setPassword(User u, String pwd) { u.salt = random(16); u.hash = hash(pwd, u.salt); }

    static User byToken(String t) { return t.isEmpty() ? null : first(users.values(), u -> t.equals(u.token)); }

    static User byAccount(String a) { return first(users.values(), u -> u.account.equals(a)); }

    static User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Server.Refuse("用户不存在");
        return u;
    }

    static Item item(int id, int kind) {
        Item i = items.get(id);
        if (i == null || (kind > 0 && i.kind != kind)) throw new Server.Refuse("内容不存在或已删除");
        return i;
    }

    static final Pattern NUM = Pattern.compile("\\d+(\\.\\d+)?");

    /** Money is kept in fen; the first number in the text counts ("100元/次" is 100.00). */
    static long cents(String s) {
        Matcher mt = NUM.matcher(s == null ? "" : s);
        return mt.find() ? new BigDecimal(mt.group()).movePointRight(2).longValue() : 0;
    }

    static String yuan(long c) { return BigDecimal.valueOf(c, 2).toPlainString(); }

    static String fmt(long t, String p) { return t == 0 ? "" : new SimpleDateFormat(p).format(new Date(t)); }

    static String time(long t) { return fmt(t, "yyyy-MM-dd HH:mm"); }

    static String ago(long t) {
        long s = (now() - t) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return fmt(t, "MM-dd HH:mm");
    }

    static long parseTime(String s) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    static boolean today(long t) { return fmt(t, "yyyy-MM-dd").equals(fmt(now(), "yyyy-MM-dd")); }

    static int km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return (int) Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static List<String> split(String s) {
        List<String> r = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static final int[] GB = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371, 50614,
            50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};

    /** Pinyin initial of a name: GB2312 level-1 hanzi are stored in pinyin order. */
    static String initial(String s) {
        if (s == null || s.isEmpty()) return "#";
        char ch = s.charAt(0);
        if (ch < 128) return Character.isLetter(ch) ? String.valueOf(Character.toUpperCase(ch)) : "#";
        byte[] b = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) return "#";
        int c = (b[0] & 255) * 256 + (b[1] & 255);
        for (int i = 0; i < 23; i++) if (c >= GB[i] && c < GB[i + 1]) return "ABCDEFGHJKLMNOPQRSTWXYZ".substring(i, i + 1);
        return "#";
    }

    /** Groups rows by a key into [{keyName: k, listName: [...]}], keys sorted with "#" last. */
    static List<Object> group(List<Map<String, Object>> rows, String from, String keyName, String listName, boolean sort) {
        Map<String, List<Object>> g = sort ? new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b))
                : new LinkedHashMap<>();
        for (Map<String, Object> r : rows) g.computeIfAbsent(String.valueOf(r.get(from)), k -> new ArrayList<>()).add(r);
        List<Object> out = new ArrayList<>();
        g.forEach((k, v) -> out.add(m(keyName, k, listName, v)));
        return out;
    }

    static JsonObject zhiyeObj(int id) {
        for (JsonElement h : arr("hangye"))
            for (JsonElement z : h.getAsJsonObject().getAsJsonArray("zhiye"))
                if (z.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject o = z.getAsJsonObject().deepCopy();
                    o.addProperty("hangye", h.getAsJsonObject().get("id").getAsInt());
                    return o;
                }
        return null;
    }

    static String zhiyeName(int id) { JsonObject o = zhiyeObj(id); return o == null ? "" : o.get("name").getAsString(); }

    static int age(User u) {
        long b = parseTime(u.birthday);
        return b == 0 ? 0 : (int) ((now() - b) / (365.25 * 86400000L));
    }

    /** The targeting of a red packet or coupon: sex 1/2, age range, occupation id (0 = any). */
    static boolean fits(User u, int sex, int minAge, int maxAge, int zhiye) {
        int age = age(u);
        return (sex != 1 && sex != 2 || u.sex == sex) && (minAge <= 0 || age >= minAge) && (maxAge <= 0 || age <= maxAge)
                && (zhiye <= 0 || u.zhiye == zhiye);
    }

    /** Sex filter of the nearby drawer: "1" male, "0" everyone else. */
    static boolean filter(User u, Server.Req r) {
        String sex = r.s("sex");
        int age = age(u), min = r.i("min_age"), max = r.i("max_age"), hy = r.i("hangye");
        JsonObject z = zhiyeObj(u.zhiye);
        return (sex.isEmpty() || sex.equals("1") == (u.sex == 1)) && (min <= 0 || age >= min) && (max <= 0 || age <= max)
                && (hy <= 0 || z != null && z.get("hangye").getAsInt() == hy);
    }

    static int kaopu(User u) {
        List<Eva> l = all(evas, e -> e.to == u.id);
        return l.isEmpty() ? 0 : (int) Math.round(l.stream().mapToInt(e -> e.kaopu).average().orElse(0));
    }

    static int serviceCount(User u) { return all(orders.values(), o -> o.seller == u.id && o.status >= 2).size(); }

    static boolean marked(List<Mark> l, User me, int type, int fk) {
        return me != null && first(l, k -> k.user == me.id && k.type == type && k.fk == fk) != null;
    }

    static int isCare(User me, int uid) { return marked(cares, me, 0, uid) ? 1 : 0; }

    static boolean member(User u) { return u.gradeEnd > now(); }

    /** The user card fields most rows carry (UC). */
    static Map<String, Object> uc(User u, double lat, double lng) {
        return m("user_id", u.id, "photo_path", u.photo, "nick_name", u.nick, "sex", u.sex, "zhiye", zhiyeName(u.zhiye),
                "kaopu", kaopu(u), "service_count", serviceCount(u), "juli", km(lat, lng, u.lat, u.lng), "tag", u.tag,
                "sign", u.sign, "im_account", u.im, "grade", member(u) ? 1 : 0);
    }

    static String firstImage(Item i) { return i.image.isEmpty() ? "" : i.image.get(0); }

    static void bill(User u, int type, String content, long num) {
        Bill b = new Bill();
        b.user = u.id;
        b.type = type;
        b.content = content;
        b.num = num;
        bills.add(b);
    }

    static String orderNo() { return fmt(now(), "yyyyMMddHHmmss") + (RND.nextInt(9000) + 1000); }
}
