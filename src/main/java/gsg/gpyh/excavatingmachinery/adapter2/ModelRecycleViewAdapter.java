/*
 * Lists vehicle models by name in a RecyclerView with item_recycle_model rows, drawing the row
 * whose index equals the stored position in white text on bg_icon_model and the others in
 * text_black2 on white. Clicking a row's relType view passes the view and row index to the
 * listener. setPosition and setData only change fields, so the caller must notify the adapter for
 * the new highlight or rows to appear.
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
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;

import java.util.List;

public class ModelRecycleViewAdapter extends RecyclerView.Adapter<ModelRecycleViewAdapter.ViewHolder> {

    private Context context;
    private List<VehicleBrandModelResult.ResultDataBean> data;
    /**
     * Index of the highlighted row; -1 or an index past the end highlights no row.
     */
    private int position;

    public ModelRecycleViewAdapter(Context context, List<VehicleBrandModelResult.ResultDataBean> data, int position) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_model, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.type.setText(data.get(position).getModelname());
        // The parameter named position hides the field, so the field is reached through
        // this.position; without "this." the index would be compared with itself and every row
        // would be highlighted.
        if (position == this.position) {
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.type.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_icon_model));
        } else {
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.text_black2));
            // A color resource given to getDrawable yields a plain color drawable; both branches
            // set text and background, so a recycled row loses an old highlight.
            holder.type.setBackground(ContextCompat.getDrawable(context, R.color.white));
        }

        // The handler reads the listener field at click time and sends the index this row was
        // bound with.
        holder.relType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnClickListener != null)
                    myOnClickListener.onClick(view, position);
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

        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.rel_type)
        View relType;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<VehicleBrandModelResult.ResultDataBean> data) {
        this.data = data;
    }
}
