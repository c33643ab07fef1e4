/*
 * Runs one battle round. initData loads the five item counts, the win tally (jiesuan), the saved
 * stage and the role type, picks the hero and monster images, and disables any empty item slot.
 * initViews finds the views and starts a one-second animation that scales the PK text to twice its
 * size and then hides it. A click on any slot flips a coin and spends one of that item; a win adds
 * to the saved tally. The click then opens JieSuanDialog, and when that dialog calls back, the
 * tally goes to the caller's CallBack and this dialog closes. initData writes into views that
 * initViews finds, so initViews must run first.
 */
package com.garberen.game_hy_yw.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.callback.CallBack;
import com.garberen.game_hy_yw.utils.FileSpUtils;

import java.util.Random;

/**
 * 任务挑战
 */

public class ZhandouDialog extends Base0Dialog {


    private TextView tv_pk;
    private ImageView iv_guaiwu;
    private ImageView iv_rwu;
    private ImageView iv_attack;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private RelativeLayout rl5;
    /**
     * In-memory copy of saved item count 1. It is written back through FileSpUtils after every
     * change, so the field and storage stay equal while the dialog is open.
     */
    private int zd1;
    private TextView tv_1;
    private int zd5;
    private TextView tv_5;
    private int zd4;
    private TextView tv_4;
    private int zd3;
    private TextView tv_3;
    private int zd2;
    private TextView tv_2;
    /**
     * Receives the updated win tally once the result dialog closes.
     */
    private CallBack mCallback;
    /**
     * Chooses the hero drawable in initData. Only the values 2 to 5 change the image.
     */
    private int roleType;
    /**
     * Running win count loaded from storage. It is raised by one on each winning click and handed
     * to mCallback.
     */
    private int jiesuan;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;

    public ZhandouDialog(Context context, int roleType, CallBack callBack) {
        super(context);
        mCallback = callBack;
        this.roleType = roleType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_zhandou;
    }

    @Override
    public void initViews() {
        tv_pk = (TextView) $(R.id.tv_pk);
        iv_guaiwu = (ImageView) $(R.id.iv_guaiwu);
        iv_rwu = (ImageView) $(R.id.iv_rwu);
        iv_attack = (ImageView) $(R.id.iv_attack);
        rl1 = (RelativeLayout) $(R.id.rl_zd1);
        rl2 = (RelativeLayout) $(R.id.rl_zd2);
        rl3 = (RelativeLayout) $(R.id.rl_zd3);
        rl4 = (RelativeLayout) $(R.id.rl_zd4);
        rl5 = (RelativeLayout) $(R.id.rl_zd5);
        tv_1 = (TextView) $(R.id.tv_1);
        tv_2 = (TextView) $(R.id.tv_2);
        tv_3 = (TextView) $(R.id.tv_3);
        tv_4 = (TextView) $(R.id.tv_4);
        tv_5 = (TextView) $(R.id.tv_5);
        iv_1 = (ImageView) $(R.id.iv1);
        iv_2 = (ImageView) $(R.id.iv2);
        iv_3 = (ImageView) $(R.id.iv3);
        iv_4 = (ImageView) $(R.id.iv4);
        iv_5 = (ImageView) $(R.id.iv5);

        //缩放用的动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,//X轴的缩放尺寸初始值
                2f,//X轴的缩放尺寸结束值
                1f,//Y轴的缩放尺寸初始值
                2f,//Y轴的缩放尺寸结束值
                Animation.RELATIVE_TO_SELF,//缩放轴点的类型
                0.5f,//X轴的缩放轴点的X坐标
                Animation.RELATIVE_TO_SELF,//缩放轴点的类型
                0.5f);//Y轴的缩放轴点的Y坐标

        //设置持续的时间
        scaleAnimation.setDuration(1000);

        //设置重复的次数
        scaleAnimation.setRepeatCount(0);
        //动画结束时隐藏PK文字
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_pk.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation starts as soon as the views are bound. Its listener sets the PK text to
        // GONE once the animation ends.
        tv_pk.startAnimation(scaleAnimation);
    }

    @Override
    public void initListener() {
        setOnClick(rl1);
        setOnClick(rl2);
        setOnClick(rl3);
        setOnClick(rl4);
        setOnClick(rl5);
    }

    @Override
    public void processClick(View view) {
        // nextInt(2) gives 0 or 1 with equal odds. A result of 1 counts as a win, both for the
        // item bonuses below and for the tally.
        int result = new Random().nextInt(2);
        int id = view.getId();
        if (id == R.id.rl_zd1) {
            // The count guard only skips spending the item. A click still goes on to the coin
            // flip, the tally and the result dialog.
            if (zd1 > 0) {
                zd1 = zd1 - 1;
                // On a win, item 1 pays back ten after the one spent. For example, a count of 3
                // becomes 3 - 1 + 10 = 12 on a win, and 2 on a loss.
                if (result == 1) {
                    zd1 = zd1 + 10;
                }
                FileSpUtils.setZd1(mContext,zd1);
            }
        }

        // Items 2, 4 and 5 always drop by exactly one per click, whatever the result.
        if (id == R.id.rl_zd2) {
            if (zd2 > 0) {
                zd2 = zd2 - 1;
                FileSpUtils.setZd2(mContext,zd2);
            }
        }

        if (id == R.id.rl_zd3) {
            if (zd3 > 0) {
                zd3 = zd3 - 1;
                // On a win, item 3 is given back, so its count is unchanged (3 → 2 → 3). On a loss
                // it drops by one.
                if (result == 1) {
                    zd3 = zd3 + 1;
                }
                FileSpUtils.setZd3(mContext,zd3);
            }
        }

        if (id == R.id.rl_zd4) {
            if (zd4 > 0) {
                zd4 = zd4 - 1;
                FileSpUtils.setZd4(mContext,zd4);
            }
        }

        if (id == R.id.rl_zd5) {
            if (zd5 > 0) {
                zd5 = zd5 - 1;
                FileSpUtils.setZd5(mContext,zd5);
            }
        }
        // The tally rises on every win, whichever slot was pressed, and is saved at once.
        if (result == 1) {
            jiesuan=jiesuan+1;
            FileSpUtils.setJiesuan(mContext,jiesuan);
        }

        // The result dialog gets the 0/1 outcome. Its callback ignores its own code and data,
        // reports jiesuan to the caller, and only then cancels this dialog.
        new JieSuanDialog(mContext, result, new CallBack() {
            @Override
            public void callback(int code, String data) {
                mCallback.callback(jiesuan,"");

                cancel();
            }
        }).show();

    }

    @Override
    public void initData() {
        zd1 = FileSpUtils.getZd1(mContext);
        zd2 = FileSpUtils.getZd2(mContext);
        zd3 = FileSpUtils.getZd3(mContext);
        zd4 = FileSpUtils.getZd4(mContext);
        zd5 = FileSpUtils.getZd5(mContext);
        jiesuan = FileSpUtils.getJiesuan(mContext);
        int guanqia = FileSpUtils.getGuanqia(mContext);

        // Role values other than 2 to 5 leave the hero image from the layout in place.
        switch (roleType) {
            case 2:
                iv_rwu.setBackgroundResource(R.drawable.tz_juese2);
                break;
            case 3:
                iv_rwu.setBackgroundResource(R.drawable.tz_juese3);
                break;
            case 4:
                iv_rwu.setBackgroundResource(R.drawable.tz_juese4);
                break;
            case 5:
                iv_rwu.setBackgroundResource(R.drawable.tz_juese5);
                break;
        }
        // Only stages 2 and 3 swap the monster image. Any other saved stage, including 4, which
        // GuanQiaActivity can store, keeps the layout's default.
        switch (guanqia) {
            case 2:
                iv_guaiwu.setBackgroundResource(R.drawable.tz_guai2);
                break;
            case 3:
                iv_guaiwu.setBackgroundResource(R.drawable.tz_guai3);
                break;
        }

        // Counts are turned to text by string concatenation, because setText with a bare int would
        // be read as a resource id.
        tv_1.setText(zd1 + "");
        tv_2.setText(zd2 + "");
        tv_3.setText(zd3 + "");
        tv_4.setText(zd4 + "");
        tv_5.setText(zd5 + "");

        // A slot with a count of zero or below is made unclickable, and its overlay image is
        // shown.
        if (zd1 <= 0) {
            rl1.setClickable(false);
            iv_1.setVisibility(View.VISIBLE);
        }
        if (zd2 <= 0) {
            rl2.setClickable(false);
            iv_2.setVisibility(View.VISIBLE);
        }
        if (zd3 <= 0) {
            rl3.setClickable(false);
            iv_3.setVisibility(View.VISIBLE);
        }
        if (zd4 <= 0) {
            rl4.setClickable(false);
            iv_4.setVisibility(View.VISIBLE);
        }
        if (zd5 <= 0) {
            rl5.setClickable(false);
            iv_5.setVisibility(View.VISIBLE);
        }
    }
}
