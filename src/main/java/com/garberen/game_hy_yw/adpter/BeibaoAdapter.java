/*
 * Binds a list of drawable resource ids into a RecyclerView of ImageView cells inflated from
 * adapter_beibao, and reports each cell tap by position to one optional listener. onBindViewHolder
 * checks every position against the current list size, and setData swaps the list and redraws all
 * cells.
 */
package com.garberen.game_hy_yw.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.game_hy_yw.R;

import java.util.List;

/**
 * Shows a fixed grid of 20 cells, whatever the list size. Cells past the end of the list show no
 * image, only the layout's background.
 */
public class BeibaoAdapter extends RecyclerView.Adapter<BeibaoAdapter.MyHolder> {

    private Context mContext;
    private List<Integer> mList;
    private int mType;


    public BeibaoAdapter(Context context, List<Integer> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_beibao, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Positions 0 to size-1 get their drawable, so with a one-item list positions 1 to 19 take
        // the else branch. Clearing the drawable there matters because holders are recycled and
        // would otherwise keep an earlier cell's image.
        if (mList.size() > position) {
            holder.iv_chongzhi.setImageResource(mList.get(position));
        } else {
            holder.iv_chongzhi.setImageDrawable(null);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the position passed is the one captured when the cell was bound.
        holder.iv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

    }

    public void setData(List<Integer> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 20;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public ImageView iv_chongzhi;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_chongzhi = itemView.findViewById(R.id.iv_chongzhi);

        }
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
