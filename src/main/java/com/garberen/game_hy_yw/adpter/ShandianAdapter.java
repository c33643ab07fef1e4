/*
 * Binds a list of image resource ids into RecyclerView cells inflated from adapter_shandian, one
 * cell per list entry, and forwards each cell tap's position to an optional listener. setData
 * replaces the list and redraws everything, and the item count then follows the new list's size.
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

public class ShandianAdapter extends RecyclerView.Adapter<ShandianAdapter.MyHolder> {

    private Context mContext;
    private List<Integer> mList;
    private int mType;


    public ShandianAdapter(Context context, List<Integer> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_shandian, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // getItemCount returns the list size, so bound positions normally fall inside the list and
        // get their drawable here.
        if (mList.size() > position) {
            holder.iv_chongzhi.setImageResource(mList.get(position));
        }

        // Taps report the bind-time position, and the listener field is checked on each click, so
        // a null listener just drops the tap.
        holder.iv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields no cells at all, unlike the fixed counts in the other two adapters.
        return mList.size();
    }


    public void setData(List<Integer> list) {
        this.mList = list;
        notifyDataSetChanged();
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
