/*
 * Holds app-wide settings and helpers: server path constants, the logged-in user and a province
 * cache as shared static state, and routines that keep values in private SharedPreferences.
 * setUser/getUser and setString/getString pass each value through DES, which is Base64-encoded on
 * write and decoded before decryption on read. Both cipher helpers return their input unchanged on
 * any exception, so a value that cannot be converted is stored or read back as it is. getProvince
 * loads the province list once from a bundled asset through getJson. The permission helpers check
 * a set of permissions against those already granted.
 */
package cn.com.pelrorex.mall.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import cn.com.pelrorex.mall.bean.Province;
import cn.com.pelrorex.mall.bean.User;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public class Constants {


    public static boolean isTop=true;
    public static String APP_KEY = "";
    public static String APP_ID = "";
    public static String OBJECT_ID = "";
    // The system properties point the app at another server (the stand-in on this machine).
    public static String BASE_URL = System.getProperty("mall.base.url", "http://203.0.113.2/capital");
    public static String IMAGEURL = System.getProperty("mall.image.url", "http://203.0.113.2/img");


    public static String APK_NAME = "/mt4.apk";

    /**
     * Names the preferences file shared by setUser, getUser, setString and getString; changing it
     * leaves values already stored out of reach.
     */
    public static final String USER_MODEL = "";

    //密码加密密钥
    public static final String PASSWORD_ENC_SECRET = "";

    //apk下载路径
    public static final String APK_PATH = "/mt4/file";

    public static String PASSREGISTER = "/web/user/passwordRegister";
    public static String PASSLOADING = "/web/user/login";
    public static String REGISTER = "/web/user/register";
    public static String SMS = "/web/user/getSms";
    public static String USERINFORMATION = "/web/user/updateUserInformation";
    public static String IMGFILE = "/web/user/upload";
    public static String FORGETPASS = "/web/user/forgetPassWord";
    public static String UPDATEPASS="/web/user/updatePassWord";
    public static String GETINFORMATIONLISTBYUSERID="/web/information/getInformationListByUserId";

    public static String PRODUCT = "/web/product/getRecommendProduct";
    public static String HOME="/web/product/indexs";
    public static String GOODSDETAILS="/web/product/getProductInformation";
    public static String SHOPPINGCAR="/web/product/addShoppingCart";
    public static String COLLECTION="/web/product/addProductCollection";
    public static String DELETECART="/web/product/deleteShoppingCard";
    public static String UPDATACART="/web/product/updateShoppingCart";
    public static String ADDUSERADDRESS="/web/product/addUserAddress";
    public static String GETADDRESSLIST="/web/product/getUserAddressList";
    public static String DELETEUSERADDRESS="/web/product/deleteUserAddress";
    public static String ADDUSERORDER="/web/product/addUserOrder";
    public static String GETUSERORDERS="/web/product/getUserOrders";
    public static String GETPRODUCTCOLLECTIONLIST="/web/product/getProductCollectionList";
    public static String DELETECOLLECTION="/web/product/deleteProductCollectionByUserId";
    public static String SHOPINGCARD="/web/product/getShopingCardList";
    public static String GETMOREPRODUCT="/web/product/getMoreProduct";
    public static String ALLTYPELIST="/web/product/getAllTypeList";
    public static String GETMERCHANTINFORMATION="/web/product/getMerchantInformation";
    public static String ALLMERCHANTPRODUCT="/web/product/getAllMerchantProduct";
    public static String GETPRODUCTBYTYPEID="/web/product/getProductByTypeId";

    public static String CICLELIST="/web/information/getInformationListByTypeId";
    public static String COMMENT="/web/information/insertInformation";
    public static String COMMENTLIST="/web/information/getUserCollectionList";
    public static String SETCOLLECTION="/web/information/insertInformationCollection";
    public static String RECORD="/web/feedback/insertFeedBackRecord";



    public static boolean isPhoneCode;

    /**
     * Filled lazily by getProvince; null means not yet loaded.
     */
    public static List<Province> provinceList;

    /**
     * In-memory user that isLoging reads; it is separate from the copy kept in preferences.
     */
    public static User user;

    /**
     * 设置user
     *
     * @param baseActivity context
     * @param user         user
     */
    public static void setUser(Context baseActivity, User user) {
        // Every field is encrypted on its own; user must be non-null. apply updates the in-memory
        // preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = baseActivity.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE).edit();
        editor.putString("userName", encryptPassword(user.getUserName()));
        editor.putString("userPhone", encryptPassword(user.getUserPhone()));
        editor.putString("headerUrl", encryptPassword(user.getHeaderUrl()));
        editor.putString("", encryptPassword(user.getId()));
        editor.putString("isVerified", encryptPassword(user.getIsVerified()));
        editor.putString("isPush", encryptPassword(user.getIsPush()));
        editor.apply();
    }

    /**
     * 获取user
     *
     * @param baseActivity context
     * @return User
     */
    public static User getUser(Context baseActivity) {
        SharedPreferences preferences = baseActivity.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE);
        String userName = preferences.getString("userName", "");
        String userPhone = preferences.getString("userPhone", "");
        String headerUrl = preferences.getString("headerUrl", "");
        String id = preferences.getString("", "");
        String isApprove = preferences.getString("isVerified", "");
        String isPush = preferences.getString("isPush", "");
        // A user is rebuilt only if a name or phone was stored, otherwise null means no saved
        // login; the test runs on the stored text before decryption.
        if (!userName.equals("") || !userPhone.equals("")) {
            User user = new User();
            user.setUserName(decryptPassword(userName));
            user.setUserPhone(decryptPassword(userPhone));
            user.setHeaderUrl(decryptPassword(headerUrl));
            user.setId(decryptPassword(id));
            user.setIsVerified(decryptPassword(isApprove));
            user.setIsPush(decryptPassword(isPush));
            return user;
        } else {
            return null;
        }
    }

    private static String encryptPassword(String password) {
        try {
            // Key and cipher are built anew on each call. Any failure, including a null input, is
            // caught and the input is returned unchanged, so callers never see an exception.
            DESKeySpec dks = new DESKeySpec(PASSWORD_ENC_SECRET.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Base64.DEFAULT breaks long output into lines; decryptPassword decodes with the same
            // flag.
            return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            return password;
        }
    }

    private static String decryptPassword(String password) {
        try {
            DESKeySpec dks = new DESKeySpec(PASSWORD_ENC_SECRET.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            // 解密
            byte[] decodedStringBytes = Base64.decode(password, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] pw = cipher.doFinal(decodedStringBytes);

            return new String(pw);
        } catch (Exception e) {
            return password;
        }
    }

    //需要请求的权限
    public static String[] internet = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Collects only the permissions not yet granted and asks for them in one request with code
     * 123, which the activity's permission result callback receives. Nothing is requested when all
     * are granted, and the context must be an Activity or the cast fails.
     */
    public static void getPermission(String[] internet, Context mainActivity) {
        List<String> permissions = new ArrayList<>();
        for (String anInternet : internet) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mainActivity, anInternet);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(anInternet);
            }
        }
        String[] s = new String[permissions.size()];
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) mainActivity, permissions.toArray(s), 123);
        }
    }

    /**
     * Reads a value written by setString; a missing key reads as the default and goes through
     * decryption like any stored text.
     */
    public static String getString(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE);
        String text = sharedPreferences.getString(key, "");
        return decryptPassword(text);
    }

    /**
     * Uses the same preferences file and encryption as setUser, so keys written here share one
     * namespace with the user fields.
     */
    public static void setString(String key, String text, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE).edit();
        editor.putString(key, encryptPassword(text));
        editor.apply();
    }

    /**
     * Reads an asset as text, joining lines without their line breaks. On an IOException the stack
     * trace is printed and whatever was read so far is returned.
     */
    public static String getJson(String fileName, Context context) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader in every case, including after a read error.
            try { if (bf != null) bf.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        return stringBuilder.toString();

    }

    /**
     * Loads at most once per process, as long as provinceList stays non-null.
     */
    public static void getProvince(Context context) {
        if (provinceList == null) {
            String cityJson = Constants.getJson("city.json", context);
            try {
                // The list is assigned before parsing, so if parsing throws it keeps the provinces
                // read so far and later calls do not retry.
                provinceList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(cityJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Province province = JSON.parseObject(jsonArray.getString(i),
                            Province.class);
                    List<String> strings = new ArrayList<>();
                    // Turns each province's City objects into a list of their names stored on the
                    // province, e.g. a province with two cities gets a two-entry name list.
                    for (Province.City city : province.getCity()) {
                        strings.add(city.getName());
                    }
                    province.setCitys(strings);
                    provinceList.add(province);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logged in means an in-memory user whose id is not empty; the preferences copy is not
     * consulted.
     */
    public static boolean isLoging() {
        return user != null && !user.getId().equals("");
    }

    /**
     * Returns true only if both external storage permissions are already granted; it does not
     * request them.
     */
    public static boolean getExternal(Context context) {
        boolean can = true;
        String[] internet = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                 Manifest.permission.READ_EXTERNAL_STORAGE
        };
        List<String> permissions = new ArrayList<>();
        for (String anInternet : internet) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, anInternet);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(anInternet);
                can = false;
            }
        }
        return can;
    }
}
