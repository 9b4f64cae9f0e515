/*
 * A RecyclerView adapter that shows one row per ItemBean, with an icon, a title, and a switch
 * image with open or closed text taken from the bean's check state. The list is set in the
 * constructor, or replaced through notifyData, which redraws every row. Row clicks go to the
 * listener registered with setOnItemClickListener, together with the row's position and a
 * click-type constant.
 */
package com.yc.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.bean.ItemBean;
import com.yc.pedometer.utils.StringUtil;
import com.yc.ute.fitvigor.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceItemAdapter extends RecyclerView.Adapter<DeviceItemAdapter.MyViewHolder> {

    /**
     * Click-type codes passed as the third argument of onItemClick, so one listener can tell which
     * part of a row was tapped.
     */
    public static final int CLICK_ITEM = 0;
    public static final int CLICK_CHECKBOX = 1;
    public static final int CLICK_DISCONNET = 2;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a check.
     */
    private OnItemClickListener listener;

    private List<ItemBean> list;


    /**
     * The list is kept as given, not copied, so later changes to it show up only after a notify
     * call.
     */
    public DeviceItemAdapter(List<ItemBean> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int clickType); // 事件回调，clickType 区分不同的点击事件
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // getUrl returns a drawable resource id, since it is passed straight to setImageResource.
        holder.image_view.setImageResource(list.get(position).getUrl());
        holder.text_title.setText(list.get(position).getTitle());

        // Both branches set the image and the text, so a recycled holder never keeps the state of
        // its last row.
        if(list.get(position).isCheckStae()){
            holder.check_view.setImageResource(R.drawable.switch_on);
            holder.state_view.setText(StringUtil.getInstance().getStringResources(R.string.has_open));
        }else {
            holder.check_view.setImageResource(R.drawable.switch_off);
            holder.state_view.setText(StringUtil.getInstance().getStringResources(R.string.has_close));
        }

        holder.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound with. notifyData rebinds every row, so
                // the position stays current after a full replacement.
                listener.onItemClick(v, position, CLICK_ITEM);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * The held list, or none, is replaced by a new one holding only mList's items, then every row
     * is redrawn.
     */
    public void notifyData(List<ItemBean> mList) {
        list = new ArrayList<>();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View myView;
        public ImageView image_view;
        public TextView text_title;
        public TextView state_view;
        public ImageView check_view;
        public MyViewHolder(View view) {
            super(view);
            myView = view;
            image_view = view.findViewById(R.id.image_view);
            text_title = view.findViewById(R.id.text_title);
            state_view = view.findViewById(R.id.state_view);
            check_view = view.findViewById(R.id.check_view);
        }

    }
}
