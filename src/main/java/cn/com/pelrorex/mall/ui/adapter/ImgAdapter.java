/*
 * Shows the pictures of a post as grid cells. A tap on a cell opens the image viewer at that
 * picture, with all of the post's pictures to swipe through.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public ImgAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle_img, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.circle_img_item);
        ImageSelectUtil.showImg(imageView, list.get(i), context);
        // Neither the circle rows nor the details page set an item listener on the grid, so the
        // cell opens the viewer itself.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageSelectUtil(context).lookImage(i, new ArrayList<>(list));
            }
        });
        return view;
    }
}
