/*
 * Shows a list of AddressBean rows with name, phone and a joined address. Each row can be marked
 * as default, edited, deleted after a confirmation dialog, or returned as the picked address. The
 * adapter moves the default flags in the shared list itself and keeps the default's position in
 * defaultIndex. Effects outside the list go through the optional ResultHandler: update for a new
 * default, getAddressId for deletion. Context is cast to Activity for editing and picking, so it
 * must be an Activity.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.AddressBean;
import cn.com.pelrorex.mall.ui.activity.AddAddressActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<AddressBean> addressBeans;
    private Context context;
    /**
     * Position of the row currently flagged default; it stays 0 when no bean is default, so the
     * first row is the one unflagged on the next change.
     */
    private int defaultIndex = 0;
    private ResultHandler resultHandler;
    LogOutdialog logOutdialog;

    public AddressAdapter(List<AddressBean> addressBeans, Context context) {
        this.addressBeans = addressBeans;
        this.context = context;
        getDefaultIndex(addressBeans);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Scans from the front and stops at the first default bean, so with several defaults the
     * lowest index wins, and an empty list leaves defaultIndex unchanged. Only the constructor
     * calls it, so later changes to the list are not rescanned.
     */
    public void getDefaultIndex(List<AddressBean> addressBeans) {
        for (int i = 0; i < addressBeans.size(); i++) {
            if (addressBeans.get(i).isDefault()) {
                defaultIndex = i;
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return addressBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return addressBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the holder kept in the tag, and every listener below is reassigned
        // so it captures this row's position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        AddressBean addressBean = addressBeans.get(i);
        holder.name.setText(addressBean.getName());
        holder.phone.setText(addressBean.getPhone());
        // Parts are joined with no separator: province "A", city "B", area "C" and address "D"
        // give "ABCD".
        holder.address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
        holder.check.setChecked(addressBean.isDefault());
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current default is ignored, so update fires only when the default
                // actually moves; the box, which toggled itself off, is ticked again.
                if (addressBeans.get(i).isDefault()) {
                    ((CheckBox) view).setChecked(true);
                    return;
                }
                // The handler receives the bean before its flag changes, so its isDefault() is
                // still false at that point.
                if (resultHandler != null) {
                    resultHandler.update(addressBeans.get(i));
                }
                // For example, with the default at 0 and a tap on row 2, bean 0 becomes false,
                // bean 2 true and defaultIndex 2; the redraw then refreshes both checkboxes.
                addressBeans.get(defaultIndex).setDefault(false);
                addressBeans.get(i).setDefault(true);
                defaultIndex = i;
                notifyDataSetChanged();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Request code 2 marks this edit for the activity's onActivityResult, and the bean
                // travels under the key "addressBean".
                intent.putExtra("addressBean", addressBeans.get(i));
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Build the confirmation dialog for this row's address
                logOutdialog=new LogOutdialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resultHandler != null) {
                            // Only the id is handed over; this adapter never removes the bean from
                            // its list.
                            resultHandler.getAddressId(addressBeans.get(i).getId());
                        }
                        logOutdialog.dismiss();
                    }
                },context);
                logOutdialog.setTitle("确定删除该地址");
                logOutdialog.show();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The picking path returns the tapped bean with RESULT_OK and closes the hosting
                // activity.
                intent.putExtra("addressBean",addressBeans.get(i));
                ((Activity) context).setResult(Activity.RESULT_OK,intent);
                ((Activity) context).finish();
            }
        });

        return view;
    }

    /**
     * The fields are filled by ButterKnife.bind from the ids in the item_address row.
     */
    class ViewHolder {
        @BindView(R.id.address_name)
        TextView name;
        @BindView(R.id.address_phone)
        TextView phone;
        @BindView(R.id.address_address)
        TextView address;
        @BindView(R.id.address_check)
        CheckBox check;
        @BindView(R.id.address_edit)
        TextView edit;
        @BindView(R.id.address_delete)
        TextView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks are skipped when no handler has been set.
     */
    public interface ResultHandler {
        void update(AddressBean addressBean);

        void getAddressId(String addressId);
    }
}
