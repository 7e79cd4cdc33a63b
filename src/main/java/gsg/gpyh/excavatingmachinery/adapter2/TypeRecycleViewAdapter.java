/*
 * Shows dictionary entries by name in a RecyclerView and marks one selected index with larger
 * white text and a visible icon, while every other row gets smaller text in a second colour and no
 * icon. The selected index comes from the constructor or setPosition. A tap on a row's relType
 * view is passed, with that row's index, to a listener that may or may not be set. Neither
 * setPosition nor setData notifies the adapter, so the visible rows change only when a refresh is
 * requested elsewhere.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;

import java.util.List;

/**
 * 类型区域
 */
public class TypeRecycleViewAdapter extends RecyclerView.Adapter<TypeRecycleViewAdapter.ViewHolder> {

    private Context context;
    private List<DicVehicleResult.ResultDataBean> data;
    /**
     * Index of the highlighted row; a value outside 0 to size-1, such as -1, highlights no row.
     */
    private int position;//选中标记
    private MyOnClickListener myOnClickListener;//点击监听

    public TypeRecycleViewAdapter(Context context, List<DicVehicleResult.ResultDataBean> data, int position) {
        this.context = context;
        this.data = data;
        this.position = position;
    }

    //设置点击监听事件
    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //赋值
        holder.name.setText(data.get(position).getDictName());
        // For example, with this.position 2, row 2 gets 16sp white text and its icon, and rows 0,
        // 1 and 3 get 14sp white2 text with the icon gone. Both branches set all three properties
        // because a recycled holder keeps whatever the last row it showed had set.
        if (position == this.position) {
            holder.name.setTextSize(16);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextSize(14);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.white2));
            holder.icon.setVisibility(View.GONE);
        }
        //点击事件
        holder.relType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setMyOnClickListener is called does nothing; the index passed
                // is the position captured when this row was bound.
                if (myOnClickListener != null)
                    myOnClickListener.onClick(v, position);
            }
        });
    }


    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        // data must not be null; a null list from the constructor or setData fails here.
        return data.size();
    }

    //更新数据
    public void setData(List<DicVehicleResult.ResultDataBean> dataList) {
        this.data = dataList;
    }


    /**
     * Holds the three views of one row, which ButterKnife.bind fills in the constructor from the
     * ids in the annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rel_type)
        View relType;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.icon)
        View icon;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
