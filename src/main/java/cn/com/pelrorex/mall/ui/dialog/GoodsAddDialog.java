/*
 * The product page's spec dialog: picture, price of the chosen spec, the specs (one selected),
 * a quantity between 1 and the stock, and OK. OK hands the choice to the ResultHandler together
 * with the type the page set (GoodsActivity: "1" add to cart, "2" buy now, "3" only choose).
 */
package cn.com.pelrorex.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.SpecsBean;
import cn.com.pelrorex.mall.ui.adapter.GoodsAddDialogAdpter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor builds and wires the whole dialog. `setType` and `setResultHandler` only store
 * values that `ok` reads later, so they may be called before or after `show`. `ok` never closes
 * the dialog.
 */
public class GoodsAddDialog {

    /** Receives the choice: "buySum" (quantity) and "productSpecification" ({"style","price"} JSON text). */
    public interface ResultHandler {
        void setMap(Map<String, String> map, String type);
    }

    private Context context;
    private Dialog dialog;
    private List<SpecsBean> specsBeans;
    private GoodsAddDialogAdpter adapter;
    private TextView price;
    private TextView count;
    private int inventory;
    /**
     * The quantity starts at 1, and the buttons keep it between 1 and the stock. With a stock of 0
     * or 1, neither button changes it.
     */
    private int buySum = 1;
    private String type;
    private ResultHandler resultHandler;

    public GoodsAddDialog(Context context, String imageUrl, String inventory, List<SpecsBean> specsBeans) {
        this.context = context;
        this.specsBeans = specsBeans;
        // Stock text that is not a whole number, such as an empty string, makes this throw before
        // the dialog is built.
        this.inventory = Integer.parseInt(inventory);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goods_add);
        // The dialog sits at the bottom, full width, with only the height its content needs.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageSelectUtil.showImg((ImageView) dialog.findViewById(R.id.goodsadd_image), imageUrl, context);
        ((TextView) dialog.findViewById(R.id.goodsadd_stock)).setText("库存: " + inventory);
        price = (TextView) dialog.findViewById(R.id.goodsadd_price);
        count = (TextView) dialog.findViewById(R.id.goodsadd_count);

        GridView specs = (GridView) dialog.findViewById(R.id.goodsadd_specs);
        adapter = new GoodsAddDialogAdpter(specsBeans, context);
        specs.setAdapter(adapter);
        specs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is exclusive: tapping position 1 of three specs leaves them false,
                // true, false. The grid is then redrawn and the price follows.
                for (int i = 0; i < GoodsAddDialog.this.specsBeans.size(); i++) {
                    GoodsAddDialog.this.specsBeans.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                showPrice();
            }
        });

        dialog.findViewById(R.id.goodsadd_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1: from 2 a tap gives 1, and further taps do nothing.
                if (buySum > 1) {
                    buySum--;
                    count.setText(String.valueOf(buySum));
                }
            }
        });
        dialog.findViewById(R.id.goodsadd_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at the stock: with a stock of 3, taps from 1 give 2, then 3, then
                // stay at 3.
                if (buySum < GoodsAddDialog.this.inventory) {
                    buySum++;
                    count.setText(String.valueOf(buySum));
                }
            }
        });
        dialog.findViewById(R.id.goodsadd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
        // The first price comes from a spec already marked selected in the list passed in;
        // otherwise the price is blank.
        showPrice();
    }

    /**
     * Returns the first selected spec. If the list came in with several selected, the first one
     * wins; with none, it returns null.
     */
    private SpecsBean selected() {
        for (SpecsBean specsBean : specsBeans) {
            if (specsBean.isSelect()) {
                return specsBean;
            }
        }
        return null;
    }

    private void showPrice() {
        SpecsBean specsBean = selected();
        // A spec priced "12.5" shows as "¥12.5"; with no spec selected the text is empty.
        price.setText(specsBean == null ? "" : "¥" + specsBean.getPrice());
    }

    private void ok() {
        SpecsBean specsBean = selected();
        if (specsBean == null) {
            // With no spec chosen, OK only toasts, and the dialog stays as it is.
            Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("buySum", String.valueOf(buySum));
        try {
            JSONObject specification = new JSONObject();
            specification.put("style", specsBean.getStyle());
            specification.put("price", specsBean.getPrice());
            map.put("productSpecification", specification.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a handler the choice goes nowhere; the type is null if `setType` was never
        // called.
        if (resultHandler != null) {
            resultHandler.setMap(map, type);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
