/*
 * Shows a title, a time and HTML content passed as Intent extras, and renders the content with
 * RichText into a TextView after undoing five HTML entity escapes. RichText's cache folder is set
 * up before rendering and cleared for this activity in onDestroy.
 */
package com.lorrera.sportsapp.activity.custom;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class TxtActivity extends BaseActivity {



    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    @BindView(R.id.time)
    TextView tvtime;
    @BindView(R.id.content)
    TextView tvcontent;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    @Override
    protected void initViews() {

        String  title=getIntent().getStringExtra("title");
        String  content=getIntent().getStringExtra("content");
        String  time=getIntent().getStringExtra("time");

        tvSportTeam.setText(title);
        tvtime.setText(time);

        // 还原 HTML 转义字符
        String text=content;
        // The content extra must be present, because contains is called on it directly. &amp; is
        // replaced last, so &amp;lt; becomes &lt; and not <.
        if(content.contains("&")){
            text=content.replace("&#039;","\'").replace("&quot;","\"")
                    .replace("&lt;","<").replace("&gt;",">").replace("&amp;","&");
        }

        RichText.initCacheDir(this);
        // bind(this) ties the render to this activity so that RichText.clear in onDestroy can
        // release it.
        RichText.fromHtml(text).
                bind(this).
                autoFix(false).
                showBorder(false).
                size(Integer.MAX_VALUE, Integer.MIN_VALUE).
                into(tvcontent);


    }


    @OnClick(R.id.goback)
    public void goback(){
        handleBackPressed();
    }
}
