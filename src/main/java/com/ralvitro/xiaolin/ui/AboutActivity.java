/*
 * Shows the about screen without a title bar and fills its description and contact text from
 * string resources, after turning full-width characters into half-width ones. It draws the app
 * name and footer in fake bold, and the back image closes the screen through AboutCloseListener.
 * Pause and resume are reported to StatService.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;

public class AboutActivity extends Activity {

    private ImageView backView;
    private TextView titleView;
    private TextView footerView;
    private TextView descriptionView;
    private TextView contactView;
    private TextView appNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        // 标题栏
        this.titleView = (TextView) findViewById(R.id.notice_title);
        this.appNameView = (TextView) findViewById(R.id.app_name);
        this.descriptionView = (TextView) findViewById(R.id.app_description);
        this.contactView = (TextView) findViewById(R.id.app_about);
        this.footerView = (TextView) findViewById(R.id.app_tail);

        /***** 将字符串转为半角 *****/
        this.descriptionView.setText(toHalfWidth(getString(R.string.about_description)));
        this.contactView.setText(toHalfWidth(getString(R.string.about_contact)));

        // Fake bold thickens the strokes that the view's own paint draws; it does not switch to a
        // bold typeface.
        TextPaint tp0 = appNameView.getPaint();
        tp0.setFakeBoldText(true);
        TextPaint tp1 = footerView.getPaint();
        tp1.setFakeBoldText(true);

        // 关闭
        this.backView = (ImageView) findViewById(R.id.notice_back);
        this.backView.setOnClickListener(new AboutCloseListener(this));
    }

    /**
     * 将全角转为半角
     */
    private static String toHalfWidth(String input){
        // Works on a char array copy of the input. U+3000 becomes an ASCII space. Each char from
        // U+FF01 to U+FF5E drops by 65248 into U+0021–U+007E, e.g. '！' (65281) becomes '!' (33).
        // All other chars pass through unchanged, and an empty input gives an empty string.
        char c[] = input.toCharArray();
        for(int i = 0; i < c.length; i++){
            if(c[i] == '\u3000')
                c[i] = ' ';
            else if(c[i] > '\uff00' && c[i] < '\uff5f')
                c[i] -= 65248;
        }
        return new String(c);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
