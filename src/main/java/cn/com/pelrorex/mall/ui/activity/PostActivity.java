/*
 * Writes a post for the circle: text plus up to nine picked pictures, and, when opened from a
 * product's share dialog (type "goods" with id, imgurl, money and name), that product as a linked
 * row. Pictures go up first (imgFile, 10001); the paths the server returns become the post's
 * logoUrl (setComment, 10002). On success "updatepublish" tells the circle to reload.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.adapter.ImgAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both the request callback and the click listener; both network steps, the picture
 * upload and the post itself, answer through doResult and are told apart by the flag passed with
 * each request.
 */
public class PostActivity extends BaseActivity implements RequestCallbackListener, View.OnClickListener {
    /**
     * Request code handed to the picker and checked in onActivityResult, so results meant for
     * other requests are ignored.
     */
    private static final int PICK_IMAGES = 1;
    /**
     * The cap is checked twice: before the picker opens, and again while its results are added.
     */
    private static final int MAX_IMAGES = 9;
    HttpModel httpModel = new HttpModel(this);
    EditText editText;
    /** "frament" from the circle, "goods" from a product's share dialog. */
    String type;
    /** Local files of the picked pictures; the grid shows them as file:// urls. */
    List<String> paths = new ArrayList<>();
    List<String> shown = new ArrayList<>();
    /**
     * The adapter holds the shown list itself, so adding to shown and calling notifyDataSetChanged
     * is enough to refresh the grid.
     */
    ImgAdapter adapter;
    /** The JSON content, kept between the picture upload and the post request. */
    String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a signed-in user may post; otherwise the login screen opens, and the return keeps
        // the layout from being set on an activity that is finishing.
        if (!Constants.isLoging()) {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_post);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        editText = findViewById(R.id.circle_post_text);
        adapter = new ImgAdapter(shown, this);
        ((ThisGridView) findViewById(R.id.circle_post_grid)).setAdapter(adapter);
        findViewById(R.id.circle_post_add).setOnClickListener(this);
        findViewById(R.id.circle_post_publish).setOnClickListener(this);
        // Any value but "goods", including a missing extra, hides the product row.
        type = getIntent().getStringExtra("type");
        if ("goods".equals(type)) {
            ImageSelectUtil.showImg(findViewById(R.id.item_circle_goodsimg),
                    getIntent().getStringExtra("imgurl"), this);
            ((TextView) findViewById(R.id.item_circle_goodsname)).setText(getIntent().getStringExtra("name"));
            ((TextView) findViewById(R.id.item_circle_goodsmoney)).setText(getIntent().getStringExtra("money"));
        } else {
            findViewById(R.id.item_circle_goodsLinear).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_post_add:
                // With nine pictures already held the picker is not opened; with six held, it is
                // asked for at most three more.
                if (paths.size() >= MAX_IMAGES) {
                    showToast("最多" + MAX_IMAGES + "张图片");
                    return;
                }
                new ImageSelectUtil(this).pickImages(this, MAX_IMAGES - paths.size(), PICK_IMAGES);
                break;
            case R.id.circle_post_publish:
                publish();
                break;
        }
    }

    /**
     * Builds the content JSON first, then sends one request when there are no pictures or two in a
     * row when there are some.
     */
    private void publish() {
        String text = editText.getText().toString().trim();
        // The text is trimmed first, so text made only of spaces counts as empty and nothing is
        // sent.
        if (text.equals("")) {
            showToast("请输入内容");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("content", text);
        // The product fields are read again from the same intent extras that loadView showed.
        if ("goods".equals(type)) {
            JSONObject goods = new JSONObject();
            goods.put("id", getIntent().getStringExtra("id"));
            goods.put("imgurl", getIntent().getStringExtra("imgurl"));
            goods.put("name", getIntent().getStringExtra("name"));
            goods.put("money", getIntent().getStringExtra("money"));
            json.put("goods", goods);
        }
        // Stored in the field because, when there are pictures, setComment only runs later in
        // doResult, once the upload has answered.
        content = json.toJSONString();
        showProgressDialog("发布中...");
        // With no pictures the upload is skipped and logoUrl goes as null, straight to step 10002.
        if (paths.isEmpty()) {
            httpModel.setComment(content, null, 10002);
        } else {
            // Files are built in the order the pictures were picked, which is the order the grid
            // shows them.
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }
            httpModel.imgFile(files, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code changes nothing.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            for (String path : ImageSelectUtil.getPickedPaths(this, data)) {
                // Even if the picker returns more than it was asked for, the list stops at nine.
                // For example, with seven held and three returned, only the first two are added.
                if (paths.size() < MAX_IMAGES) {
                    paths.add(path);
                    shown.add("file://" + path);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doResult(String result, int flag) {
        // The dialog is closed on every reply and reopened for the second step, so it stays up
        // across both requests.
        dismissProgressDialog();
        // A reply that does not parse, or has no "status" key, lands in the catch and shows the
        // connection-failure toast.
        try {
            org.json.JSONObject object = new org.json.JSONObject(result);
            if (object.getString("status").equals("0")) {
                if (flag == 10001) {
                    // result holds the uploaded paths joined by ",", the form logoUrl takes.
                    showProgressDialog("发布中...");
                    httpModel.setComment(content, object.getString("result"), 10002);
                } else if (flag == 10002) {
                    EventBus.getDefault().post("updatepublish");
                    showToast("发布成功");
                    finish();
                }
            } else {
                // On failure the toast uses "msg", and falls back to "result" when "msg" is null
                // or missing.
                if (object.isNull("msg")) {
                    showToast(object.getString("result"));
                } else {
                    showToast(object.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // The screen stays open with its text and pictures, so a new tap on publish starts again
        // from the upload.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
