/*
 * Base for non-cancelable dialogs whose layout is inflated from getLayoutId and placed full width
 * and content height, 90 dp below the top, with the window's own size left to the theme. onCreate
 * runs initViews, initListener and initData in that order. $ caches view lookups by id, and
 * setOnClick sends every registered click into processClick.
 */
package com.garberen.game_hy_yw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Set up at the start of onCreate, so $ fails on a null map if used before the dialog is
     * created.
     */
    private SparseArray<View> mViews;
    protected View inflateView;
    protected Context mContext;

    @Override
    public void onClick(View v) {
        processClick(v);
    }


    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context) {
        // Uses the DialogStyle theme by default.
        this(context, R.style.DialogStyle);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context,themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mViews = new SparseArray<>();
        super.onCreate(savedInstanceState);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateView = inflater.inflate(getLayoutId(), null);
        // The width fills the parent while the height wraps the layout, unlike Base0Dialog, which
        // sizes the window itself.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // DeviceUtil converts the 90 dp top margin into pixels for this device.
        lp.setMargins(0, DeviceUtil.getPixelsFromDp(mContext,90), 0, 0);
        setContentView(inflateView,lp);
        // Disables dismissal by back press or outside tap.
        setCancelable(false);
        // initViews must run first because the other hooks use the views it fetches.
        initViews();
        initListener();
        initData();
    }

    public <E extends View> E $(int id) {
        View view = mViews.get(id);
        // A cache miss falls back to searching the inflated root, and the result is stored even
        // when it is null.
        if (view == null) {
            view = inflateView.findViewById(id);
            mViews.put(id, view);
        }
        // The generic cast is unchecked, so a wrong target type fails with a ClassCastException
        // where the result is assigned.
        return (E) view;
    }

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    protected abstract int getLayoutId();

    /**
     * 处理点击事件
     */
    public abstract void processClick(View view);

    /**
     * 初始化组件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();
}
