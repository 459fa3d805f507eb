/*
 * Personal centre, the drawer's last section. Signed in it shows the avatar, name and phone, and a
 * tap on the avatar picks a picture that goes up with imgFile (10001) and becomes the user's
 * headerUrl through userInformation (10002). Signed out it shows a login entry. The entries open
 * the user's screens, or LoadingActivity while nobody is signed in; log out asks first. The view
 * is refreshed in onResume and on the "loading" event.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.RoundImageView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.ui.activity.AddressListActivity;
import cn.com.pelrorex.mall.ui.activity.FollowActivity;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MyArticleActivity;
import cn.com.pelrorex.mall.ui.activity.OrderActvity;
import cn.com.pelrorex.mall.ui.activity.SigninActivity;
import cn.com.pelrorex.mall.ui.activity.UpdatePassActivity;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Replies from `httpModel` come back to `doResult` or `onErr` with the request code that was sent.
 */
public class OtherFragment extends BaseFragment implements RequestCallbackListener, View.OnClickListener {
    /**
     * The request code for the image pick, matched in `onActivityResult`.
     */
    private static final int PICK_HEAD = 3;
    View contentView;
    View userLinear;
    RoundImageView head;
    TextView name;
    TextView phone;
    TextView login;
    TextView logout;
    LogOutdialog logOutdialog;
    HttpModel httpModel = new HttpModel(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        contentView = inflater.inflate(R.layout.fragment_other, null);
        loadView();
        // onResume, which always follows, shows the user.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    @Override
    protected void loadView() {
        userLinear = contentView.findViewById(R.id.other_user);
        head = contentView.findViewById(R.id.other_head);
        name = contentView.findViewById(R.id.other_name);
        phone = contentView.findViewById(R.id.other_phone);
        login = contentView.findViewById(R.id.other_login);
        logout = contentView.findViewById(R.id.other_logout);
        // Every one of these entries goes to `onClick` below, which decides by id.
        int[] ids = {R.id.other_head, R.id.other_login, R.id.other_order, R.id.other_follow,
                R.id.other_article, R.id.other_address, R.id.other_updatepass, R.id.other_signin,
                R.id.other_logout};
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        logOutdialog = new LogOutdialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.user = null;
                // the saved user's keys (as Constants.setUser writes them); a remembered login stays
                getContext().getSharedPreferences(Constants.USER_MODEL, Context.MODE_PRIVATE).edit()
                        .remove("userName").remove("userPhone").remove("headerUrl").remove("")
                        .remove("isVerified").remove("isPush").apply();
                // The dialog is closed, then the view is redrawn in its signed-out state.
                logOutdialog.dismiss();
                loadData();
            }
        }, getContext());
        logOutdialog.setTitle("确定退出登录吗");
    }

    /**
     * Shows the signed-in user, or only the login entry when nobody is signed in.
     */
    @Override
    protected void loadData() {
        // `loged` decides which half shows: the user block and log out, or only the login entry.
        boolean loged = Constants.isLoging();
        userLinear.setVisibility(loged ? View.VISIBLE : View.GONE);
        logout.setVisibility(loged ? View.VISIBLE : View.GONE);
        login.setVisibility(loged ? View.GONE : View.VISIBLE);
        if (loged) {
            User user = Constants.user;
            name.setText(user.getUserName());
            phone.setText(user.getUserPhone());
            String headerUrl = user.getHeaderUrl();
            // With no `headerUrl`, the avatar keeps whatever it showed before.
            if (headerUrl != null && !headerUrl.isEmpty()) {
                // A relative path gets the image host in front, so "up/a.jpg" becomes
                // `Constants.IMAGEURL` + "up/a.jpg"; a full http or https URL is used as is.
                if (!headerUrl.startsWith("http://") && !headerUrl.startsWith("https://")) {
                    headerUrl = Constants.IMAGEURL + headerUrl;
                }
                ImageSelectUtil.showImg(head, headerUrl, getContext());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every return, such as after the login screen closes.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in `onCreateView`, so a destroyed view gets no events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void handleEvent(String event) {
        // Any other string posted on the bus is ignored.
        if (event.equals("loading")) {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        // The login entry, and every other entry while nobody is signed in, opens the login
        // screen; the avatar and log out act only for a signed-in user.
        if (view.getId() == R.id.other_login || !Constants.isLoging()) {
            startActivity(new Intent(getContext(), LoadingActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.other_head:
                // Started from the fragment (ImageSelectUtil.pickImages starts it from the
                // activity, whose result the main screen would not hand on to this fragment).
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // Started from the fragment, so the result comes back here with `PICK_HEAD`.
                startActivityForResult(pick.addCategory(Intent.CATEGORY_OPENABLE), PICK_HEAD);
                break;
            case R.id.other_order:
                startActivity(new Intent(getContext(), OrderActvity.class));
                break;
            case R.id.other_follow:
                startActivity(new Intent(getContext(), FollowActivity.class));
                break;
            case R.id.other_article:
                startActivity(new Intent(getContext(), MyArticleActivity.class));
                break;
            case R.id.other_address:
                startActivity(new Intent(getContext(), AddressListActivity.class));
                break;
            case R.id.other_updatepass:
                startActivity(new Intent(getContext(), UpdatePassActivity.class));
                break;
            case R.id.other_signin:
                startActivity(new Intent(getContext(), SigninActivity.class));
                break;
            case R.id.other_logout:
                logOutdialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, does nothing.
        if (requestCode == PICK_HEAD && resultCode == Activity.RESULT_OK) {
            List<String> paths = ImageSelectUtil.getPickedPaths(getContext(), data);
            // Only the first picked path is uploaded. An empty list does nothing and shows no
            // dialog.
            if (!paths.isEmpty()) {
                showProgressDialog("上传中");
                httpModel.imgFile(paths.get(0), 10001);
            }
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        try {
            JSONObject json = new JSONObject(result);
            // A status of "0" is success.
            if (json.getString("status").equals("0")) {
                if (requestCode == 10001) {
                    // The upload's result is the stored image path, which is sent on as the user's
                    // `headerUrl`. The early return keeps the progress dialog up until the second
                    // reply arrives.
                    httpModel.userInformation(Constants.user.getUserName(), json.getString("result"), 10002);
                    return;
                }
                // The `userInformation` reply, code 10002, carries the updated user. It is kept in
                // memory and saved, then shown.
                Constants.user = JSON.parseObject(json.getString("result"), User.class);
                Constants.setUser(getContext(), Constants.user);
                loadData();
            } else if (json.isNull("msg")) {
                showToast(json.getString("result"));
            } else {
                showToast(json.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("连接服务器失败了");
        }
        // Reached after every reply except the upload's, which returned early above.
        dismissProgressDialog();
    }

    @Override
    public void onErr(String errMessage) {
        // A network failure at either step closes the dialog and only toasts.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
