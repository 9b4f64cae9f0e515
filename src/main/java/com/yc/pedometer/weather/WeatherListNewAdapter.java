/*
 * Lists the forecast days in a RecyclerView, one row per entry. The caller builds the adapter with
 * a list and a unit, then calls setDataEnd to swap both at once, which redraws every row. Each
 * bind turns an eight-digit yyyyMMdd date into month-day. It converts the stored Celsius values
 * only when the unit is 1, so the entries themselves never change.
 */
package com.yc.pedometer.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.pedometer.column.TempratureUtils;
import com.yc.pedometer.info.WeartherInfo;
import com.yc.ute.fitvigor.R;

import java.util.List;

/**
 * The forecast days: date ("MM-dd"), icon, weather text and "min~max" in the unit
 * (0 = Celsius, 1 = Fahrenheit; the entries hold Celsius). A null list shows no rows.
 */
public class WeatherListNewAdapter extends RecyclerView.Adapter<WeatherListNewAdapter.ViewHolder> {

    private final Context context;
    private List<WeartherInfo> list;
    /**
     * Read on every bind, so changing it through setDataEnd changes the sign and the numbers of
     * all rows.
     */
    private int unit;

    public WeatherListNewAdapter(Context context, List<WeartherInfo> list, int unit) {
        this.context = context;
        this.list = list;
        this.unit = unit;
    }

    /** Shows these days in this unit. */
    public void setDataEnd(List<WeartherInfo> list, int unit) {
        this.list = list;
        this.unit = unit;
        // A full refresh is needed because a new unit affects every row, not only changed items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weather_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Safe on a null list because getItemCount then reports 0 and no bind happens.
        WeartherInfo info = list.get(position);
        String date = info.getDate();
        // Only an exact eight-digit string is cut: characters 4-5 become the month and 6-7 the
        // day. Null or any other format is shown unchanged.
        if (date != null && date.matches("\\d{8}")) {
            date = date.substring(4, 6) + "-" + date.substring(6);
        }
        holder.date.setText(date);
        holder.icon.setImageResource(info.getIconRes());
        holder.text.setText(info.getWeatherTxt());
        int min = info.getTmpMin();
        int max = info.getTmpMax();
        // The conversion runs on local copies at bind time, so rebinding in Fahrenheit never
        // converts an already converted value.
        if (unit == 1) {
            min = TempratureUtils.getInstance().celsiusToFahrenheit(min);
            max = TempratureUtils.getInstance().celsiusToFahrenheit(max);
        }
        String sign = unit == 1 ? "℉" : "℃";
        holder.temperature.setText(min + sign + "~" + max + sign);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final ImageView icon;
        final TextView text;
        final TextView temperature;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.weather_day_date);
            icon = view.findViewById(R.id.weather_day_icon);
            text = view.findViewById(R.id.weather_day_text);
            temperature = view.findViewById(R.id.weather_day_temperature);
        }
    }
}
