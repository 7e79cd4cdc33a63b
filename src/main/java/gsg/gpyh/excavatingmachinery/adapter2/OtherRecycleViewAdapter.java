/*
 * Shows vehicle model items as labels in a RecyclerView with item_dangerous_text rows, each
 * reading the item name followed by its price to two decimals in brackets. The style comes from
 * each item's own isUse flag: red text on bg_dangerous_item when true, text_black2 on
 * bg_dangerous_item2 otherwise. Tapping a label passes the view and row index to the listener set
 * through setMyOnClickListener. setData and setPosition only store values, and the caller must
 * notify the adapter to redraw.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelItemResult;

import java.util.List;

public class OtherRecycleViewAdapter extends RecyclerView.Adapter<OtherRecycleViewAdapter.ViewHolder> {

    private Context context;
    private List<VehicleBrandModelItemResult.ResultDataBean> data;
    private int position;

    public OtherRecycleViewAdapter(Context context, List<VehicleBrandModelItemResult.ResultDataBean> data, int position) {
        this.context = context;
        this.data = data;
        this.position = position;
    }

    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dangerous_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set background and text color, so a recycled row does not keep another
        // item's style.
        if (data.get(position).isUse()) {
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item2));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_black2));
        }
        // A name "X" with price 120.5 reads "X(120.50)" in a locale using a dot; the price getter
        // must return a floating or BigDecimal value.
        holder.name.setText(data.get(position).getVehicleModelItemName() + "(" + String.format("%.2f", data.get(position).getVehicleModelItemPrice()) + ")");
        // The handler sends the index this row was bound with and reads the listener field at
        // click time, so a null listener makes the tap do nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myOnClickListener) myOnClickListener.onClick(v, position);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text2)
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<VehicleBrandModelItemResult.ResultDataBean> data) {
        this.data = data;
    }
}
