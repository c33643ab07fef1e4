/*
 * Shows a pre-battle selection dialog. The role portrait, figure and first option icon follow the
 * role type, a second option row appears when the stored weapon value is above zero, and three
 * bars show 500 minus a value read from FileSpUtils. Tapping an option sets type to the role type
 * or to 5 and swaps both option icons. Confirming opens a ZhandouDialog with that type and the
 * callback, increments and saves the stored value, then closes this dialog.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.utils.FileSpUtils;

public class XuanJueDialog extends Base0Dialog {

    private ImageView iv_back, iv_ok;
    private ImageView iv_tx, iv_renwu;
    private ImageView iv_xj, iv_xj2;
    private ProgressBar progress,progress2,progress3;
    /**
     * Choice passed to ZhandouDialog: it starts at the role type, is set back to it by iv_xj, and
     * is set to 5 by iv_xj2.
     */
    private int type;
    private CallBack mCallback;
    private int mXueliang;

    private TextView tv_jinbi,tv_zuanshi;
    private int mRoleType,mJinbi,mZuanshi;
    private LinearLayout ll_xj2;

    public XuanJueDialog(Context context, int jinbi, int zuanshi, int roleType, CallBack callBack) {
        super(context);
        mRoleType = roleType;
        mJinbi = jinbi;
        mZuanshi = zuanshi;
        mCallback = callBack;
        type = roleType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_xuanjue;
    }

    @Override
    public void initViews() {
        iv_back = (ImageView) $(R.id.iv_back);
        iv_tx = (ImageView) $(R.id.iv_tx);
        iv_xj = (ImageView) $(R.id.iv_xj);
        iv_xj2 = (ImageView) $(R.id.iv_xj2);
        progress = (ProgressBar) $(R.id.progress);
        progress2 = (ProgressBar) $(R.id.progress2);
        progress3 = (ProgressBar) $(R.id.progress3);
        ll_xj2 = (LinearLayout) $(R.id.ll_xj2);
        tv_jinbi = (TextView) $(R.id.tv_jinbi);
        tv_zuanshi = (TextView) $(R.id.tv_zuanshi);
        iv_renwu = (ImageView) $(R.id.iv_renwu);
        iv_ok = (ImageView) $(R.id.iv_ok);
    }

    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(iv_ok);
        setOnClick(iv_xj);
        setOnClick(iv_xj2);
        // The stored value is read here and initData uses it for the bars, so this must run before
        // initData.
        mXueliang = FileSpUtils.getXueliang(mContext);
    }

    @Override
    public void initData() {

        int wuqi = FileSpUtils.getWuqi(mContext);
        // Only a positive value makes the second row visible; otherwise its visibility is left as
        // the layout sets it.
        if (wuqi>0){
            ll_xj2.setVisibility(View.VISIBLE);
        }
        // Sets iv_xj to the same drawable that the iv_xj branch of processClick uses, so the first
        // option starts shown as chosen, matching type. Role types other than 2, 3 and 4 keep the
        // layout's images.
        switch (mRoleType){
            case 2:
                iv_tx.setBackgroundResource(R.drawable.game_main_t2);
                iv_xj.setBackgroundResource(R.drawable.xj_touxiang2_2);
                iv_renwu.setImageResource(R.drawable.game_main_r2);

                break;
            case 3:
                iv_tx.setBackgroundResource(R.drawable.game_main_t3);
                iv_renwu.setImageResource(R.drawable.game_main_r3);
                iv_xj.setBackgroundResource(R.drawable.xj_touxiang3_2);
                break;
            case 4:
                iv_tx.setBackgroundResource(R.drawable.game_main_t4);
                iv_renwu.setImageResource(R.drawable.game_main_r4);
                iv_xj.setBackgroundResource(R.drawable.xj_touxiang4_1);
                break;
        }
        tv_jinbi.setText(mJinbi+"");
        tv_zuanshi.setText(mZuanshi+"");

        // All three bars get the same value; for example, a stored 3 gives 497.
        progress.setProgress(500-mXueliang);
        progress2.setProgress(500-mXueliang);
        progress3.setProgress(500-mXueliang);

    }

    @Override
    public void processClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_ok){
            // The battle dialog is shown before this one is cancelled, and it receives the same
            // callback.
            new ZhandouDialog(mContext,type,mCallback).show();
            // The counter goes up once per confirmed battle and is saved at once, so the bars in
            // the next dialog drop by one.
            mXueliang++;
            FileSpUtils.setXueliang(mContext,mXueliang);
            cancel();
        }
        if (id == R.id.iv_back){
            cancel();
        }
        if (id == R.id.iv_xj){
            // Restores the role type as the choice and resets iv_xj2 to its other image.
            type = mRoleType;
            switch (type){
                case 2:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang2_2);
                    break;
                case 3:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang3_2);
                    break;
                case 4:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang4_1);
                    break;
            }
            iv_xj2.setBackgroundResource(R.drawable.xj_touxiang5);

        }
        if (id == R.id.iv_xj2){
            // Puts iv_xj back to its role's other image so that only the second option appears
            // chosen; with no matching role type, the first icon is left unchanged.
            switch (mRoleType){
                case 2:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang2);
                    break;
                case 3:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang3);
                    break;
                case 4:
                    iv_xj.setBackgroundResource(R.drawable.xj_touxiang4);
                    break;
            }
            type =5;
            iv_xj2.setBackgroundResource(R.drawable.xj_touxiang5_1);

        }

    }
}
