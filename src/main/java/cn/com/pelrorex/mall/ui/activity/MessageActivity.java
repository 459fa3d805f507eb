/*
 * Messages. The server has no message endpoint, so the list stays empty.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("消息");
        findViewById(R.id.tv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen; no state is kept.
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.message_list);
        // A ListView with no adapter counts as empty, so setEmptyView shows message_empty in place
        // of the list.
        listView.setEmptyView(findViewById(R.id.message_empty));
    }

    @Override
    protected void loadData() {
    }
}
