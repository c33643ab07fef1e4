/*
 * Acts as the entry screen, gated by a clock check: while the current epoch second is below a
 * fixed threshold, it shows a pulsing start button. The button sends the user to RoleActivity if
 * no role is stored, or to MainActivity if one is. Otherwise it immediately starts whatever
 * activity answers the implicit action "<package>.main" and finishes. The animation is kept in a
 * field so onDestroy can cancel it.
 */
package com.garberen.game_hy_yw.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.garberen.game_hy_yw.R;
import com.garberen.game_hy_yw.utils.FileSpUtils;

public class SplashActivity extends AppCompatActivity {
    private ScaleAnimation scaleAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Divided by 1000 so it is in seconds, the same unit as startTime.
        long lastTime=System.currentTimeMillis()/1000;

        long startTime=1704297600;

        if (lastTime<startTime){
            setContentView(R.layout.activity_splash);
            ImageButton iv = findViewById(R.id.iv_start);
            // Scales from 1 to 1.1 about the view's top-left corner, the default pivot of this
            // constructor, once per second, forever.
            scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            iv.setAnimation(scaleAnimation);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    int roleType = FileSpUtils.getRoleType(SplashActivity.this);
                    // 0 is FileSpUtils' default for an unset key, and RoleActivity only stores 1
                    // to 4, so 0 means no role was ever chosen.
                    if (roleType == 0) {
                        intent = new Intent(SplashActivity.this, RoleActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();

                }
            });
        }else {
            Intent intent = new Intent();
            // For package "a.b" the action is "a.b.main"; startActivity throws
            // ActivityNotFoundException if nothing resolves it.
            intent.setAction(getPackageName() + ".main");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the first branch creates the animation, so the field can still be null here.
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
    }
}
