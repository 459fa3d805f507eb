/*
 * Shows one CircleBean, passed in through the intent, with its pictures, an optional linked goods
 * item and a paged list of comments below it. loadView fills the header from that bean and wires
 * the refresh and load-more gestures. loadData then asks httpModel for a page of comments. Replies
 * come back through doResult, tagged 10001 for a comment page and 10002 for a posted comment.
 * currentPage and cicrcleDetailBeans are the shared paging state: refresh and a successful post
 * clear the list and go back to page 1, while load-more requests currentPage and appends; the page
 * moves on only when its comments have arrived.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.imageselect.widget.RoundImageView;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.CicrcleDetailBean;
import cn.com.pelrorex.mall.bean.CircleBean;
import cn.com.pelrorex.mall.ui.adapter.ArticleCommentAdapter;
import cn.com.pelrorex.mall.ui.adapter.ImgAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.AndroidBug5497Workaround;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailsActivity extends BaseActivity implements RequestCallbackListener{
    @BindView(R.id.tv_title_name)
    TextView title;
    /**
     * Built with this activity as its callback, so every reply to the requests below lands in
     * doResult, or in onErr on a network failure.
     */
    HttpModel httpModel=new HttpModel(this);
    @BindView(R.id.item_circle_head)
    RoundImageView head;
    @BindView(R.id.item_circle_name)
    TextView name;
    @BindView(R.id.item_circle_grid)
    ThisGridView gridView;
    @BindView(R.id.item_circle_content)
    TextView content;
    @BindView(R.id.item_circle_people)
    TextView people;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.edittext)
    EditText editText;
    private List<CicrcleDetailBean> cicrcleDetailBeans;
    private ArticleCommentAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Paging state for the comment list: currentPage starts at 1 and is sent as a string together
     * with pageSize, so the first request asks for page "1" of size "10".
     */
    private int currentPage=1, pageSize=10;
    @BindView(R.id.item_circle_goodsimg)
    ImageView goodsImg;
    @BindView(R.id.item_circle_goodsname)
    TextView goodsName;
    @BindView(R.id.item_circle_goodsmoney)
    TextView goodsMoney;
    @BindView(R.id.item_circle_goodsLinear)
    LinearLayout goodLinear;
    /**
     * Goods id read from the JSON content; it is set only when that content parses and has a
     * non-null "goods" object, and it is passed to GoodsActivity when the goods row is tapped.
     */
    String id;
    @BindView(R.id.item_circle_img)
    ImageView img;
    @BindView(R.id.item_circle_image_card)
    CardView imgCard;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circledetails);
        AndroidBug5497Workaround.assistActivity(this);
        // Binding must run before loadView, which reads the bound views; loadData then relies on
        // circleBean, which loadView sets from the intent.
        ButterKnife.bind(this);
        hideStatueBar(1);
        loadView();
        loadData();
    }
    ImageSelectUtil imageSelectUtil;
    @Override
    public void loadView() {
        imageSelectUtil=new ImageSelectUtil(this);
        title.setText("详情");
        getStatusBarHeight(findViewById(R.id.toplinear));
        circleBean=(CircleBean) getIntent().getSerializableExtra("circleBean");
        ImageSelectUtil.showImg(head,circleBean.getHeaderUrl(),this);
        name.setText(circleBean.getUserName());
        // The raw content is shown first so that plain text, which makes the JSONObject
        // constructor throw, still ends up displayed; when it does parse, the "content" field
        // replaces it below.
        content.setText(circleBean.getContent());
        try {
            JSONObject jsonObject=new JSONObject(circleBean.getContent());
            content.setText(jsonObject.getString("content"));
            // A missing or null "goods" entry hides the goods row; when the content is not JSON at
            // all, neither branch runs and the row keeps its layout visibility.
            if (jsonObject.isNull("goods")){
                goodLinear.setVisibility(View.GONE);
            }else {
                goodLinear.setVisibility(View.VISIBLE);
                JSONObject object=jsonObject.getJSONObject("goods");
                ImageSelectUtil.showImg(goodsImg,object.getString("imgurl"),this);
                goodsName.setText(object.getString("name"));
                goodsMoney.setText(object.getString("money"));
                id=object.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        people.setText(circleBean.getBrowsecount()+"人阅读 | "+circleBean.getEvluationSum()+"条评论");
        // Exactly one picture uses the single image card, which opens the viewer at index 0 when
        // tapped; any other size, including an empty list, uses the grid; a null list hides both.
        if (circleBean.getImgUrl()!=null){
            if (circleBean.getImgUrl().size()==1){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageSelectUtil.lookImage(0,circleBean.getImgUrl());
                    }
                });
                imgCard.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                showImage(img,circleBean.getImgUrl().get(0));
            }else {
                imgCard.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new ImgAdapter(circleBean.getImgUrl(),this));
            }
        }else {
            imgCard.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // Empties the list in place, since the adapter holds this same list object, then
                // restarts from page 1.
                cicrcleDetailBeans.removeAll(cicrcleDetailBeans);
                currentPage=1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Requests the page after the last one received, and doResult appends its items;
                // a failed request leaves currentPage, so the next load-more asks for it again.
                loadData();
            }
        });
        // Created after the listeners are set, which works because they fire only on user
        // gestures; it must exist before loadData's reply reaches doResult.
        cicrcleDetailBeans=new ArrayList<>();
        adapter=new ArticleCommentAdapter(cicrcleDetailBeans,this);
        listView.setAdapter(adapter);

    }
    CircleBean circleBean;
    @Override
    public void loadData() {
        // Page and size go as strings; the reply comes back to doResult with flag 10001.
        httpModel.getCommentList(circleBean.getId(),currentPage+"",pageSize+"",10001);
    }

    @OnClick({R.id.submit, R.id.item_circle_goodsLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Without a logged-in user the tap opens LoadingActivity instead of posting. Empty
                // text shows a toast and sends nothing; only the exact empty string is rejected,
                // so text of spaces is sent.
                if (isLoging()) {
                    if (editText.getText().toString().equals("")){
                        showToast("请输入评论");
                        return;
                    }
                    // Sends the comment with flag 10002, then clears the box and hides the
                    // keyboard at once, before the reply is known.
                    httpModel.setCollection(circleBean.getId(), editText.getText().toString(), 10002);
                    editText.setText("");
                    hideSoftKeyboard();
                }else {
                    startActivity(new Intent(this,LoadingActivity.class));
                }
                break;
            case R.id.item_circle_goodsLinear:
                Intent intent=new Intent(this,GoodsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void doResult(String result, int flg) {
        // Ends the pull-to-refresh animation for every reply, whichever request it belongs to.
        refreshLayout.finishRefresh();
        try {
            JSONObject object=new JSONObject(result);
            // A "status" of "0" is treated as success; any other value shows "msg", or "result"
            // when "msg" is null.
            if (object.getString("status").equals("0")){
                // After a successful post the list is reloaded from page 1 so the new comment
                // appears.
                if (flg==10002){
                    showToast("评论成功");
                    cicrcleDetailBeans.removeAll(cicrcleDetailBeans);
                    currentPage=1;
                    loadData();
                }else if (flg==10001){
                    JSONObject body=object.getJSONObject("result");
                    if (!body.isNull("list")){
                        JSONArray jsonArray=body.getJSONArray("list");
                        for (int i=0;i<jsonArray.length();i++){
                            CicrcleDetailBean bean=JSON.parseObject(jsonArray.getString(i),CicrcleDetailBean.class);
                            if (!bean.getHeaderUrl().startsWith("http://")&&!bean.getHeaderUrl().startsWith("https://")){
                                bean.setHeaderUrl(Constants.IMAGEURL+bean.getHeaderUrl());
                            }
                            cicrcleDetailBeans.add(bean);
                        }
                        currentPage++;
                        adapter.notifyDataSetChanged();
                        // A short page means nothing more to load: with pageSize 10, a reply of 7
                        // items ends load-more with false, as does a reply with no "list".
                        if (jsonArray.length()<pageSize)refreshLayout.finishLoadMore(false);
                    }else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }else {
                if (object.isNull("msg")){
                    showToast(object.getString("result"));
                }else {
                    showToast(object.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }
    /**
     * True only when Constants.user is set and its id is not the empty string.
     */
    private boolean isLoging(){return Constants.user==null?false:!Constants.user.getId().equals("");}
    @Override
    public void onErr(String error) {
        // Network failures only show a toast and leave currentPage and the list as they are, so
        // the failed page is asked for again.
        showToast("网络不给力啊");
    }
    private void hideSoftKeyboard() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        // getCurrentFocus is null when nothing has focus, and then there is no window token, so
        // the keyboard is left alone.
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
