/*
 * Binds a list of BpTimedTestInfo to rows built in code and forwards taps to one listener with the
 * position and a tap type. The list reference is the adapter's only data state: the constructor
 * and notifyData set it, and every bind reads it by position. A "UTE" payload lets the caller flip
 * one switch image without redrawing the time text.
 */
package com.yc.pedometer.bpprotocol;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.ute.fitvigor.R;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the blood-pressure timed tests: the time "HH:mm" and a switch image (status 1 = on).
 * A row tap reports type 0, a switch tap type 1. A "UTE" payload rebinds only the switch.
 */
public class BpTimedTestRecyclerAdapter extends RecyclerView.Adapter<BpTimedTestRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    private List<BpTimedTestInfo> list;
    private OnItemClickListener listener;

    /**
     * The same list object is kept, so later changes the caller makes to it appear after the next
     * notify call.
     */
    public BpTimedTestRecyclerAdapter(List<BpTimedTestInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Holds the given list and redraws every row. */
    public void notifyData(List<BpTimedTestInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(parent);
        // Click listeners are attached once per holder rather than per bind, so they look up the
        // position at tap time instead of capturing a stale one.
        holder.itemView.setOnClickListener(v -> click(v, holder, 0));
        holder.switchView.setOnClickListener(v -> click(v, holder, 1));
        return holder;
    }

    private void click(View view, ViewHolder holder, int type) {
        // While a row is being removed or a layout is pending, the position is NO_POSITION and the
        // tap is dropped; all taps are also dropped when no listener is set.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(view, position, type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BpTimedTestInfo info = list.get(position);
        // E.g. hour 7, minute 5 shows "07:05"; Locale.US keeps ASCII digits.
        holder.timeView.setText(String.format(Locale.US, "%02d:%02d", info.getTimedTestHour(), info.getTimedTestMinute()));
        bindSwitch(holder, info);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any other payload, or an empty payload list, falls back to a full rebind of both the
        // time and the switch.
        if (payloads.contains("UTE")) {
            bindSwitch(holder, list.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void bindSwitch(ViewHolder holder, BpTimedTestInfo info) {
        // Any status other than 1 shows the off image.
        holder.switchView.setImageResource(info.getTimedTestStatus() == 1 ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /** A row built in code: the time, then the switch at the right end. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final ImageView switchView;

        ViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            // 16dp converted to pixels, e.g. a density of 2.0 gives 32 px of padding on every
            // side.
            int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            timeView = new TextView(parent.getContext());
            timeView.setTextColor(0xFF212121);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Width 0 with weight 1 lets the time take all leftover space, which pushes the switch
            // to the right end.
            row.addView(timeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            switchView = new ImageView(parent.getContext());
            row.addView(switchView);
        }
    }
}
