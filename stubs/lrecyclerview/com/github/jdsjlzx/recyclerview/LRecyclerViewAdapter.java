// Stand-in for LRecyclerView (not served by any registry): wraps an adapter with a refresh-header row, header and footer views and item clicks.
package com.github.jdsjlzx.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = TYPE_REFRESH_HEADER + 1;
    private static final int TYPE_FOOTER = TYPE_HEADER + 100000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    View refreshHeader;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    boolean hasHeaderViews() {
        return !headerViews.isEmpty();
    }

    private int offset() {
        return 1 + headerViews.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /** isCallback false: data position to adapter position; true: the other way round. */
    public int getAdapterPosition(boolean isCallback, int position) {
        return isCallback ? position - offset() : position + offset();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return offset() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_REFRESH_HEADER;
        if (position < offset()) return TYPE_HEADER + position - 1;
        int dataPosition = position - offset();
        if (dataPosition < innerAdapter.getItemCount()) return innerAdapter.getItemViewType(dataPosition);
        return TYPE_FOOTER + dataPosition - innerAdapter.getItemCount();
    }

    private boolean isWrapperType(int viewType) {
        return viewType < TYPE_FOOTER + footerViews.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!isWrapperType(viewType)) return innerAdapter.onCreateViewHolder(parent, viewType);
        View view = viewType == TYPE_REFRESH_HEADER ? refreshHeader
                : viewType < TYPE_FOOTER ? headerViews.get(viewType - TYPE_HEADER) : footerViews.get(viewType - TYPE_FOOTER);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int dataPosition = position - offset();
        if (dataPosition < 0 || dataPosition >= innerAdapter.getItemCount()) return;
        innerAdapter.onBindViewHolder(holder, dataPosition, payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // This stub works out the data position when the row is clicked; LRecyclerView
                // reports the data position it computed when the row was bound.
                int p = holder.getAdapterPosition() - offset();
                if (p >= 0) onItemClickListener.onItemClick(v, p);
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int p = holder.getAdapterPosition() - offset();
                if (p >= 0) onItemLongClickListener.onItemLongClick(v, p);
                return true;
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isWrapperType(getItemViewType(position)) ? grid.getSpanCount() : inner.getSpanSize(position - offset());
                }
            });
        }
    }
}
