/*
 * Shows the user's promotion earnings. The view setup builds two record tabs backed by
 * PromotionAwardFragment instances of type 0 and 1, and swaps a tip text as the tab changes. The
 * data step posts the stored access token and fills the summary counters from the response. The
 * title bar's right button, labelled as rules, opens a web page built from the stored user id and
 * guild share id.
 */
package com.dj.mc.activities.mines;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.ProAwardIndex;
import com.dj.mc.R;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.adapters.PromotionPageAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.fragments.FXFragment;
import com.dj.mc.fragments.PromotionAwardFragment;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 推广收益
 */

public class PromotionAwardActivity extends AppBaseActivty {


    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_friend_earnings)
    TextView tvFriendEarnings;
    @BindView(R.id.tv_new_earnings)
    TextView tvNewEarnings;
    @BindView(R.id.tv_award_open)
    TextView tvAwardOpen;
    @BindView(R.id.tv_award_open_middle)
    TextView tvAwardOpenMiddle;
    @BindView(R.id.tv_award_activate)
    TextView tvAwardActivate;
    @BindView(R.id.tv_award_union)
    TextView tvAwardUnion;
    @BindView(R.id.tv_award_ladder)
    TextView tvAwardLadder;
    @BindView(R.id.tv_award_my_union)
    TextView tvAwardMyUnion;
    @BindView(R.id.award_smart)
    SmartTabLayout awardSmart;
    @BindView(R.id.award_viewpage)
    ViewPager awardViewpage;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * titleDatas and fragmentList are parallel lists: index 0 is the promotion record tab and
     * index 1 the guild earnings tab, and the adapter pairs them by position.
     */
    ArrayList<String> titleDatas = new ArrayList<>();

    ArrayList<AppBaseFragment> fragmentList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_award;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // init_view appends to both lists, so it must run once per activity instance or the tabs
        // would be doubled.
        init_view();
        tbTitle.setRightTitle("规则");
    }

    @Override
    protected void initData() {

        getAward();
    }

    private void init_view() {
        titleDatas.add("推广收益记录");
        titleDatas.add("我的公会收益记录");

        // 推广
        PromotionAwardFragment fragment0 = new PromotionAwardFragment();
        fragment0.setType(0);

        // 公会收益
        PromotionAwardFragment fragment1 = new PromotionAwardFragment();
        fragment1.setType(1);

        fragmentList.add(fragment0);
        fragmentList.add(fragment1);

        PromotionPageAdapter adapter = new PromotionPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        awardViewpage.setAdapter(adapter);
        // The tab strip takes its titles from the pager's adapter, so it is attached after
        // setAdapter.
        awardSmart.setViewPager(awardViewpage);

        awardViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tip follows the selected page but changes only on a selection, so the text
                // shown at start comes from the layout.
                if (position == 0) {
                    tvTips.setText(getString(R.string.shouyi));
                } else if (position == 1) {
                    tvTips.setText(getString(R.string.gonghui_string));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void getAward() {
        // Posts with the stored access token. On success setDataView fills the header; otherwise
        // the server message is toasted.
        RestClient.builder()
                .url("/dyy/promote/data")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        ProAwardIndex bean = JSON.parseObject(response, ProAwardIndex.class);

                        if (bean.isSuccess()) {
                            setDataView(bean);
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }

                    }
                })
                .build()
                .post();
    }

    private void setDataView(ProAwardIndex bean) {
        ProAwardIndex.DataBean data = bean.getData();

        int open_card_peoples = data.getOpen_card_peoples();
        int open_card_nums = data.getOpen_card_nums();
        int active_card_nums = data.getActive_card_nums();
        int guild_open_card_peoples = data.getGuild_open_card_peoples();
        float open_card_bonus = data.getOpen_card_bonus();
        float coefficient = data.getCoefficient();
        float friend_circle_bonus = data.getFriend_circle_bonus();
        float guild_bonus = data.getGuild_bonus();

        try {
            // Both bonuses go through the same format round-trip, e.g. the float 12.5 becomes the
            // string "12.5" and is then formatted again. A parse failure in the first line also
            // skips the second.
            tvNewEarnings.setText(StringUtils.numberFormat2().format(StringUtils.numberFormat2().parse(String.valueOf(open_card_bonus)).doubleValue()));
            tvFriendEarnings.setText(StringUtils.numberFormat2().format(StringUtils.numberFormat2().parse(String.valueOf(friend_circle_bonus)).doubleValue()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvAwardOpen.setText(open_card_peoples + "人");
        tvAwardOpenMiddle.setText(open_card_nums + "张");
        tvAwardActivate.setText(active_card_nums + "张");
        // -1 is treated as not eligible and shown as "暂无资格"; any other value is shown as a head
        // count.
        if (guild_open_card_peoples == -1) {
            tvAwardUnion.setText("暂无资格");
        } else {
            tvAwardUnion.setText(guild_open_card_peoples + "人");
        }
        // The coefficient uses the float's own string form, e.g. 5.0 shows as "5.0%".
        tvAwardLadder.setText(coefficient + "%");

        // The guild bonus follows the same -1 rule and is otherwise shown without the number
        // format used for the two bonuses above.
        if (guild_bonus == -1) {
            tvAwardMyUnion.setText("暂无资格");
        } else {
            tvAwardMyUnion.setText(guild_bonus + "");
        }

    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // The page address carries the stored user id as the invite code and the stored guild
        // share id; both come from preferences, not from the earnings response.
        String userId = AppPreference.getUserId();
        String shareGuild = AppPreference.getShareGuild();

        String url = "https://m.promo-site.example/#/promote?inviteCode=" + userId + "&guild_id=" + shareGuild;

        WebViewActivity.start(PromotionAwardActivity.this, FXFragment.class, url);
    }
}
