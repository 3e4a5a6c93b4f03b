/*
 * Binds the home feed, a list of mixed items where each item's type picks both a layout and a
 * binding branch. A header item sets a status-dependent middle text and right button label. A
 * carousel item builds a nested horizontal RecyclerView with its own CardAdapter and
 * BannerScaleHelper. Video tiles load a cover image, a top badge and a like count. Taps on the
 * header buttons and on the video area are registered as child clicks, so the hosting screen
 * handles them through the adapter's item-child click listener.
 */
package com.dj.mc.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.Entitys.IndexVideoTopEntity;
import com.dj.mc.Entitys.TopTitleEntity;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.helper.BannerRecyclerView;
import com.dj.mc.helper.BannerScaleHelper;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class IndexAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Entities must return these values from getItemType. Video tiles use VideoEntiy's type,
     * VideoAdapter.TYPE_VIDEO_VP.
     */
    public static final int TYPE_TOP_TITLE = 999;
    public static final int TYPE_VIDEO_TOP = 1000;
    public static final int TYPE_TITLE = 1001;
    public static final int TYPE_BOTTOM = 1002;

    public IndexAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TOP_TITLE, R.layout.item_index_header);
        addItemType(TYPE_VIDEO_TOP, R.layout.item_index_recycler);
        addItemType(TYPE_TITLE, R.layout.item_index_hot_title);
        // Items reporting TYPE_VIDEO_VP are cast to VideoEntiy when bound.
        addItemType(VideoAdapter.TYPE_VIDEO_VP, R.layout.item_index_video);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the holder's view type, so each item must be of the class its type implies
        // (TopTitleEntity, IndexVideoTopEntity or VideoEntiy), or the cast below throws
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_TOP_TITLE:
                helper.addOnClickListener(R.id.tv_right).addOnClickListener(R.id.tv_middle);
                TopTitleEntity tpEntity = (TopTitleEntity) item;
                String btnOpenCard = "";
                // Status 0 and any unlisted status show the same yellow prompt and differ only in
                // the button label; status 1 shows expired card counts and status 2 shows the
                // amount.
                if (tpEntity.getStatus() == 0) {
                    btnOpenCard = "开抖金卡";
                    helper.setText(R.id.tv_middle, "看奇葩视频日赚抖金？");
                    helper.setTextColor(R.id.tv_middle, mContext.getResources().getColor(R.color.color_F8E71C));

                } else if (tpEntity.getStatus() == 1) {
                    btnOpenCard = "立即激活";
                    // Level 0 gets a plain sentence with the expired count; a higher level, e.g. 3
                    // with 2 expired cards, shows the label, a yellow "3级", a 20-unit space and a
                    // white "2" before the closing text.
                    if (tpEntity.getLevel() == 0) {
                        helper.setText(R.id.tv_middle, "瓜皮  " + tpEntity.getExpire_card_nums() + "张卡已过期");
                    } else {
                        helper.setText(R.id.tv_middle, new SpanUtils()
                                .append("抖金侠")
                                .setForegroundColor(mContext.getResources().getColor(R.color.text_white))
                                .append(tpEntity.getLevel() + "")
                                .setForegroundColor(mContext.getResources().getColor(R.color.color_F8E71C))
                                .append("级")
                                .setForegroundColor(mContext.getResources().getColor(R.color.color_F8E71C))
                                .appendSpace(20)
                                .append("" + tpEntity.getExpire_card_nums())
                                .setForegroundColor(mContext.getResources().getColor(R.color.white))
                                .append("张已过期")
                                .create());
                    }

                } else if (tpEntity.getStatus() == 2) {
                    btnOpenCard = "躺赚教程";
                    // The amount is drawn at font size 15 and the unit text after it at 13.
                    helper.setText(R.id.tv_middle, new SpanUtils()
                            .append(tpEntity.getAmount())
                            .setForegroundColor(mContext.getResources().getColor(R.color.text_white))
                            .setFontSize(15, true)
                            .append(" 金元")
                            .setForegroundColor(mContext.getResources().getColor(R.color.text_white))
                            .setFontSize(13, true)
                            .create());
                } else {
                    btnOpenCard = "注册登录";
                    helper.setText(R.id.tv_middle, "看奇葩视频日赚抖金？");
                    helper.setTextColor(R.id.tv_middle, mContext.getResources().getColor(R.color.color_F8E71C));
                }
                helper.setText(R.id.tv_right, btnOpenCard);
                break;
            case TYPE_VIDEO_TOP:
                // This branch builds a new layout manager, CardAdapter and BannerScaleHelper on
                // every bind, so nothing from an earlier bind of a recycled holder is reused.
                BannerRecyclerView recyclerView = helper.getView(R.id.recyclerview);

                IndexVideoTopEntity entity = (IndexVideoTopEntity) item;
                List<VideoEntiy> recordsBeans = entity.getVideoEntiyList();
                // Logging the size needs a non-null video list; otherwise this line throws
                // NullPointerException.
                Logger.i("" + recordsBeans.size());
                //初始化recyclerView
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                CardAdapter cardAdapter = new CardAdapter(recordsBeans, mContext);
                recyclerView.setAdapter(cardAdapter);

                //リサイクラーViewiをItem毎にスクロールさせるとともにセンタリングを行う
                final BannerScaleHelper bannerScaleHelper = new BannerScaleHelper();
                //设置开始位置
                bannerScaleHelper.setFirstItemPos(1000);
                // The same start position, 1000, is handed to both the helper and the card
                // adapter, so both work from the same starting index.
                cardAdapter.setmFirstItemPos(bannerScaleHelper.getFirstItemPos());
                //将RecyclerView的滚动方式设置为每次滚动一个Item
                recyclerView.setOnFlingListener(null);
                // Attaching comes after the fling listener is cleared, so the helper starts on a
                // view with no fling listener from an earlier bind.
                bannerScaleHelper.attachToRecyclerView(recyclerView);
                break;

            case VideoAdapter.TYPE_VIDEO_VP:

                VideoEntiy vt = (VideoEntiy) item;
                ImageView iv_video = helper.getView(R.id.iv_video);
                GlideUtils.load(mContext, vt.getImg_url(), iv_video);

                ImageView iv_top = helper.getView(R.id.iv_top);
                // Only statuses 0 and 1 change the badge; any other value leaves it as the
                // recycled view last had it.
                if (vt.getStatus() == 0) {
                    iv_top.setVisibility(View.GONE);
                } else if (vt.getStatus() == 1) {
                    iv_top.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_collect_num, StringUtils.wFormat(vt.getLikes()));
                // Taps on super_video are reported as child clicks, not item clicks.
                helper.addOnClickListener(R.id.super_video);
                break;
            default:
                break;
        }
    }
}
