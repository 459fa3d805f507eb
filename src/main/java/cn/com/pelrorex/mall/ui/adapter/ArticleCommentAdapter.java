/*
 * Shows the comments of a post: the writer's avatar and name, the text and, when the server gives
 * it, the time.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.widget.RoundImageView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.CicrcleDetailBean;

import java.util.List;

/**
 * Holds the caller's list itself, so the caller must call notifyDataSetChanged after changing it.
 */
public class ArticleCommentAdapter extends BaseAdapter {
    private List<CicrcleDetailBean> list;
    private Context context;

    public ArticleCommentAdapter(List<CicrcleDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CicrcleDetailBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are reused, so every field below is set on each call and a recycled row keeps
        // nothing from its last comment.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle_comment, viewGroup, false);
        }
        // The row shows the item at this position in the list, read each time getView runs.
        CicrcleDetailBean bean = list.get(i);
        RoundImageView head = (RoundImageView) view.findViewById(R.id.circle_comment_head);
        TextView name = (TextView) view.findViewById(R.id.circle_comment_name);
        TextView content = (TextView) view.findViewById(R.id.circle_comment_content);
        TextView time = (TextView) view.findViewById(R.id.circle_comment_time);
        // The details page has already put the image host in front of a relative headerUrl.
        ImageSelectUtil.showImg(head, bean.getHeaderUrl(), context);
        name.setText(bean.getUserName());
        content.setText(bean.getContent());
        time.setText(bean.getCreateTime());
        // A null time hides the view, and a non-null one shows it again on a recycled row; an
        // empty string still counts as present and stays visible.
        time.setVisibility(bean.getCreateTime() == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
