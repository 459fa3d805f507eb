/*
 * Shows one product's detail page: it reads the product id from the launching intent, asks the
 * server for that product's details and for a list of other products, and fills a banner, price
 * and stock texts, a shop header, an HTML description and a grid from the replies. Every reply
 * reaches doResult tagged with the request code given to HttpModel (10001 details, 10002 product
 * list, 10003 collection toggle, 10004 cart add), and each branch updates the shared fields. The
 * details reply creates goodsAddDialog and the one-item order in selectIficationGoodsBeans, which
 * the type, cart and buy buttons then use. The dialog's choice comes back through resultHandler,
 * which either posts a cart request or opens the order screen, and a "loading" EventBus event
 * reruns loadData.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;
import cn.com.pelrorex.mall.bean.SpecsBean;
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.ui.dialog.GoodsAddDialog;
import cn.com.pelrorex.mall.ui.dialog.Sharedialog;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HttpModel replies through doResult and onErr, because httpModel is built with this
 * activity as its listener.
 */
public class GoodsActivity extends BaseActivity implements RequestCallbackListener {


    @BindView(R.id.goods_banner)
    Banner banner;
    @BindView(R.id.goods_re)
    ThisGridView gridView;

    /**
     * Backs likegridAdapter; loadData replaces it with an empty list, and each 10002 reply appends
     * to it and then notifies the adapter.
     */
    List<GoodsBean> likegoodsBeans;
    private GoodsGridAdapter likegridAdapter;

    HttpModel httpModel = new HttpModel(this);
    /**
     * Product id from the intent extra "id"; it is used by the details request, the collection
     * toggle, the cart map's productId, the copied link and the post screen.
     */
    private String id;
    @BindView(R.id.goods_oldmoney)
    TextView oldmoney;
    @BindView(R.id.goods_name)
    TextView name;
    @BindView(R.id.goods_money)
    TextView newMoney;
    @BindView(R.id.goods_sales)
    TextView sales;
    @BindView(R.id.goods_stock)
    TextView stock;
    @BindView(R.id.goods_shophead)
    ImageView shophead;
    @BindView(R.id.goods_shopname)
    TextView shopname;
    @BindView(R.id.goods_shoptype)
    TextView shoptype;
    @BindView(R.id.newsweb)
    WebView webView;
    @BindView(R.id.goods_shoucangimg)
    ImageView shoucangimg;


    private GoodsAddDialog goodsAddDialog;
    private Sharedialog sharedialog;

    /**
     * Merchant id copied from the details reply's "merchant" object and passed to ShopActivity by
     * both shop buttons.
     */
    private String shopid;
    /**
     * Mirrors the product's collected state: the details reply sets it ("0" means not collected),
     * each successful 10003 reply flips it, and its current value is sent with addCollection.
     */
    private boolean isCollection = false;
    /**
     * Holds one merchant group containing one GoodsBean, built from the details reply; the buy
     * path edits that bean and hands the whole list to GenerateOrderActivity.
     */
    List<IficationGoodsBean> selectIficationGoodsBeans;
    /**
     * Last selection returned by the dialog with productId added; addCar sends exactly this map.
     */
    private Map<String, String> map;
    /**
     * Set to true only by a type "1" dialog result; the 10004 branch of doResult toasts and posts
     * "updateification" only while it is true.
     */
    private boolean isAddcard = false;

    /**
     * Banner image URLs built from the details reply; entry 0 is reused as the dialog image, the
     * order item logo and the image sent to PostActivity.
     */
    List<String> imageurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        hideStatueBar(1);
        // Binding must come before loadView, which touches the bound banner and price views, and
        // loadView must come before loadData because it reads id.
        ButterKnife.bind(this);
        loadView();
        loadData();


    }

    @Override
    protected void loadView() {
        // The guard avoids a second registration; onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Configures webView before any reply can call loadData on it.
        init();//web 初始化
        id = getIntent().getStringExtra("id");
        getStatusBarHeight(findViewById(R.id.toplinear));
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(5000);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        // Built once and reused; its buttons are routed to listener below.
        sharedialog = new Sharedialog(GoodsActivity.this);
        sharedialog.setOnClickListener(listener);

        // Strikes through the original price text.
        oldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


    }

    @Override
    protected void loadData() {
        // Fresh lists on every call, so a reload triggered by "loading" starts with an empty order
        // group and grid instead of appending to the old ones.
        selectIficationGoodsBeans = new ArrayList<>();

        likegoodsBeans = new ArrayList<>();
        likegridAdapter = new GoodsGridAdapter(likegoodsBeans, this);
        gridView.setAdapter(likegridAdapter);
        // doResult dismisses this on the first reply of either request.
        showProgressDialog("请稍后");
        httpModel.getGoodsDetails(id, 10001);
        httpModel.getProduct(10002);


    }

    /**
     * Handles the bound views by id; the dialog types "3", "2" and "1" come back in resultHandler,
     * which acts only on "1" and "2" and for "3" just stores the map.
     */
    @OnClick({R.id.goods_share, R.id.goods_type, R.id.goods_addcar, R.id.goods_purchase, R.id.goods_message_real, R.id.goods_shop, R.id.goods_shoucang, R.id.goods_shangpu, R.id.goods_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_share:
                //分享
                sharedialog.show();
                break;
            case R.id.goods_type:
                //类型
                // The spec dialog exists only once the details have arrived (doResult 10001).
                if (goodsAddDialog == null) break;
                goodsAddDialog.setType("3");
                goodsAddDialog.show();
                break;
            case R.id.goods_addcar:
                //加入购物车
                if (goodsAddDialog == null) break;
                goodsAddDialog.setType("1");

                goodsAddDialog.show();
                break;
            case R.id.goods_purchase:
                //立即购买
                if (goodsAddDialog == null) break;
                goodsAddDialog.setType("2");
                goodsAddDialog.show();
                break;
            case R.id.goods_shop:
            case R.id.goods_shangpu:
                //店铺
                Intent intent = new Intent(GoodsActivity.this, ShopActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);

                break;
            case R.id.goods_message_real:
                //购物车
                if (!isLoging()) {
                    return;
                }
                startActivity(new Intent(GoodsActivity.this, ShopCartActivity.class));

                break;
            case R.id.goods_shoucang:
                //收藏
                if (!isLoging()) {
                    return;
                }
                // The icon and isCollection change only when the 10003 reply reports status "0".
                httpModel.addCollection(isCollection, id, 10003);
                showProgressDialog("请稍后");

                break;
            case R.id.goods_kefu:
                //客服
                if (!isLoging()) {
                    return;
                }
                showToast("暂时没有客服为您服务");
                break;
        }
    }

    /**
     * Handles the share dialog's buttons; the dialog is dismissed after any click, including ids
     * not listed here.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {


                case R.id.share_ification:
                    //发表帖子
                    // The post links the product only once its details (and pictures) have arrived.
                    if (imageurl == null) break;
                    Intent intent = new Intent(GoodsActivity.this, PostActivity.class);
                    intent.putExtra("type", "goods");
                    intent.putExtra("id", id);
                    intent.putExtra("imgurl", imageurl.get(0));
                    intent.putExtra("money", newMoney.getText().toString());
                    intent.putExtra("name", name.getText().toString());
                    startActivity(intent);


                    break;
                case R.id.share_copy:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //将要转发的链接转为剪贴板格式
                    ClipData mClipData = ClipData.newPlainText("Label", "https://shop.example/capitalinformation/two.html?productId=" + id + "#/");
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                    break;


            }
            sharedialog.dismiss();
        }
    };

    /**
     * Called by GoodsAddDialog after a choice; mapt carries "buySum" and "productSpecification",
     * the latter a JSON object with "style" and "price".
     */
    GoodsAddDialog.ResultHandler resultHandler = new GoodsAddDialog.ResultHandler() {
        @Override
        public void setMap(Map<String, String> mapt, String type) {
            //弹出Dialog 完成选择操作后执行

            goodsAddDialog.dismiss();
            if (!isLoging()) {
                return;
            }


            // The server request needs the product id, which the dialog's map does not carry.
            mapt.put("productId", id);
            map = mapt;


            if (type.equals("1")) {
                //添加购物车
                addCar();
                // Read by the 10004 branch of doResult to decide whether to confirm the add.
                isAddcard = true;
            } else if (type.equals("2")) {
                isAddcard = false;
                // Edits the single bean built from the details reply, so a second purchase
                // overwrites the quantity and specification of the first.
                GoodsBean goodsBean = selectIficationGoodsBeans.get(0).getGoodsBeans().get(0);

                goodsBean.setBuySum(mapt.get("buySum"));
                goodsBean.setProductSpecification(mapt.get("productSpecification"));

                //立即购买

                try {
                    // If the specification is not valid JSON, the bean keeps its earlier type and
                    // price and the order screen still opens.
                    JSONObject jsonObject = new JSONObject(mapt.get("productSpecification"));

                    goodsBean.setType(jsonObject.getString("style"));
                    goodsBean.setPrice(jsonObject.getString("price"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(GoodsActivity.this, GenerateOrderActivity.class);
                // The list is an ArrayList; its beans must also be serializable for the extra to
                // be written.
                intent.putExtra("selectIficationGoodsBeans", (Serializable) selectIficationGoodsBeans);
                startActivity(intent);

            }


        }
    };

    private void addCar() {
        httpModel.addShoppingcar(map, 10004);
    }

    /**
     * Logged in means Constants.user is set and its id is non-empty; otherwise the login screen is
     * started and false is returned.
     */
    private boolean isLoging() {
        if (Constants.user != null && !Constants.user.getId().equals("")) {

        } else {
            startActivity(new Intent(GoodsActivity.this, LoadingActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 设置web显示处理
     */
    private void init() {


        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);  //支持js
        mWebSettings.setPluginState(WebSettings.PluginState.ON);  //支持插件

        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        mWebSettings.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportZoom(true);   //支持缩放
        mWebSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。
        mWebSettings.setDisplayZoomControls(false);
        // Uses a cached copy when one exists and goes to the network only otherwise.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //其他
        mWebSettings.setAllowFileAccess(true); //设置可以访问文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // Routes link clicks and SSL errors through MyWebviewClient.
        webView.setWebViewClient(new MyWebviewClient());

        // TEXT_AUTOSIZING exists from API 19 on; older devices get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        }
    }


    //统一处理数据通道
    private class MyWebviewClient extends WebViewClient {
        /**
         * Keeps navigation inside webView, except that the three app schemes below are handed to
         * the system.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Such URLs are sent as ACTION_VIEW intents to whichever app handles the scheme, and
            // the WebView does not load them.
            if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                    || url.startsWith("mqqapi://")) { //QQ
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Every other URL loads in this same WebView; returning true stops the WebView from
            // also handling it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem does not
            // display.
            handler.cancel();
        }


    }


    /**
     * Wraps an HTML fragment in a full page with a device-width viewport and images capped at 100%
     * width; "<p>x</p>" becomes head + "<p>x</p>" + end.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";

        return head + bodyHTML + end;
    }


    @Override
    public void doResult(String result, int requestCode) {
        // Dismissed first so the spinner goes away on success, on server error and on parse
        // failure alike.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Status "0" is success; any other status shows "msg", or "result" when "msg" is null.
            if (jsonObject.getString("status").equals("0")) {

                if (requestCode == 10001) {
                    JSONObject details = jsonObject.getJSONObject("result");
                    imageurl = new ArrayList<>();

                    String[] logo = details.getString("logoUrl").split(",");
                    for (String s : logo) {
                        if (!s.startsWith("http://") && !s.startsWith("https://")) {
                            s = Constants.IMAGEURL + s;
                        }
                        imageurl.add(s.trim());
                    }


                    banner.setImages(imageurl).setImageLoader(new GlideImageLoader()).start();

                    List<SpecsBean> specsBeans = new ArrayList<>();
                    // "specification" is a string holding a JSON array; only its first element's
                    // sizes and price are used.
                    JSONArray jsonArray = new JSONArray(details.getString("specification"));//页面商品信息初始化

                    // With chima "S,M,L" and price "¥99", the loop makes three SpecsBeans priced
                    // "99" with styles S, M and L, and S is preselected.
                    String[] style = jsonArray.getJSONObject(0).getString("chima").split(",");//获取尺码信息
                    String price = jsonArray.getJSONObject(0).getString("price").replace("¥", "");//获取价格信息

                    for (int i = 0; i < style.length; i++) {
                        //        商品参数初始化
                        SpecsBean specsBean = new SpecsBean();
                        specsBean.setPrice(price);
                        specsBean.setStyle(style[i]);
                        if (i == 0) {
                            specsBean.setSelect(true);
                        }
                        specsBeans.add(specsBean);
                    }

                    goodsAddDialog = new GoodsAddDialog(GoodsActivity.this, imageurl.get(0), details.getString("inventory"), specsBeans);
                    goodsAddDialog.setResultHandler(resultHandler);
                    name.setText(details.getString("productName"));
                    // A price range is split on "～" and only its lower bound shown: "99～199"
                    // displays as "¥ 99".
                    newMoney.setText("¥ " + details.getString("price").split("～")[0]);
                    oldmoney.setText("原价" + details.getString("oldPrice").split("～")[0]);
                    isCollection = !details.getString("isCollection").equals("0");
                    if (details.getString("isCollection").equals("0")) {
                        shoucangimg.setImageResource(R.drawable.good_scno);

                    } else {
                        shoucangimg.setImageResource(R.drawable.good_scyes);
                    }
                    // A null buySum is shown as 0 sales.
                    if (details.isNull("buySum")) {
                        sales.setText("销量: " + "0");
                    } else {
                        sales.setText("销量: " + details.getString("buySum"));
                    }
                    stock.setText("库存: " + details.getString("inventory"));


                    JSONObject jsonOb = details.getJSONObject("merchant");
                    shopid = jsonOb.getString("id");
                    String shopLogoUrl = jsonOb.getString("logoUrl");

                    // Shop logo gets the same relative-path prefix rule as the banner images.
                    if (!shopLogoUrl.startsWith("http://") && !shopLogoUrl.startsWith("https://")) {
                        shopLogoUrl = Constants.IMAGEURL + shopLogoUrl;
                    }
                    ImageSelectUtil.showImg(shophead, shopLogoUrl, this);
                    shopname.setText(jsonOb.getString("merchantName"));
                    shoptype.setText(jsonOb.getString("majorBusiness"));


                    String html = getHtmlData(details.getString("introduction"));
                    // Loaded as plain UTF-8 text, so "#" and "%" in the HTML stay as they are
                    // rather than being read as URL escapes.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                    // Seeds the one-item order that the buy path completes with the chosen
                    // quantity, style and price.
                    GoodsBean goodsBean = new GoodsBean();


                    ///==== 立即购买 初始化数据
                    goodsBean.setProductName(details.getString("productName"));
                    goodsBean.setId(id);
                    goodsBean.setLogoUrl(imageurl.get(0));
                    goodsBean.setInventory(details.getString("inventory"));

                    JSONObject merchant = details.getJSONObject("merchant");
                    IficationGoodsBean ificationGoodsBean = new IficationGoodsBean();
                    ificationGoodsBean.setAddress(merchant.getString("address"));
                    ificationGoodsBean.setId(merchant.getString("id"));
                    // The group keeps the merchant's raw logoUrl, without the prefix added for
                    // shophead.
                    ificationGoodsBean.setLogoUrl(merchant.getString("logoUrl"));
                    ificationGoodsBean.setMajorBusiness(merchant.getString("majorBusiness"));
                    ificationGoodsBean.setMerchantName(merchant.getString("merchantName"));
                    ificationGoodsBean.setGoodsBeans(new ArrayList<GoodsBean>());
                    ificationGoodsBean.getGoodsBeans().add(goodsBean);
                    selectIficationGoodsBeans.add(ificationGoodsBean);

                } else if (requestCode == 10002) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is mapped onto GoodsBean by fastjson and appended to
                        // the grid's list.
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        likegoodsBeans.add(goodsBean);
                    }
                    likegridAdapter.notifyDataSetChanged();
                } else if (requestCode == 10003) {
                    //改变收藏
                    isCollection = !isCollection;
                    if (!isCollection) {
                        shoucangimg.setImageResource(R.drawable.good_scno);

                    } else {
                        shoucangimg.setImageResource(R.drawable.good_scyes);
                    }

                } else if (requestCode == 10004) {
                    if (isAddcard) {
                        showToast("添加成功");
                        //更新购物车列表
                        EventBus.getDefault().post("updateification");
                    }
                }


            } else {
                if (jsonObject.isNull("msg")) {
                    showToast(jsonObject.getString("result"));
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        dismissProgressDialog();
        showToast("网络不给力啊");
    }

    /**
     * Receives String events posted on the default EventBus; only "loading" acts, rerunning
     * loadData with new lists, adapter and requests.
     */
    @Subscribe
    public void handleEvent(String event) {
        if (event.equals("loading")) {
            loadData();

        }
    }

    /**
     * Banner loader for imageurl: each path is a String URL that is handed to showImage.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            showImage(imageView, (String) path);


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in loadView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
