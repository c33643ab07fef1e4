/*
 * Base for full-screen, non-cancelable dialogs. onCreate inflates the subclass's layout, stretches
 * the window to its parent in both directions, then calls initViews, initListener and initData in
 * that order. Subclasses look views up with $, which caches findViewById results per id, and
 * register clicks through setOnClick so that all of them land in processClick.
 */
package com.garberen.game_hy_yw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.garberen.game_hy_yw.R;

public abstract class Base0Dialog extends Dialog implements View.OnClickListener {

    /**
     * Created in onCreate, so $ cannot be used from a constructor; calling it earlier hits a null
     * map.
     */
    private SparseArray<View> mViews;
    protected View inflateView;
    protected Context mContext;

    @Override
    public void onClick(View v) {
        processClick(v);
    }


    protected Base0Dialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public Base0Dialog(@NonNull Context context) {
        // The single-argument constructor applies the DialogStyle theme.
        this(context, R.style.DialogStyle);
        mContext = context;
    }

    public Base0Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context,themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate and before any init hook so that $ works inside initViews.
        mViews = new SparseArray<>();
        super.onCreate(savedInstanceState);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateView = inflater.inflate(getLayoutId(), null);
        setContentView(inflateView);

        // Width and height both become MATCH_PARENT, so the dialog fills its parent instead of
        // wrapping its content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);

        // Back presses and outside taps never dismiss it, so subclasses close themselves with
        // cancel().
        setCancelable(false);
        // The order matters because initListener and initData use fields that initViews assigns.
        initViews();
        initListener();
        initData();
    }

    public <E extends View> E $(int id) {
        View view = mViews.get(id);
        // A miss, including an id whose earlier lookup returned null, falls through to
        // findViewById on the inflated root, so ids absent from the layout are searched again on
        // each call.
        if (view == null) {
            view = inflateView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so the caller's declared type must match the view's real class or
        // a ClassCastException follows at the assignment.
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
