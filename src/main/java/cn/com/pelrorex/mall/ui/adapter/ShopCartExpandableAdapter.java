/*
 * Shows a shopping cart as an expandable list: each group is a merchant with a select checkbox,
 * and each child is a goods row with its own checkbox and a quantity field with minus and plus
 * buttons. Checkbox clicks, quantity edits and the external setIsSelect call all update one
 * running checkout count (jsNum) and total (jsMoney). showMoney writes these to the button and
 * label passed in through setJS. Quantity changes and deletions go to the server through
 * HttpModel, whose replies return to doResult or onErr, and a successful delete calls the
 * ResultHandler so the owner can reload. setJS must run before any checkbox click, because
 * selectAll uses the checkbox it stores.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.dialog.CustomDialog;
import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;
import cn.com.pelrorex.mall.util.http.HttpModel;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class ShopCartExpandableAdapter extends BaseExpandableListAdapter implements RequestCallbackListener {
    private List<IficationGoodsBean> ificationGoodsBeans;
    private Context context;
    /**
     * Holds the delete dialog built by the most recent setEdittext call; each row keeps its own
     * dialog in its quantity field's tag, and the listeners use that one.
     */
    LogOutdialog logOutdialog;
    private CheckBox allcheckBox;
    int jsNum = 0;//结算数量
    /**
     * Sum of price times buy count over the selected goods. Only setIsSelect rebuilds it from
     * scratch; every other path adds or subtracts one goods' amount at a time, for example
     * selecting 3 units at 12.5 adds 37.5.
     */
    double jsMoney;
    private Button button;
    private TextView money;
    private CustomDialog mProgressDialog;
    /**
     * The adapter passes itself as the listener, so every request made here reports back to
     * doResult or onErr.
     */
    HttpModel httpModel = new HttpModel(this);

    public ShopCartExpandableAdapter(List<IficationGoodsBean> ificationGoodsBeans,
                                     Context context) {
        this.ificationGoodsBeans = ificationGoodsBeans;
        this.context = context;
    }

    /**
     * Shown while a delete request runs; doResult and onErr both close it.
     */
    public void showProgressDialog(final String title) {
        mProgressDialog = CustomDialog.show(context, title, false, null);
    }

    public void dismissProgressDialog() {
        CustomDialog.dismissDialog();
    }

    private ResultHandler resultHandler;


    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Called after a successful delete so the owner can reload the cart; with no handler set, the
     * delete still goes through but no success toast appears.
     */
    public interface ResultHandler {
        void update();
    }

    /**
     * 设置全选
     */
    public void setIsSelect(boolean b) {
        // Both totals restart at zero and, when selecting, are rebuilt from every goods. Two goods
        // at 2 × 10.0 and 1 × 5.5 give jsNum 2 and jsMoney 25.5; deselecting leaves both at zero.
        jsNum = 0;
        jsMoney = 0;
        for (IficationGoodsBean i : ificationGoodsBeans) {
            i.setSelect(b);
            for (GoodsBean g : i.getGoodsBeans()) {
                g.setSelect(b);
                if (b) {
                    jsNum++;
                    jsMoney += Integer.parseInt(g.getBuySum()) * Double.valueOf(g.getPrice());
                }
                showMoney();
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Stores the checkout button, total label and all-select checkbox that showMoney and selectAll
     * update; showMoney skips either of the first two if it is null.
     */
    public void setJS(Button button, TextView money, CheckBox allcheckBox) {
        this.button = button;
        this.money = money;
        this.allcheckBox = allcheckBox;
    }

    private void showMoney() {
        if (button != null) {
            // jsNum counts selected goods rows, not units, so one goods bought 3 times adds 1.
            button.setText("结算(" + jsNum + ")");
        }

        if (money != null) {
            // The "0.00" pattern keeps the leading zero (0.5 shows as "0.50"), and a floating
            // residue left after deselecting rounds to "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (jsMoney == 0) {
                money.setText("¥" + "0.00");
            } else {
                // Rounds to cents: 7.456 × 100 = 745.6, which rounds to 746, and 746 / 100 gives
                // 7.46. The cast to double keeps the division from being integer division, which
                // would drop the cents.
                money.setText("¥" + decimalFormat.format((double) Math.round(jsMoney * 100) / 100));
            }
        }
    }

    @Override
    public int getGroupCount() {
        return ificationGoodsBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ificationGoodsBeans.get(groupPosition).getGoodsBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ificationGoodsBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag; only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ification_list, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        final IficationGoodsBean ificationGoodsBean = ificationGoodsBeans.get(groupPosition);
        viewHolder.shop.setText(ificationGoodsBean.getMerchantName());
        viewHolder.checkBox.setChecked(ificationGoodsBean.isSelect());

        /**
         * 商家复选框点击事件
         */
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the checkbox has already toggled, so isChecked is the new
                // state. Only goods whose flag differs from it change the totals: checking a shop
                // with goods A selected and goods B not adds only B's amount.
                for (GoodsBean g : ificationGoodsBean.getGoodsBeans()) {
                    if (viewHolder.checkBox.isChecked() && !g.isSelect()) {
                        jsNum++;
                        jsMoney += Integer.parseInt(g.getBuySum()) * Double.valueOf(g.getPrice());
                    } else if (!viewHolder.checkBox.isChecked() && g.isSelect()) {
                        jsNum--;
                        jsMoney -= Integer.parseInt(g.getBuySum()) * Double.valueOf(g.getPrice());
                    }
                    showMoney();
                    // The flag is set after the totals so that the comparison above sees the old
                    // state.
                    g.setSelect(viewHolder.checkBox.isChecked());
                }
                // The group flag must be set before selectAll, which reads the group flags.
                ificationGoodsBeans.get(groupPosition).setSelect(viewHolder.checkBox.isChecked());
                selectAll();
                notifyDataSetChanged();
            }
        });

        viewHolder.checkboxLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row area does not toggle the checkbox, so the new state is the
                // opposite of its current one.
                boolean b = !viewHolder.checkBox.isChecked();
                for (GoodsBean g : ificationGoodsBean.getGoodsBeans()) {
                    if (b && !g.isSelect()) {
                        jsNum++;
                        jsMoney += Integer.parseInt(g.getBuySum()) * Double.valueOf(g.getPrice());
                    } else if (!b && g.isSelect()) {
                        jsNum--;
                        jsMoney -= Integer.parseInt(g.getBuySum()) * Double.valueOf(g.getPrice());
                    }
                    showMoney();
                    g.setSelect(b);
                }
                ificationGoodsBeans.get(groupPosition).setSelect(b);
                selectAll();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ificationgoods_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GoodsBean goodsBean = ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition);
        viewHolder.checkBox.setChecked(goodsBean.isSelect());
        /**
         * 条目复选框点击事件
         */
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the new selection; one
                // goods moves jsNum by 1 and jsMoney by buySum × price.
                ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).setSelect(viewHolder.checkBox.isChecked());
                if (viewHolder.checkBox.isChecked()) {
                    jsNum++;
                    jsMoney += Integer.parseInt(goodsBean.getBuySum()) * Double.valueOf(goodsBean.getPrice());
                } else {
                    jsNum--;
                    jsMoney -= Integer.parseInt(goodsBean.getBuySum()) * Double.valueOf(goodsBean.getPrice());
                }
                showMoney();

                // The group counts as selected only if every goods in it is, so unchecking one
                // goods also clears its shop's box.
                boolean check = true;
                for (GoodsBean g : ificationGoodsBeans.get(groupPosition).getGoodsBeans()) {
                    if (!g.isSelect()) {
                        check = false;
                        break;
                    }
                }
                ificationGoodsBeans.get(groupPosition).setSelect(check);
                selectAll();
                notifyDataSetChanged();
            }
        });

        ImageSelectUtil.showImg(viewHolder.imageView, goodsBean.getImaUrl(), context);
        viewHolder.name.setText(goodsBean.getProductName());
        viewHolder.type.setText(goodsBean.getType());
        viewHolder.money.setText("¥" + goodsBean.getPrice());
        // The button listeners are set again on each bind, so a recycled row's buttons act on the
        // position it now shows.
        setOnclic(viewHolder.reduce, viewHolder.add, viewHolder.num, groupPosition, childPosition);
        // The watcher of an earlier bind is removed first, so setText fires none and a recycled
        // EditText only ever writes to the row it shows now.
        viewHolder.num.removeTextChangedListener(viewHolder.watcher);
        viewHolder.num.setText("" + goodsBean.getBuySum());
        // Each bind creates a new watcher and a new delete dialog for this position.
        viewHolder.watcher = setEdittext(viewHolder.reduce, viewHolder.add, viewHolder.num, groupPosition, childPosition);

        // Icon state: at a count of 1 or less the minus is disabled, and at or above the inventory
        // the plus is disabled. A count of 1 takes the first branch even when the inventory is
        // also 1.
        if (Integer.parseInt(goodsBean.getBuySum()) <= 1) {
            viewHolder.reduce.setBackgroundResource(R.drawable.reduce_no);
            viewHolder.add.setBackgroundResource(R.drawable.add);
        } else if (Integer.parseInt(goodsBean.getBuySum()) >= Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory())) {
            viewHolder.reduce.setBackgroundResource(R.drawable.reduce);
            viewHolder.add.setBackgroundResource(R.drawable.add_no);
        } else {
            viewHolder.reduce.setBackgroundResource(R.drawable.reduce);
            viewHolder.add.setBackgroundResource(R.drawable.add);
        }
        return convertView;
    }

    /**
     * Checks the all-select box only if every group is selected; with an empty list it ends up
     * checked.
     */
    private void selectAll() {
        boolean check = true;
        for (IficationGoodsBean i : ificationGoodsBeans) {
            if (!i.isSelect()) {
                check = false;
            }
        }
        allcheckBox.setChecked(check);
    }

    /**
     * The buttons never change the model directly. They write the new count into the field, and
     * the watcher from setEdittext does the clamping, totals and server update.
     */
    private void setOnclic(Button reduce, Button add, EditText editText, int groupPosition, int childPosition) {
        /**
         * 商品数量减号按钮
         */
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1: at a count of 1, 1 - 1 > 0 is false and nothing happens.
                if (Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum()) - 1 > 0) {
                    editText.setText("" + (Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum()) - 1));
                }
            }
        });

        /**
         * 商品数量点击加号事件
         */
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus stops at 200 here, and the watcher then clamps to the inventory. A count of
                // 5 with an inventory of 5 becomes 6, is set back to 5 and shows a toast.
                if (Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum()) + 1 <= 200) {
                    editText.setText("" + (Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum()) + 1));
                }
            }
        });
    }

    /**
     * 设置购买数量
     */
    private TextWatcher setEdittext(Button reduce, Button add, EditText editText, int groupPosition, int childPosition) {
        // Every quantity change goes through here. It clamps the value, updates the icons and the
        // total, and sends the new count to the server. The watcher is returned for removal.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    // An empty field opens this row's delete confirmation (kept in the field's tag)
                    // instead of changing the count.
                    ((LogOutdialog) editText.getTag()).show();
                    return;
                } else if (s.toString().equals(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum())) {
                    return;
                }
                int m = 0;//购买数量
                m = Integer.parseInt(s.toString());
                // Zero becomes 1 and a count above the inventory becomes the inventory, with a
                // toast either way; the clamped value is written back into the field before the
                // model changes.
                if (m == 0) {
                    editText.setText("1");
                    m = 1;
                    showToast("最少购买1份");
                } else if (m > Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory())) {
                    editText.setText(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory());
                    m = Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory());
                    showToast("最多购买" + ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory() + "份");
                }
                if (m <= 1) {
                    reduce.setBackgroundResource(R.drawable.reduce_no);
                    add.setBackgroundResource(R.drawable.add);
                } else if (m >= Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getInventory())) {
                    reduce.setBackgroundResource(R.drawable.reduce);
                    add.setBackgroundResource(R.drawable.add_no);
                } else {
                    reduce.setBackgroundResource(R.drawable.reduce);
                    add.setBackgroundResource(R.drawable.add);
                }

                // The old amount is removed before buySum changes and the new one added after. A
                // selected goods at 12.5 going from 2 to 3 moves jsMoney by -25, then +37.5; an
                // unselected goods leaves the total alone.
                if (ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).isSelect()) {
                    jsMoney = jsMoney - Double.valueOf(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getPrice()) * Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum());
                }
                ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).setBuySum("" + m);
                if (ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).isSelect()) {
                    jsMoney += Double.valueOf(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getPrice()) * m;
                    showMoney();
                }
                // The third argument sent is the line total as text, for example "37.5" for 3 ×
                // 12.5; an update is sent whether or not the goods is selected.
                GoodsBean good = ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition);
                // 10001: 修改购物车数量的请求码
                httpModel.updataCart(good.getId(), good.getProductSpecification(), "" + Double.valueOf(good.getPrice()) * Integer.parseInt(good.getBuySum()),
                        good.getBuySum(), good.getCartId(), 10001);
            }
        };
        // The watcher is attached after getChildView has set the initial text, so that text does
        // not trigger it.
        editText.addTextChangedListener(watcher);

        /**
         * 删除商品确认对话框
         */
        logOutdialog = new LogOutdialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 10002: 删除购物车商品的请求码
                httpModel.deleteCart(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getCartId(), 10002);
                // The progress dialog stays open until doResult or onErr closes it.
                showProgressDialog("请稍后");
                ((LogOutdialog) editText.getTag()).dismiss();
            }
        }, context);
        logOutdialog.setTitle("确定删除该商品吗");
        logOutdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On cancel, the count is reset to 1, here and on the server. If the good is
                // selected, the total is adjusted from the old count to 1, matching the new buySum.
                if (ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).isSelect()) {
                    jsMoney = jsMoney - Double.valueOf(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getPrice()) * Integer.parseInt(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getBuySum());
                    jsMoney += Double.valueOf(ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).getPrice()) * 1;
                    showMoney();
                }
                ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition).setBuySum("1");
                GoodsBean good = ificationGoodsBeans.get(groupPosition).getGoodsBeans().get(childPosition);
                httpModel.updataCart(good.getId(), good.getProductSpecification(), "" + Double.valueOf(good.getPrice()), "1", good.getCartId(), 10001);
                // Redraws so the field shows 1 again, since the empty text was never written to
                // the model.
                notifyDataSetChanged();
                ((LogOutdialog) editText.getTag()).dismiss();
            }
        });
        // Storing the dialog in the field's tag lets the watcher and both dialog buttons reach
        // this field's own dialog, not whichever one the shared logOutdialog field holds at that
        // moment.
        editText.setTag(logOutdialog);
        return watcher;
    }


    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so list taps on a goods row do nothing; all interaction
        // goes through the row's own widgets.
        return false;
    }

    /**
     * Holds a group row's views; ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
    class GroupViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.name)
        TextView shop;
        @BindView(R.id.checkboxLinear)
        LinearLayout checkboxLinear;

        public GroupViewHolder(View viewM) {
            ButterKnife.bind(this, viewM);
        }
    }

    /**
     * Holds a goods row's views, plus the quantity watcher that the next bind of this recycled row
     * must remove.
     */
    class ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.ificationgoods_img)
        ImageView imageView;
        @BindView(R.id.ificationgoods_name)
        TextView name;
        @BindView(R.id.ificationgoods_type)
        TextView type;
        @BindView(R.id.ificationgoods_money)
        TextView money;
        @BindView(R.id.ificationgoods_num)
        EditText num;
        @BindView(R.id.ificationgoods_reduce)
        Button reduce;
        @BindView(R.id.ificationgoods_add)
        Button add;
        /** The quantity watcher of this row's latest bind. */
        TextWatcher watcher;

        public ViewHolder(View viewM) {
            ButterKnife.bind(this, viewM);
        }
    }

    @Override
    public void doResult(String result, int requestWhat) {
        // Every reply first closes the progress dialog, whichever request it answers.
        dismissProgressDialog();
        JSONObject js;
        try {
            js = new JSONObject(result);
            // Status "0" means success: an update needs nothing more, and a delete shows a toast
            // and asks the ResultHandler to reload. Otherwise the server's msg is shown, or its
            // result if msg is null or absent. Malformed JSON or a missing status ends in the
            // catch with a generic failure toast.
            if (js.getString("status").equals("0")) {
                switch (requestWhat) {
                    case 10001:
                        break;
                    case 10002:
                        if (null != resultHandler) {
                            showToast("删除成功");
                            resultHandler.update();
                        }
                        break;
                }
            } else if (js.isNull("msg")) {
                showToast(js.getString("result"));
            } else {
                showToast(js.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String error) {
        // A transport failure closes the progress dialog and shows a network toast; the counts and
        // totals already changed locally stay as they are.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
