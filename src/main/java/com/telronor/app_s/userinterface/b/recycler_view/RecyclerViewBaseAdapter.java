package com.telronor.app_s.userinterface.b.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the lists' adapters: a list of objects of mixed types, and a click listener that gets
 * the clicked object.
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MainViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(Object object);
    }

    private final Context context;
    private List<Object> objects;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public RecyclerViewBaseAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.objects = objects;
    }

    public Context getContext() {
        return context;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public void updateObjects(List<Object> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnRecyclerViewItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    protected void onItemClick(Object object) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(object);
        }
    }

    protected View inflate(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    protected IllegalStateException incorrectOnCreateViewHolder() {
        return new IllegalStateException("Incorrect view type in onCreateViewHolder");
    }

    protected IllegalStateException incorrectGetItemViewType() {
        return new IllegalStateException("Incorrect object type in getItemViewType");
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
