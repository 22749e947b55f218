/*
 * Holds a three-page guide pager and passes push launch data on to SkipActivity. onInit reads the
 * is_jpush flag and the jpush_extras string from the launching intent. startApp copies both into a
 * new intent, opens SkipActivity and finishes this activity. onCreate calls startApp right after
 * the superclass setup.
 */
package com.pridenix.ningxia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.ui.login.SkipActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 引导页
 */
public class FlushActivity extends BaseActivity {

    @BindView(R.id.mFlushViewPager)
    ViewPager mFlushViewPager;
    /**
     * Page views for the pager, filled by onData.
     */
    private List<View> views = new ArrayList<>();
    //极光推送参数
    private boolean isJPush;
    private String extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes straight on to SkipActivity with whatever isJPush and extras hold at this point.
        startApp(null);
    }

    @Override
    protected void onInit() {
        isJPush = getIntent().getBooleanExtra("is_jpush", false);
        extras = getIntent().getStringExtra("jpush_extras");
        LogUtil.d("JPush", "FlushActivity: isJPush:" + isJPush + "; extras:" + extras);
    }

    /**
     * 数据绑定
     */
    private void onData() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        View view1 = LayoutInflater.from(this).inflate(R.layout.flush1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.flush2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.flush3, null);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        mFlushViewPager.setAdapter(adapter);
        mFlushViewPager.setCurrentItem(0);

        // The enter button is looked up on the last page by index size minus one, so it stays on
        // the final page if pages are added.
        views.get(views.size() - 1).findViewById(R.id.mToEnterBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startApp(v);
            }
        });
    }

    /**
     * The view argument is never read, so null is accepted.
     */
    private void startApp(View v) {
        Intent intent = new Intent(this, SkipActivity.class)
                .putExtra("is_jpush", isJPush)
                .putExtra("jpush_extras", extras);
        startActivity(intent);
        // Finishing removes this activity, so going back does not return to it.
        this.finish();
    }
}
