/*
 * Shows seven ImageView cells inflated from adapter_vip and sets each cell's background, not its
 * image, from a list of drawable resource ids. Taps are reported by position to an optional
 * listener. The count stays at seven whatever the list holds, and setData replaces the list and
 * rebinds every cell.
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

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.MyHolder> {

    private Context mContext;
    private List<Integer> mList;
    private int mType;


    public VipAdapter(Context context, List<Integer> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_vip, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Only positions below the list size get a background here; for a list of 3 ids, positions
        // 3 to 6 are bound without one being set.
        if (mList.size() > position) {
            holder.iv_chongzhi.setBackgroundResource(mList.get(position));
        }

        // The listener receives the captured position, and it is null-checked on each click, so
        // taps before setOnItemClickListener are ignored.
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
        // Fixed at 7, so ids past the seventh list entry are never shown.
        return 7;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public ImageView iv_chongzhi;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_chongzhi = itemView.findViewById(R.id.iv_chongzhi);

        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
