// Stand-in for the shop app's server (no server of the real product can be had here), written from
// the app's requests (HttpModel, Constants) and the screens' reply parsers.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * In-memory shop server on 127.0.0.1: the form-POST API under /capital (reply envelope
 * {"status","msg","result"}, every scalar a string) and images under /img (uploads, and a
 * solid-colour PNG placeholder for every other *.png name). Each start is seeded afresh from the
 * class-path resource /shopserver/catalog.json.
 */
public class ShopServer {

    /** A failed call: answered with status "1" and this message. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String msg) { super(msg); }
    }

    /** A file part of a multipart request. */
    private static class Upload {
        final String fileName;
        final byte[] data;
        Upload(String fileName, byte[] data) { this.fileName = fileName; this.data = data; }
    }

    private static final Object NOT_FOUND = new Object();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final HttpServer http;
    private final String imageUrl;
    private final String baseUrl;
    private final Random random = new Random();

    // Records are fastjson objects keyed by id, in insertion order.
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> carts = new LinkedHashMap<>();
    private final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> collections = new LinkedHashMap<>();
    private final Map<String, JSONObject> posts = new LinkedHashMap<>();
    private final Map<String, JSONObject> comments = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> topTypes = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final Map<String, String> topTypeOfLeaf = new HashMap<>();
    private final Map<String, String> pendingSms = new HashMap<>();   // phone -> code not yet used
    private final Map<String, String> lastSms = new HashMap<>();      // phone -> last code made
    private final Map<String, byte[]> uploads = new HashMap<>();      // "up/1.jpg" -> bytes
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private int seq = 1000;
    private int uploadSeq = 0;

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String root = "http://127.0.0.1:" + http.getAddress().getPort();
        baseUrl = root + "/capital";
        imageUrl = root + "/img";
        seed();
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() { return baseUrl; }

    public String imageUrl() { return imageUrl; }

    /** The last SMS code made for this phone, or null if none was asked for. */
    public synchronized String smsCode(String phone) { return lastSms.get(phone); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mall.base.url=" + server.baseUrl());
        System.out.println("mall.image.url=" + server.imageUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed data

    private void seed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/catalog.json");
        if (in == null) throw new IOException("class-path resource /shopserver/catalog.json is missing");
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{IMG}", imageUrl);
        JSONObject cat = JSON.parseObject(text, Feature.OrderedField);
        putAll(users, cat.getJSONArray("users"));
        putAll(addresses, cat.getJSONArray("addresses"));
        putAll(merchants, cat.getJSONArray("merchants"));
        putAll(products, cat.getJSONArray("products"));
        putAll(posts, cat.getJSONArray("posts"));
        putAll(comments, cat.getJSONArray("comments"));
        for (Object o : cat.getJSONArray("topTypes")) {
            JSONObject top = (JSONObject) o;
            topTypes.add(top);
            for (Object g : top.getJSONArray("productOneTypeList"))
                for (Object leaf : ((JSONObject) g).getJSONArray("productTypes"))
                    topTypeOfLeaf.put(((JSONObject) leaf).getString("id"), top.getString("id"));
        }
        for (Object o : cat.getJSONArray("banners")) banners.add((JSONObject) o);
        for (JSONObject post : posts.values())
            post.put("evluationSum", String.valueOf(filter(comments, c -> post.getString("id").equals(c.getString("informationId"))).size()));
    }

    private static void putAll(Map<String, JSONObject> map, JSONArray rows) {
        for (Object o : rows) map.put(((JSONObject) o).getString("id"), (JSONObject) o);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[shopserver] " + ex.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            if (!path.startsWith("/capital/")) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            List<Upload> files = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = BOUNDARY.matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
                parseMultipart(body, b.group(1), p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            JSONObject reply = new JSONObject(true);
            try {
                Object result = call(path.substring("/capital".length()), p, files);
                if (result == NOT_FOUND) {
                    send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.put("status", "0");
                reply.put("msg", null);
                reply.put("result", result);
            } catch (Fail f) {
                reply.put("status", "1");
                reply.put("msg", f.getMessage());
                reply.put("result", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.put("status", "1");
                reply.put("msg", "请求参数错误");
                reply.put("result", null);
            }
            send(ex, 200, "application/json; charset=UTF-8",
                    JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] data = null;
        String type = "image/png";
        if (name.startsWith("up/")) {
            data = uploads.get(name);
            String ext = name.substring(name.lastIndexOf('.') + 1);
            type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif"
                    : ext.equals("webp") ? "image/webp" : "image/jpeg";
        } else if (name.endsWith(".png")) {
            data = placeholder(name);
        }
        if (data == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    /** A 64x64 PNG of one colour picked from the name's hash; made once per name. */
    private byte[] placeholder(String name) throws IOException {
        byte[] data = placeholders.get(name);
        if (data == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int y = 0; y < 64; y++)
                for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
            placeholders.put(name, data);
        }
        return data;
    }

    private static void parseForm(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts go into p, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, List<Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd + 4 <= next - 2) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) files.add(new Upload(fileName, data));
                else if (name != null) p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- endpoints

    private Object call(String path, Map<String, String> p, List<Upload> files) {
        switch (path) {
            // accounts
            case "/web/user/getSms": {
                String phone = phone(p.get("userPhone"));
                String code = String.format("%06d", random.nextInt(1000000));
                pendingSms.put(phone, code);
                lastSms.put(phone, code);
                System.out.println("[shopserver] SMS code for " + phone + ": " + code);
                return null;
            }
            case "/web/user/register": {
                String phone = phone(p.get("userPhone"));
                useSms(phone, p.get("smsCode"));
                JSONObject user = userByPhone(phone);
                return userJson(user != null ? user : newUser(phone, null));
            }
            case "/web/user/passwordRegister": {
                String phone = phone(p.get("accountName"));
                String password = need(p, "passWord", "请输入密码");
                JSONObject user = userByPhone(phone);
                if (user != null && !empty(user.getString("passWord"))) throw new Fail("该手机号已注册");
                useSms(phone, p.get("smsCode"));
                if (user == null) user = newUser(phone, password);
                else user.put("passWord", password);
                return userJson(user);
            }
            case "/web/user/login": {
                JSONObject user = userByPhone(need(p, "accountName", "请输入手机号"));
                String password = need(p, "passWord", "请输入密码");
                if (user == null) throw new Fail("账号不存在");
                if (!password.equals(user.getString("passWord"))) throw new Fail("密码错误");
                return userJson(user);
            }
            case "/web/user/forgetPassWord": {
                JSONObject user = userByPhone(need(p, "accountName", "请输入手机号"));
                if (user == null) throw new Fail("账号不存在");
                String password = need(p, "passWord", "请输入新密码");
                useSms(user.getString("userPhone"), p.get("smsCode"));
                user.put("passWord", password);
                return null;
            }
            case "/web/user/updatePassWord": {
                String who = need(p, "userId", "请先登录");
                JSONObject user = users.containsKey(who) ? users.get(who) : userByPhone(who);
                if (user == null) throw new Fail("账号不存在");
                if (!orEmpty(user.getString("passWord")).equals(orEmpty(p.get("oldPassWord")))) throw new Fail("原密码错误");
                String password = need(p, "passWord", "请输入新密码");
                useSms(user.getString("userPhone"), p.get("smsCode"));
                user.put("passWord", password);
                return null;
            }
            case "/web/user/updateUserInformation": {
                JSONObject user = users.get(p.get("id"));
                if (user == null) throw new Fail("用户不存在");
                for (String key : new String[]{"userName", "headerUrl", "isVerified", "isPush"})
                    if (!empty(p.get(key))) user.put(key, p.get(key));
                return userJson(user);
            }
            case "/web/user/upload": {
                if (files.isEmpty()) throw new Fail("请选择要上传的图片");
                List<String> paths = new ArrayList<>();
                for (Upload file : files) {
                    String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')).toLowerCase() : "";
                    if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
                    String name = "up/" + (++uploadSeq) + ext;
                    uploads.put(name, file.data);
                    paths.add("/" + name);
                }
                return String.join(",", paths);
            }
            case "/web/feedback/insertFeedBackRecord": {
                JSONObject user = user(p);
                feedback.add(obj("userId", user.getString("id"), "content", need(p, "content", "请输入反馈内容"), "createTime", now()));
                return null;
            }

            // catalogue
            case "/web/product/indexs": {
                List<JSONObject> menu = new ArrayList<>();
                for (JSONObject top : topTypes)
                    menu.add(obj("id", top.getString("id"), "productTopTypeName", top.getString("productTopTypeName"), "imgUrl", img(top.getString("imgUrl"))));
                List<JSONObject> bannerList = new ArrayList<>();
                for (JSONObject banner : banners)
                    bannerList.add(obj("id", banner.getString("id"), "type", banner.getString("type"), "logo", img(banner.getString("logo"))));
                return obj("recommendProduct", items(filter(products, x -> x.getBooleanValue("recommend"))),
                        "likeProduct", items(page(new ArrayList<>(products.values()), p, 10)),
                        "productType", menu, "bannerList", bannerList);
            }
            case "/web/product/getRecommendProduct": {
                String merchantId = p.get("merchantId");
                return items(page(filter(products, x -> empty(merchantId) ? x.getBooleanValue("recommend")
                        : merchantId.equals(x.getString("merchantId"))), p, 10));
            }
            case "/web/product/getProductInformation": {
                JSONObject x = product(p.get("productId"));
                JSONObject m = merchants.get(x.getString("merchantId"));
                boolean collected = collection(p.get("userId"), x.getString("id")) != null;
                return obj("id", x.getString("id"), "productName", x.getString("productName"),
                        "logoUrl", imgs(x.getString("logoUrl")), "specification", x.getString("specification"),
                        "price", x.getString("price"), "oldPrice", x.getString("oldPrice"),
                        "inventory", x.getString("inventory"), "buySum", x.getString("buySum"),
                        "isCollection", collected ? "1" : "0",
                        "introduction", x.containsKey("introduction") ? x.getString("introduction")
                                : "<p>" + x.getString("productName") + "，品质保证，欢迎选购。</p>",
                        "merchant", merchantJson(m));
            }
            case "/web/product/getAllTypeList": {
                if (topTypes.isEmpty()) return null;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject top : topTypes) {
                    List<JSONObject> groups = new ArrayList<>();
                    for (Object g : top.getJSONArray("productOneTypeList")) {
                        List<JSONObject> leaves = new ArrayList<>();
                        for (Object o : ((JSONObject) g).getJSONArray("productTypes")) {
                            JSONObject leaf = (JSONObject) o;
                            leaves.add(obj("id", leaf.getString("id"), "productTypeName", leaf.getString("productTypeName"), "imgUrl", img(leaf.getString("imgUrl"))));
                        }
                        groups.add(obj("productOneTypeName", ((JSONObject) g).getString("productOneTypeName"), "productTypes", leaves));
                    }
                    list.add(obj("id", top.getString("id"), "productTopTypeName", top.getString("productTopTypeName"),
                            "imgUrl", img(top.getString("imgUrl")), "productOneTypeList", groups));
                }
                return list;
            }
            case "/web/product/getMoreProduct": {
                String top = p.get("topTypeId");
                String name = p.get("searchName") == null ? "" : p.get("searchName").trim();
                return list(items(page(filter(products, x -> (empty(top) || top.equals(topTypeOfLeaf.get(x.getString("typeId"))))
                        && x.getString("productName").contains(name)), p, 10)));
            }
            case "/web/product/getProductByTypeId": {
                String type = p.get("productTypeId");
                return list(items(page(filter(products, x -> empty(type) || type.equals(x.getString("typeId"))), p, 10)));
            }
            case "/web/product/getMerchantInformation": {
                JSONObject m = merchant(p.get("merchantId"));
                List<JSONObject> own = filter(products, x -> m.getString("id").equals(x.getString("merchantId")));
                List<JSONObject> row;
                if ("2".equals(p.get("type"))) {        // best sellers
                    row = new ArrayList<>(own);
                    row.sort(Comparator.comparing((JSONObject x) -> x.getIntValue("buySum")).reversed());
                } else if ("3".equals(p.get("type"))) { // cheapest first
                    row = new ArrayList<>(own);
                    row.sort(Comparator.comparing((JSONObject x) -> x.getDoubleValue("price")));
                } else {                                // recommended, else all
                    row = own.stream().filter(x -> x.getBooleanValue("recommend")).collect(Collectors.toList());
                    if (row.isEmpty()) row = own;
                }
                return obj("bannerLogo", img(m.getString("bannerLogo")), "merchant", merchantJson(m),
                        "product", items(row.subList(0, Math.min(6, row.size()))));
            }
            case "/web/product/getAllMerchantProduct": {
                JSONObject m = merchant(p.get("merchantId"));
                return list(items(page(filter(products, x -> m.getString("id").equals(x.getString("merchantId"))), p, 10)));
            }

            // collections
            case "/web/product/addProductCollection": {
                JSONObject user = user(p);
                JSONObject x = product(p.get("productId"));
                if (collection(user.getString("id"), x.getString("id")) != null) throw new Fail("已经收藏过该商品");
                String id = nextId();
                collections.put(id, obj("id", id, "userId", user.getString("id"), "productId", x.getString("id")));
                return null;
            }
            case "/web/product/deleteProductCollectionByUserId": {
                JSONObject row = collection(user(p).getString("id"), p.get("productId"));
                if (row == null) throw new Fail("没有收藏该商品");
                collections.remove(row.getString("id"));
                return null;
            }
            case "/web/product/getProductCollectionList": {
                String userId = user(p).getString("id");
                List<JSONObject> rows = newestFirst(filter(collections, c -> userId.equals(c.getString("userId"))));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : page(rows, p, 10)) {
                    JSONObject x = products.get(c.getString("productId"));
                    list.add(obj("id", c.getString("id"), "productId", x.getString("id"), "productName", x.getString("productName"),
                            "price", x.getString("price"), "inventory", x.getString("inventory"), "logoUrl", imgs(x.getString("logoUrl"))));
                }
                return list;
            }

            // cart
            case "/web/product/addShoppingCart": {
                String userId = user(p).getString("id");
                JSONObject x = product(p.get("productId"));
                int count = count(p.get("buySum"));
                String spec = need(p, "productSpecification", "请选择商品规格");
                for (JSONObject row : carts.values()) {
                    if (userId.equals(row.getString("userId")) && x.getString("id").equals(row.getString("productId"))
                            && spec.equals(row.getString("productSpecification"))) {
                        row.put("buySum", String.valueOf(row.getIntValue("buySum") + count));
                        return null;
                    }
                }
                String id = nextId();
                carts.put(id, obj("cartId", id, "userId", userId, "productId", x.getString("id"),
                        "buySum", String.valueOf(count), "productSpecification", spec));
                return null;
            }
            case "/web/product/getShopingCardList": {
                String userId = user(p).getString("id");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject row : page(filter(carts, c -> userId.equals(c.getString("userId"))), p, 10)) {
                    JSONObject x = products.get(row.getString("productId"));
                    JSONObject m = merchants.get(x.getString("merchantId"));
                    JSONObject line = obj("cartId", row.getString("cartId"), "productId", x.getString("id"),
                            "productName", x.getString("productName"), "buySum", row.getString("buySum"),
                            "productSpecification", row.getString("productSpecification"),
                            "productLogo", firstImg(x.getString("logoUrl")), "inventory", x.getString("inventory"));
                    line.putAll(merchantJson(m));  // id = the merchant id, the client's grouping key
                    list.add(line);
                }
                return obj("list", list);
            }
            case "/web/product/updateShoppingCart": {
                JSONObject row = carts.get(p.get("id"));
                if (row == null) throw new Fail("购物车中没有该商品");
                row.put("buySum", String.valueOf(count(p.get("buySum"))));
                return null;
            }
            case "/web/product/deleteShoppingCard": {
                boolean any = false;
                for (String id : need(p, "shoppingCardIds", "请选择要删除的商品").split(","))
                    any |= carts.remove(id.trim()) != null;
                if (!any) throw new Fail("购物车中没有该商品");
                return null;
            }

            // addresses
            case "/web/product/addUserAddress": {
                String userId = user(p).getString("id");
                String address = need(p, "address", "请填写收货地址");
                try {
                    JSON.parseObject(address);
                } catch (RuntimeException e) {
                    throw new Fail("收货地址格式不正确");
                }
                String isMain = "0".equals(p.get("isMain")) ? "0" : "1";
                JSONObject row;
                if (p.containsKey("id")) {
                    row = addresses.get(p.get("id"));
                    if (row == null || !userId.equals(row.getString("userId"))) throw new Fail("地址不存在");
                } else {
                    String id = nextId();
                    row = obj("id", id, "userId", userId);
                    addresses.put(id, row);
                }
                row.put("isMain", isMain);
                row.put("address", address);
                if (isMain.equals("0"))
                    for (JSONObject other : addresses.values())
                        if (other != row && userId.equals(other.getString("userId"))) other.put("isMain", "1");
                return null;
            }
            case "/web/product/getUserAddressList": {
                String userId = user(p).getString("id");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject row : filter(addresses, a -> userId.equals(a.getString("userId"))))
                    list.add(obj("id", row.getString("id"), "isMain", row.getString("isMain"), "address", row.getString("address")));
                return list;
            }
            case "/web/product/deleteUserAddress": {
                if (addresses.remove(need(p, "addressId", "请选择地址")) == null) throw new Fail("地址不存在");
                return null;
            }

            // orders
            case "/web/product/addUserOrder": {
                String userId = user(p).getString("id");
                String address = need(p, "userAddressId", "请选择收货地址");
                JSONArray items = JSON.parseArray(need(p, "jsonOrders", "订单中没有商品"));
                if (items.isEmpty()) throw new Fail("订单中没有商品");
                Map<String, List<JSONObject>> byMerchant = new LinkedHashMap<>();
                Map<String, Integer> wanted = new HashMap<>();
                for (Object o : items) {
                    JSONObject item = (JSONObject) o;
                    JSONObject x = product(item.getString("productId"));
                    int count = count(item.getString("buySum"));
                    String spec = item.getString("productSpecification");
                    JSONObject specJson = empty(spec) ? new JSONObject() : JSON.parseObject(spec);
                    String price = empty(item.getString("price")) ? specJson.getString("price") : item.getString("price");
                    Double.parseDouble(price);  // must be numeric
                    wanted.merge(x.getString("id"), count, Integer::sum);
                    byMerchant.computeIfAbsent(x.getString("merchantId"), k -> new ArrayList<>()).add(obj(
                            "id", x.getString("id"), "productId", x.getString("id"), "productName", x.getString("productName"),
                            "logoUrl", firstImg(x.getString("logoUrl")), "price", price, "buySum", String.valueOf(count),
                            "type", orEmpty(specJson.getString("style")), "productSpecification", spec));
                }
                for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                    JSONObject x = products.get(w.getKey());
                    if (x.getIntValue("inventory") < w.getValue()) throw new Fail(x.getString("productName") + "库存不足");
                }
                for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                    JSONObject x = products.get(w.getKey());
                    x.put("inventory", String.valueOf(x.getIntValue("inventory") - w.getValue()));
                    x.put("buySum", String.valueOf(x.getIntValue("buySum") + w.getValue()));
                }
                String batch = nextId();  // orders placed together are listed together, in merchant order
                for (Map.Entry<String, List<JSONObject>> group : byMerchant.entrySet()) {
                    String id = nextId();
                    orders.put(id, obj("id", id, "batch", batch, "userId", userId, "merchantId", group.getKey(), "state", "1",
                            "address", address, "createTime", now(), "lines", group.getValue()));
                }
                if (p.get("shoppingCartIds") != null)
                    for (String id : p.get("shoppingCartIds").split(",")) {
                        JSONObject row = carts.get(id.trim());
                        if (row != null && userId.equals(row.getString("userId"))) carts.remove(id.trim());
                    }
                return null;
            }
            case "/web/product/getUserOrders": {
                String userId = user(p).getString("id");
                String type = p.get("type");
                List<JSONObject> rows = filter(orders, o -> userId.equals(o.getString("userId"))
                        && (empty(type) || "0".equals(type) || type.equals(o.getString("state"))));
                rows.sort(Comparator.comparing((JSONObject o) -> -o.getIntValue("batch")));  // newest batch first
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject order : page(rows, p, 10)) {
                    JSONObject m = merchants.get(order.getString("merchantId"));
                    list.add(obj("id", order.getString("id"), "merchantName", m.getString("merchantName"),
                            "logoUrl", img(m.getString("logoUrl")), "majorBusiness", m.getString("majorBusiness"),
                            "address", m.getString("address"), "createTime", order.getString("createTime"),
                            "orders", order.get("lines")));
                }
                return list;
            }

            // circle: posts and their comments
            case "/web/information/insertInformation": {
                String userId = user(p).getString("id");
                String content = need(p, "content", "请输入内容");
                String id = nextId();
                posts.put(id, obj("id", id, "userId", userId, "type", empty(p.get("type")) ? "7" : p.get("type"),
                        "title", p.get("title"), "content", content,
                        "logoUrl", empty(p.get("logoUrl")) ? null : p.get("logoUrl"),
                        "browsecount", "0", "evluationSum", "0", "createTime", now()));
                return null;
            }
            case "/web/information/getInformationListByTypeId": {
                String type = p.get("type");
                return list(postsJson(page(newestFirst(filter(posts, x -> empty(type) || type.equals(x.getString("type")))), p, 10)));
            }
            case "/web/information/getInformationListByUserId": {
                String userId = user(p).getString("id");
                return list(postsJson(page(newestFirst(filter(posts, x -> userId.equals(x.getString("userId")))), p, 10)));
            }
            case "/web/information/getUserCollectionList": {
                String postId = post(p.get("informationId")).getString("id");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : page(newestFirst(filter(comments, k -> postId.equals(k.getString("informationId")))), p, 10)) {
                    JSONObject author = users.get(c.getString("userId"));
                    list.add(obj("id", c.getString("id"), "userName", author.getString("userName"), "headerUrl", header(author),
                            "content", c.getString("content"), "createTime", c.getString("createTime")));
                }
                return list(list);
            }
            case "/web/information/insertInformationCollection": {
                JSONObject post = post(p.get("informationId"));
                String userId = user(p).getString("id");
                String content = need(p, "content", "请输入评论内容");
                String id = nextId();
                comments.put(id, obj("id", id, "informationId", post.getString("id"), "userId", userId,
                        "content", content, "createTime", now()));
                post.put("evluationSum", String.valueOf(post.getIntValue("evluationSum") + 1));
                return null;
            }
            default:
                return NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONObject list(List<JSONObject> list) { return obj("list", list); }

    private static List<JSONObject> filter(Map<String, JSONObject> rows, Predicate<JSONObject> keep) {
        return rows.values().stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /** Page currentPage (default 1) of pageSize rows (default given); past the end: empty. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p, int defaultSize) {
        int page = number(p.get("currentPage"), 1);
        int size = number(p.get("pageSize"), defaultSize);
        int from = (page - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A quantity: a whole number of at least 1. */
    private static int count(String text) {
        int n = number(text, 0);
        if (n < 1) throw new Fail("购买数量不正确");
        return n;
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    private static String need(Map<String, String> p, String key, String msg) {
        if (empty(p.get(key))) throw new Fail(msg);
        return p.get(key).trim();
    }

    private static String phone(String phone) {
        if (empty(phone)) throw new Fail("请输入手机号");
        if (!phone.trim().matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return phone.trim();
    }

    private String nextId() { return String.valueOf(++seq); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Checks the SMS code last sent to phone and uses it up. */
    private void useSms(String phone, String code) {
        if (empty(code)) throw new Fail("请输入验证码");
        String sent = pendingSms.get(phone);
        if (sent == null) throw new Fail("请先获取验证码");
        if (!sent.equals(code.trim())) throw new Fail("验证码错误");
        pendingSms.remove(phone);
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) if (user.getString("userPhone").equals(phone)) return user;
        return null;
    }

    private JSONObject newUser(String phone, String password) {
        String id = nextId();
        JSONObject user = obj("id", id, "userName", "用户" + phone.substring(phone.length() - 4), "userPhone", phone,
                "passWord", password, "headerUrl", "", "isVerified", "0", "isPush", "0");
        users.put(id, user);
        return user;
    }

    /** The signed-in user named by the userId parameter. */
    private JSONObject user(Map<String, String> p) {
        if (empty(p.get("userId"))) throw new Fail("请先登录");
        JSONObject user = users.get(p.get("userId"));
        if (user == null) throw new Fail("用户不存在");
        return user;
    }

    private JSONObject product(String id) {
        JSONObject x = id == null ? null : products.get(id);
        if (x == null) throw new Fail("商品不存在");
        return x;
    }

    private JSONObject merchant(String id) {
        JSONObject m = id == null ? null : merchants.get(id);
        if (m == null) throw new Fail("店铺不存在");
        return m;
    }

    private JSONObject post(String id) {
        JSONObject post = id == null ? null : posts.get(id);
        if (post == null) throw new Fail("帖子不存在");
        return post;
    }

    private JSONObject collection(String userId, String productId) {
        for (JSONObject c : collections.values())
            if (c.getString("userId").equals(userId) && c.getString("productId").equals(productId)) return c;
        return null;
    }

    /** Absolute image URL: "http…" as is, "/x" and "x" under the image URL. */
    private String img(String name) {
        if (empty(name) || name.startsWith("http://") || name.startsWith("https://")) return name;
        return imageUrl + (name.startsWith("/") ? "" : "/") + name;
    }

    private String imgs(String names) {
        return Arrays.stream(names.split(",")).map(s -> img(s.trim())).collect(Collectors.joining(","));
    }

    private String firstImg(String names) { return img(names.split(",")[0].trim()); }

    private String header(JSONObject user) {
        return empty(user.getString("headerUrl")) ? img("head.png") : img(user.getString("headerUrl"));
    }

    private JSONObject userJson(JSONObject u) {
        return obj("id", u.getString("id"), "userName", u.getString("userName"), "userPhone", u.getString("userPhone"),
                "headerUrl", header(u), "isVerified", u.getString("isVerified"), "isPush", u.getString("isPush"));
    }

    private JSONObject merchantJson(JSONObject m) {
        return obj("id", m.getString("id"), "merchantName", m.getString("merchantName"), "logoUrl", img(m.getString("logoUrl")),
                "majorBusiness", m.getString("majorBusiness"), "address", m.getString("address"));
    }

    /** Product list items. */
    private List<JSONObject> items(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : rows) {
            String id = x.getString("id");
            list.add(obj("id", id, "productName", x.getString("productName"), "price", x.getString("price"),
                    "collectionSum", String.valueOf(filter(collections, c -> id.equals(c.getString("productId"))).size()),
                    "logoUrl", imgs(x.getString("logoUrl")), "inventory", x.getString("inventory")));
        }
        return list;
    }

    /** Posts with their author joined; logoUrl stays relative (the client prefixes it). */
    private List<JSONObject> postsJson(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : rows) {
            JSONObject author = users.get(x.getString("userId"));
            list.add(obj("id", x.getString("id"), "userName", author.getString("userName"), "headerUrl", header(author),
                    "content", x.getString("content"), "logoUrl", x.getString("logoUrl"),
                    "browsecount", x.getString("browsecount"), "evluationSum", x.getString("evluationSum"),
                    "createTime", x.getString("createTime")));
        }
        return list;
    }
}
