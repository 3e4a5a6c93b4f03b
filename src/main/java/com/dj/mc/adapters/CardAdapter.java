/*
 * Serves an endless card carousel. It reports Integer.MAX_VALUE items and maps each adapter
 * position into mList by modulo, so the cards repeat without end. BannerAdapterHelper receives
 * each view when it is created and when it is bound. Tapping a card other than the recorded one
 * scrolls to it and records it. Tapping the recorded card puts the list in DjApp.bottomList and
 * opens PlayActivity at that card's index. mList must not be empty, because the modulo by its size
 * would throw.
 */
package com.dj.mc.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.helper.BannerAdapterHelper;
import com.dj.mc.helper.GlideUtils;
import com.dj.mc.helper.OnClickUtils;
import com.evrevex.android_core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private List<VideoEntiy> mList = new ArrayList<>();
    private BannerAdapterHelper mBannerAdapterHelper = new BannerAdapterHelper();

    private Context mContext;

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;

    /**
     * Adapter position of the card last scrolled to by a tap; starts at 0, so the first tap on
     * position 0 opens the player at once.
     */
    private int mFirstItemPos;

    public int getmFirstItemPos() {
        return mFirstItemPos;
    }

    public void setmFirstItemPos(int mFirstItemPos) {
        this.mFirstItemPos = mFirstItemPos;
    }

    public List<VideoEntiy> getmList() {
        return mList;
    }

    public void setmList(List<VideoEntiy> mList) {
        // Replaces the list reference only; no change notification is sent, so callers must
        // refresh the adapter.
        this.mList = mList;
    }

    public BannerAdapterHelper getmBannerAdapterHelper() {
        return mBannerAdapterHelper;
    }

    public void setmBannerAdapterHelper(BannerAdapterHelper mBannerAdapterHelper) {
        this.mBannerAdapterHelper = mBannerAdapterHelper;
    }

    public CardAdapter(List<VideoEntiy> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_vp, parent, false);
        mBannerAdapterHelper.onCreateViewHolder(parent, convertView);
        return new CardAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final CardAdapter.ViewHolder holder, final int position) {
        // Receives Integer.MAX_VALUE as the count, not the real list size.
        mBannerAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        // Folds the huge adapter position into the list, for example size 5 and position 12 give
        // index 2.
        final int p = position % mList.size();
        final VideoEntiy videoEntiy = mList.get(p);
        String url = videoEntiy.getImg_url();
        String likes = StringUtils.wFormat(videoEntiy.getLikes());
        GlideUtils.load(mContext, url, holder.mImageView);
        holder.mTvCollect.setText(likes);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter position captured at bind time, so it is compared
                // against the recorded adapter position, not the list index.
                if (position != mFirstItemPos) {
                    // Relies on the row being a direct child of the RecyclerView.
                    RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                    recyclerView.smoothScrollToPosition(position);
// 记录当前居中项
                    mFirstItemPos = position;
                } else {
                    // 添加防抖动
                    if (OnClickUtils.isOnDoubleClick()) {
                        return;
                    }

                    // Hands the whole list to the player through a static field rather than
                    // through the Intent.
                    DjApp.bottomList = mList;
                    // Same folding as p: with 5 cards, position 12 starts playback at index 2.
                    int nextPosition = position % mList.size();
                    Intent intent = new Intent(mContext, PlayActivity.class);
                    intent.putExtra(Constant.TCLIVE_INFO_POSITION, nextPosition);
                    intent.putExtra(Constant.URL_KEY, Constant.URL_TOP);
                    mContext.startActivity(intent);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A practically endless count lets the carousel scroll in either direction without
        // reaching an end.
        return Integer.MAX_VALUE;
    }

    /**
     * Finds both views once per inflated row, so binds do not repeat the lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTvCollect;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_video);
            mTvCollect = itemView.findViewById(R.id.tv_collect_num);
        }
    }
}
