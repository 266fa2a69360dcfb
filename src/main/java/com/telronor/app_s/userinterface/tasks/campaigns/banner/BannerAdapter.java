package com.telronor.app_s.userinterface.tasks.campaigns.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.promo.Promo;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.utils.ImageUtils;

import java.util.List;

/**
 * The horizontal strip of service news banners. Each row shows a Promo's banner image, and a tap
 * hands the Promo to the item click listener, which opens its redirect_url.
 */
public class BannerAdapter extends RecyclerViewBaseAdapter {
    private static final int VIEW_TYPE_BANNER = 1;

    public BannerAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                return new BannerViewHolder(inflate(parent, R.layout.view_banner));
            default:
                throw incorrectOnCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_BANNER) {
            ((BannerViewHolder) holder).bind((Promo) getObjects().get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObjects().get(position) instanceof Promo) {
            return VIEW_TYPE_BANNER;
        }
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        return getObjects().size();
    }

    private class BannerViewHolder extends MainViewHolder implements View.OnClickListener {
        private ImageView ivBanner;

        BannerViewHolder(View v) {
            super(v);
            ivBanner = v.findViewById(R.id.id_ixeovkmlm6);
            ivBanner.setOnClickListener(this);
        }

        void bind(Promo banner) {
            ImageUtils.showImageFromUrl(getContext(), ivBanner, banner.getBannerUrl());
        }

        @Override
        public void onClick(View v) {
            onItemClick(getObjects().get(getLayoutPosition()));
        }
    }
}
