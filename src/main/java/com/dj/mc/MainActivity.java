/*
 * The home screen, a five-page pager driven by a bottom navigation bar. Swiping is turned off, so
 * pages change only through setCurrentItem. onNavigationItemSelected maps each menu item to a page
 * index, and onPageSelected maps the index back to the item so the two stay in step. Three of the
 * pages require a stored token, otherwise the login screen opens instead. At startup the screen
 * requests storage permissions, posts a daily sign-in whose reward is shown in a dialog, and
 * checks the server for a newer app version. A second back press within the interval that
 * OnClickUtils checks closes every activity.
 */
package com.dj.mc;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.Upgrade;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.adapters.HomeViewPagerAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.dialogs.SignDialog;
import com.dj.mc.dialogs.UpgradeFragment;
import com.dj.mc.helper.ActivityStackManager;
import com.dj.mc.helper.OnClickUtils;
import com.dj.mc.response.SignResponse;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.ui.ExtendedViewPager;
import com.evrevex.android_core.ui.SwipeDirection;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.evrevex.android_core.utils.VersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

public class MainActivity extends AppBaseActivty implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.vp_home)
    ExtendedViewPager mViewPager;
    @BindView(R.id.bnv_home)
    BottomNavigationView mBottomNavigationView;
    private HomeViewPagerAdapter mAdapter;
    private String downUrl;
    private RxPermissions mRxPermissions;
    /**
     * Set from the permission result: true only when the user granted the request.
     */
    private boolean isPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // With swiping disabled, the page changes only through the navigation bar or other
        // setCurrentItem calls.
        mViewPager.setAllowedSwipeDirection(SwipeDirection.none);
        mViewPager.addOnPageChangeListener(this);
        // A null tint list leaves the menu icons with their own colors.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        requePermissions();
    }

    @Override
    protected void initData() {
        mAdapter = new HomeViewPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
        // Sets the offscreen limit to the page count so every page stays alive once created and is
        // not rebuilt when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        sign();
        update();

    }

    /**
     * Posts the sign-in with the saved token. Only the success callback is set, and the dialog
     * opens only when the response reports success.
     */
    private void sign() {
        RestClient.builder()
                .url("/dyy/task/signin")
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        SignResponse signResponse = JSON.parseObject(response, SignResponse.class);
                        if (signResponse.isSuccess()) {
                            SignResponse.DataBean dataBean = signResponse.getData();
                            showSiginDialog(dataBean.getAmount(), dataBean.getImg_url(), dataBean.getContent());
                        }
                    }
                })
                .build()
                .post();
    }

    private void showSiginDialog(String amount, String img_url, String content) {


        // Builds the dialog title: a white label followed by the reward amount in the highlight
        // color.
        SpannableStringBuilder span = new SpanUtils()
                .append(" 今日签到奖励 ")
                .setForegroundColor(getResources().getColor(R.color.text_white))
                .append(amount)
                .setForegroundColor(getResources().getColor(R.color.color_F8E71C))
                .append("")
                .append("")
                .create();

        SignDialog.Builder builder = new SignDialog.Builder(this);
        builder.setTitle(span).setContent(content).setBannerImg(img_url).show();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index to menu item: 0 dou, 1 dd, 2 zan, 3 zhuan, 4 me. Keep this mapping in step
        // with onNavigationItemSelected.
        switch (position) {
            case 0:
                mBottomNavigationView.setSelectedItemId(R.id.home_dou);
                break;
            case 1:
                mBottomNavigationView.setSelectedItemId(R.id.home_dd);
                break;
            case 2:
                mBottomNavigationView.setSelectedItemId(R.id.home_zan);
                break;
            case 3:
                mBottomNavigationView.setSelectedItemId(R.id.home_zhuan);
                break;
            case 4:
                mBottomNavigationView.setSelectedItemId(R.id.home_me);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.home_dd:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_dou:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_me:
                // Without a non-empty token the page is not changed, the login screen opens, and
                // returning false leaves the previous navigation item selected.
                if (StringUtils.hasText(AppPreference.getToken())) {
                    mViewPager.setCurrentItem(4);
                } else {
                    startActivity(LoginActivity.class);
                    return false;
                }
                return true;
            case R.id.home_zan:
                if (StringUtils.hasText(AppPreference.getToken())) {
                    mViewPager.setCurrentItem(2);
                } else {
                    startActivity(LoginActivity.class);
                    return false;
                }
                return true;
            case R.id.home_zhuan:
                if (StringUtils.hasText(AppPreference.getToken())) {
                    mViewPager.setCurrentItem(3);
                } else {
                    startActivity(LoginActivity.class);
                    return false;
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Lets the base class handle the press first; when it reports the press as used, nothing
        // else happens.
        if (isBackPressConsumed()) {
            return;
        }
        if (OnClickUtils.isOnDoubleClick()) {
            // The 300ms delay gives the current frame time to finish before every activity in the
            // stack manager is closed.
            AppCore.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStackManager.getInstance().finishAllActivities();
                }
            }, 300);
        } else {
            // On a first press only the exit hint is shown, so leaving the app takes a second
            // press.
            ToastUtils.show(getString(R.string.home_exit_hint));
        }
    }

    public void update() {

        // GETs the latest version for platform 1. The error callback is empty, so a failed request
        // does nothing visible.
        RestClient.builder()
                .url("/dj/sys/appVersion/getLastVersion")
                .params("platform", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Upgrade upgrade = JSON.parseObject(response, Upgrade.class);
                        if (upgrade.isSuccess()) {
                            //根据version判断是否有最新的更新
                            Upgrade.DataBean data = upgrade.getData();
                            if (StringUtils.isNotNull(data)) {

//                                前台输入的大版本号
                                BigDecimal version = data.getVersion().divide(new BigDecimal(1000000));
//                                是否强制升级
                                int isMandatoryUpdate = data.getIsMandatoryUpdate();
//                                本地的版本号
                                int versionCode = VersionUtils.getLocalVersion(getContext());
                                BigDecimal bigDecimals = new BigDecimal(versionCode);
                                String msg = data.getDescription();
                                // Stored in a field as well as passed to the dialog, so it stays
                                // available after the callback returns.
                                downUrl = data.getDownloadUrl();
                                //判断版本号 前台输入的版本号比本地大就是不是最新的
                                if (version.compareTo(bigDecimals) == 1) {
                                    UpgradeFragment upgradeFragment = new UpgradeFragment();
                                    upgradeFragment.setDownUrl(downUrl);
                                    upgradeFragment.setDescription(msg);
                                    // Only the value 1 makes the update mandatory; any other value
                                    // makes it optional.
                                    if (isMandatoryUpdate == 1) {
                                        upgradeFragment.setMandatoryUpdate(true);
                                    } else {
                                        upgradeFragment.setMandatoryUpdate(false);
                                    }
                                    upgradeFragment.show(getSupportFragmentManager(), "upgrade");
                                }
                            }
                        } else {
                            ToastUtils.show("");
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().get();

    }

    private void requePermissions() {
        // The RxPermissions instance is created once and reused on later calls.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // The subscriber receives a single Boolean that is true only when both storage permissions
        // are granted.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtils.show("未授权权限，部分功能不能使用");
                }
            }
        });
    }
}
