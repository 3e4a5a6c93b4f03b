/*
 * Shows the user's gold cards in a list, under a button that reports how many more cards may be
 * opened. initData fires two independent GET requests: one fills mGoldCardList, which the adapter
 * shares, and the other sets the button label. The button and any child click in a list row both
 * open BuyCardActivity. An event-bus message that a card payment finished closes this screen.
 */
package com.dj.mc.activities.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Entitys.GoldCardEntity;
import com.dj.mc.Entitys.UserCardsCanBuy;
import com.dj.mc.R;
import com.dj.mc.adapters.MyCardAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends AppBaseActivty implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.btn_open_card)
    Button mButOpenCard;
    @BindView(R.id.rv_card_list)
    RecyclerView mRvCardList;

    private MyCardAdapter myCardAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so it is changed in place and
     * never replaced; the adapter then only needs a notify call.
     */
    private List<GoldCardEntity.DataBean> mGoldCardList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected boolean isEventBusSubscribe() {
        // Returning true subscribes the activity to the event bus, which onEventMainThread depends
        // on.
        return true;
    }

    @Override
    protected void initView() {
        mRvCardList.setLayoutManager(new LinearLayoutManager(this));
        myCardAdapter = new MyCardAdapter(mGoldCardList);
        mRvCardList.setAdapter(myCardAdapter);
        // Child clicks in any row, whatever the position, just open the purchase screen.
        myCardAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        getGoldCardList();
        getUserCardsCanBuy();
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        String msg = event.getMsg();
        switch (msg) {
            // Any other message gets only the base class handling.
            case Message.PAY_CARD_COMPLETE:
                finish();
                break;
        }
    }

    /**
     * Asks how many cards the user, keyed by the stored phone number, can still open; the result
     * only changes the button text. With canOpen 3 the label ends with the count 3.
     */
    private void getUserCardsCanBuy() {
        RestClient.builder()
                .url("/dj/card/v1/getUserCardsCanBuy")
                .params("type", 2)
                .params("param", AppPreference.getPhone())
                .loader(this)
                .success((String s) -> {
                    UserCardsCanBuy buy = JSON.parseObject(s, UserCardsCanBuy.class);
                    // On a false success flag the server message is shown and the button keeps its
                    // layout text.
                    if (buy.isSuccess()){
                        int canOpen = buy.getData().getCanOpen();
                        mButOpenCard.setText(String.format("开新卡，还可开%d张",canOpen));
                    }else {
                        ToastUtils.show(buy.getMessage());
                    }
                })
                .build()
                .get();
    }



    private void getGoldCardList() {
        RestClient.builder()
                .url("/dj/card/v1/userGoldCardList")
                .loader(this)
                .success((String s) -> {
                    Logger.e("我的抖金卡:" + s);
                    GoldCardEntity entity = JSON.parseObject(s, GoldCardEntity.class);
                    if (entity.isSuccess()) {
                        List<GoldCardEntity.DataBean> list = entity.getData();
                        // When isNotNull rejects the list, the current items stay on screen
                        // instead of being cleared.
                        if (StringUtils.isNotNull(list)) {
                            mGoldCardList.clear();
                            mGoldCardList.addAll(list);
                            myCardAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .failure(() -> {
                    // Failure and error both only toast; the list stays as it was.
                    ToastUtils.show(R.string.request_failed);
                })
                .error((int code, String msg) -> {
                    ToastUtils.show(msg);
                })
                .build()
                .get();
    }

    @OnClick(R.id.btn_open_card)
    public void onViewClicked() {
        startActivity(BuyCardActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(BuyCardActivity.class);
    }
}
