/*
 * Gives subclasses a dialog of fixed 300 dp width. Subclasses supply the layout, the height and
 * three setup hooks, which onCreate calls in order after inflating: initViews, bindListeners,
 * loadData. Views registered with bindClick send their clicks through onClick to onViewClick.
 * getView caches view lookups by id.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected View rootView;
    protected Context context;
    /**
     * The cache is created in onCreate, so getView works only after the dialog has been shown.
     */
    private SparseArray<View> viewCache;

    protected abstract int getLayoutId();

    public abstract void onViewClick(View v);

    /**
     * The cast is unchecked: asking for the wrong type fails with ClassCastException where the
     * result is assigned. A null result is cached too, and since null reads as a cache miss, a
     * missing id is looked up again on each call.
     */
    public <E extends View> E getView(int resId) {
        E view = (E) this.viewCache.get(resId);
        if(view == null) {
            view = this.rootView.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    public BaseDialog(Context context) {
        this(context, ResUtil.style(context,"HkDialogStyle.Progress"));
        this.context = context;
    }

    public <E extends View> void bindClick(E view) {
        view.setOnClickListener(this);
    }

    protected abstract int getDialogHeight();

    public void onClick(View v) {
        this.onViewClick(v);
    }

    protected void onCreate(Bundle savedInstanceState) {
        this.viewCache = new SparseArray<>();
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(this.getLayoutId(), null);
        // Width is fixed at 300 dp; height comes from getDialogHeight in dp. Both are converted to
        // pixels.
        this.setContentView(this.rootView, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context,300),DeviceUtil.getPixelsFromDp(context,this.getDialogHeight())));
        // Subclasses that must not be cancelable have to call setCancelable(false) after
        // super.onCreate.
        this.setCancelable(true);
        // initViews runs first so the views exist before listeners are attached and before
        // loadData uses them.
        this.initViews();
        this.bindListeners();
        this.loadData();
    }

    public abstract void loadData();

    public abstract void bindListeners();

    public abstract void initViews();

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
