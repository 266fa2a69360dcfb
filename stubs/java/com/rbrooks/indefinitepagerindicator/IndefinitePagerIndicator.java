// Stand-in for the rbrooks IndefinitePagerIndicator library: a row of dots for the pages of a RecyclerView.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class IndefinitePagerIndicator extends View {

    /** At most this many dots show; the window follows the selected page. */
    private static final int MAX_DOTS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private RecyclerView recyclerView;
    private int selected;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateSelected();
            }
        });
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateSelected();
                    requestLayout();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
        }
        updateSelected();
    }

    private int getCount() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private void updateSelected() {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = lm.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) position = lm.findFirstVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) selected = position;
        }
        selected = Math.max(0, Math.min(selected, getCount() - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(getCount(), MAX_DOTS);
        int width = (int) (dots * 2 * radius + Math.max(0, dots - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int dots = Math.min(count, MAX_DOTS);
        if (dots < 2) return;
        int first = Math.max(0, Math.min(selected - dots / 2, count - dots));
        float total = dots * 2 * radius + (dots - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = first; i < first + dots; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            // The dots at the edge of a window that hides pages are drawn smaller.
            boolean edge = (i == first && first > 0) || (i == first + dots - 1 && first + dots < count);
            canvas.drawCircle(x, y, edge ? radius * 0.6f : radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
