/*
 * Shows price options in a RecyclerView with item_dangerous_text rows, each label made of the
 * price to two decimals, a slash and the price type text. The style comes from each item's own
 * isUse flag: red text on bg_dangerous_item when true, text_black2 on bg_dangerous_item2
 * otherwise. Tapping a label passes the view and row index to the listener set through
 * setMyOnClickListener. setData and setPosition only store values, and the caller must notify the
 * adapter to redraw.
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
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelPriceResult;

import java.util.List;

public class PriceRecycleViewAdapter extends RecyclerView.Adapter<PriceRecycleViewAdapter.ViewHolder> {

    private Context context;
    private List<VehicleModelPriceResult.ResultDataBean> data;
    private int position;

    public PriceRecycleViewAdapter(Context context, List<VehicleModelPriceResult.ResultDataBean> data, int position) {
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

        // A price of 300 with type text "D" reads "300.00/D" in a locale using a dot; the price
        // getter must return a floating or BigDecimal value.
        holder.name.setText(String.format("%.2f", data.get(position).getPrice()) + "/" + data.get(position).getPriceTypeDesc());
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

    public void setData(List<VehicleModelPriceResult.ResultDataBean> data) {
        this.data = data;
    }
}
