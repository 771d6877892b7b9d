/*
 * Shows a scenery spot's name and place, taken from the Intent, in a vertical layout built in
 * code. Below them, a tinted text block fills the rest of the screen where a map would go. No
 * layout resource is used, so BaseActivity's @ID field filling does not run here.
 */
package com.teltavia.jiangbei.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.jiangbei.dataclass.SceneryContentVo;

/**
 * 景点的位置：名称与地址；没有地图 SDK，地图处是一块占位
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching page must put this extra; without it there is no object for the next lines
        // to read the name and place from.
        SceneryContentVo sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        LinearLayout llMap = new LinearLayout(this);
        llMap.setOrientation(LinearLayout.VERTICAL);
        TextView tvName = new TextView(this);
        tvName.setText(sceneryContentVo.getName());
        tvName.setTextSize(18);
        llMap.addView(tvName);
        TextView tvPlace = new TextView(this);
        tvPlace.setText(sceneryContentVo.getPlace());
        llMap.addView(tvPlace);
        TextView tvMapArea = new TextView(this);
        tvMapArea.setText("地图");
        tvMapArea.setGravity(Gravity.CENTER);
        tvMapArea.setBackgroundColor(0xffc8e6c9);
        // Height 0 with weight 1 makes the placeholder take all the height left after the two text
        // rows.
        llMap.addView(tvMapArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(llMap);
    }
}
