package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;

import java.util.List;

/**
 * Banner slides of an advert: one full-size image per entry, loaded from the image host plus the
 * entry's imgUrlOrigin.
 */
public class MyBannerAdapter extends BannerAdapter<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean, MyBannerAdapter.BannerViewHolder> {

    /**
     * The host the screens put before an imgUrlOrigin.
     */
    public static final String IMAGE_HOST = "https://img.cdn.example/";

    private Context context;

    public MyBannerAdapter(List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The banner's pages must fill the banner, so the image view matches its parent.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean data, int position, int size) {
        Glide.with(context).load(IMAGE_HOST + data.getImgUrlOrigin()).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
