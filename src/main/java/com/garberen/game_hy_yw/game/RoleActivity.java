/*
 * Runs the role selection screen: four tappable portraits, with the selected one drawn taller
 * (90dp against 80dp) and given its highlighted drawable, while a large preview image shows that
 * role. The current choice lives in `type` (1 to 4) and `lastIv`, which onClick reads to shrink
 * the previous portrait before enlarging the new one. Confirming saves `type` through
 * FileSpUtils.setRoleType and opens MainActivity. Back returns to SplashActivity. Both close this
 * screen.
 */
package com.garberen.game_hy_yw.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.utils.DeviceUtil;
import com.garberen.game_hy_yw.utils.FileSpUtils;

public class RoleActivity extends Activity implements View.OnClickListener {
    private ImageView iv, iv2, iv3,iv4,iv_back,iv_ok,iv_role;
    /**
     * Portrait that currently holds the enlarged layout; initview points it at iv so the first tap
     * on another portrait shrinks iv.
     */
    private ImageView lastIv;
    /**
     * Two shared LayoutParams instances are reused by every portrait, so mutating one would resize
     * every portrait currently holding it.
     */
    private LinearLayout.LayoutParams layoutParams90, layoutParams80;

    /**
     * Role number saved on confirm; it defaults to 1, so pressing confirm without tapping a
     * portrait stores role 1.
     */
    private int type = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
        initview();
    }

    private void initview() {
        iv = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_role = (ImageView) findViewById(R.id.iv_role);
        lastIv = iv;
        // Width 0 with weight 1 makes the portraits split the row equally; heights come from
        // DeviceUtil, e.g. 90dp at 480 dpi becomes 90*480/160 = 270px.
        layoutParams90 = new LinearLayout.LayoutParams(0, DeviceUtil.getPixelsFromDp(RoleActivity.this, 90));
        layoutParams80 = new LinearLayout.LayoutParams(0, DeviceUtil.getPixelsFromDp(RoleActivity.this, 80));
        layoutParams90.weight = 1.0f;
        layoutParams80.weight = 1.0f;
        type = 1;
        iv.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each portrait branch follows the same steps: enlarge the tapped view, shrink the
        // previous one, record type, swap the preview, then give the tapped view its highlighted
        // drawable and the other three their "x" drawables.
        if (v.getId() == R.id.iv1) {
            iv.setLayoutParams(layoutParams90);
            // Skipping this when the same portrait is tapped again keeps it from being shrunk
            // right after it was enlarged.
            if (lastIv != iv) {
                lastIv.setLayoutParams(layoutParams80);
            }
            type = 1;
            iv_role.setBackgroundResource(R.drawable.game_r_1);
            lastIv = iv;
            lastIv.setBackgroundResource(R.drawable.game_r_t1);
            iv2.setBackgroundResource(R.drawable.game_r_t2x);
            iv3.setBackgroundResource(R.drawable.game_r_t3x);
            iv4.setBackgroundResource(R.drawable.game_r_t4x);
        }
        if (v.getId() == R.id.iv2) {
            iv2.setLayoutParams(layoutParams90);
            if (lastIv != iv2) {
                lastIv.setLayoutParams(layoutParams80);
            }
            type = 2;
            lastIv = iv2;
            iv_role.setBackgroundResource(R.drawable.game_r_2);
            iv.setBackgroundResource(R.drawable.game_r_t1x);
            iv2.setBackgroundResource(R.drawable.game_r_t2);
            iv3.setBackgroundResource(R.drawable.game_r_t3x);
            iv4.setBackgroundResource(R.drawable.game_r_t4x);
        }
        if (v.getId() == R.id.iv3) {
            iv3.setLayoutParams(layoutParams90);
            if (lastIv != iv3) {
                lastIv.setLayoutParams(layoutParams80);
            }
            type = 3;
            lastIv = iv3;
            iv_role.setBackgroundResource(R.drawable.game_r_3);
            iv.setBackgroundResource(R.drawable.game_r_t1x);
            iv2.setBackgroundResource(R.drawable.game_r_t2x);
            iv3.setBackgroundResource(R.drawable.game_r_t3);
            iv4.setBackgroundResource(R.drawable.game_r_t4x);
        }
        if (v.getId() == R.id.iv4) {
            iv4.setLayoutParams(layoutParams90);
            if (lastIv != iv4) {
                lastIv.setLayoutParams(layoutParams80);
            }
            type = 4;
            lastIv = iv4;
            iv_role.setBackgroundResource(R.drawable.game_r_4);
            iv.setBackgroundResource(R.drawable.game_r_t1x);
            iv2.setBackgroundResource(R.drawable.game_r_t2x);
            iv3.setBackgroundResource(R.drawable.game_r_t3x);
            iv4.setBackgroundResource(R.drawable.game_r_t4);
        }
        // Saving a non-zero role here is what makes SplashActivity go straight to MainActivity on
        // later launches, since it only shows this screen while the stored role is 0.
        if (v.getId() == R.id.iv_ok){
            FileSpUtils.setRoleType(RoleActivity.this,type);
            startActivity(new Intent(RoleActivity.this, MainActivity.class));
            finish();
        }
        // Back discards the current choice; nothing is written to preferences.
        if (v.getId() == R.id.iv_back){
            startActivity(new Intent(RoleActivity.this, SplashActivity.class));
            finish();
        }
    }
}
