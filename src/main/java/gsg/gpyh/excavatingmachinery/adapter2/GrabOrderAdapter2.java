/*
 * Shows passenger orders from PassengerOrderResult.ResultDataBean in a RecyclerView, with each row
 * inflated from item_grab_order and its views bound into ViewHolder by Butter Knife.
 * onBindViewHolder sets the SOS marker, tip, expected-time text, amount, vehicle type, address and
 * creation time for one row. It also attaches a click handler to line2 that passes the view and
 * row index to the listener given to setMyOnClickListener. setData only swaps the list, so the
 * caller must notify the adapter for rows to change.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderResult;

import java.util.List;

public class GrabOrderAdapter2 extends RecyclerView.Adapter<GrabOrderAdapter2.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null; getItemCount and every bind read it directly.
     */
    private List<PassengerOrderResult.ResultDataBean> data;

    public GrabOrderAdapter2(Context context, List<PassengerOrderResult.ResultDataBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False leaves adding the view to the RecyclerView, while the parent still supplies the
        // layout params.
        View view = inflater.inflate(R.layout.item_grab_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * May stay null; clicks then do nothing.
     */
    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // This hides the tip for SOS orders, but the urgent check below runs afterwards, so an
        // urgent SOS order with an amount above zero still shows its tip.
        if ("SOSPlatForm".equals(data.get(position).getType())) {
            holder.sosTip.setVisibility(View.VISIBLE);
            holder.lineNumber.setVisibility(View.GONE);
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.sosTip.setVisibility(View.GONE);
            holder.lineNumber.setVisibility(View.VISIBLE);
        }

        // The tip is shown only when the order is urgent and the amount is above zero. Otherwise
        // it is hidden, so a recycled row does not keep another order's tip.
        if (data.get(position).isIsUrgent() && data.get(position).getUrgentAmount() > 0) {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText("有小费" + data.get(position).getUrgentAmount());
        } else {
            holder.tip.setVisibility(View.GONE);
        }

        // An exception from these getters is printed and skipped, so the remaining fields of the
        // row are still set.
        try {
            // The cast truncates, so 2.7 becomes 2. Values below 1 clear the text.
            int expectTime = (int) data.get(position).getExpectTimeInterval();
            // For example, 3 gives "预计3" followed by the price type text.
            if (expectTime > 0)
                holder.needTime.setText("预计" + expectTime + data.get(position).getPriceTypeDesc());
            else
                holder.needTime.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default locale formatting, so 85.5 shows as "85.50" or "85,50".
        holder.number.setText(String.format("%.2f", data.get(position).getExpectAmount()));
        holder.type.setText(data.get(position).getVehicleTypeDesc());
        holder.location.setText(data.get(position).getAddressDesc());
        holder.time.setText(data.get(position).getCreateTime());

        // A new handler is set on each bind; the index it sends is the one this row was bound
        // with.
        holder.line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after binding still gets
                // clicks.
                if (myOnClickListener != null) myOnClickListener.onClick(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView; each id must exist in the row
     * layout with a matching view type, or binding throws.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.show_top)
        View showTop;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.sos_tip)
        ImageView sosTip;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.need_time)
        TextView needTime;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.img_location)
        ImageView imgLocation;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.line_number)
        LinearLayout lineNumber;
        @BindView(R.id.line2)
        LinearLayout line2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView.
     */
    public void setData(List<PassengerOrderResult.ResultDataBean> data) {
        this.data = data;
    }

}
