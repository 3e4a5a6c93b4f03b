/*
 * Constant endpoints for the backend: two absolute base URLs, one for H5 pages and one for the
 * API, the success status, and a page size of 10. The nested URL interface holds a few absolute
 * page URLs and many relative paths starting with '/', grouped by module: common, home, login and
 * register, task, share, personal center, and detail. Relative paths are meant for ApiHelper.url,
 * whose ApiService methods take them through @Url. Retrofit then resolves them against the base
 * URL of the instance that built the service.
 */
package com.evrevex.android_core.net;

public interface Api {
    /**
     * The H5 constants below repeat this host literally rather than being built from H5_BASE_URL,
     * so changing it here does not change them.
     */
    String H5_BASE_URL = "https://m.videoapp.example";
    String BASE_URL = "https://api.videoapp.example";

    /**
     * The success status is held as a String, not an int.
     */
    String RequestSuccess = "200";

    interface URL {
        String OCR_VERIFY = "https://api05.aliyun.venuscn.com/ocr/id-card";
        /**
         * Ends with the query key, so the caller appends the invite code value directly.
         */
        String PROMOTE_H5 = "https://m.videoapp.example/#/promote?inviteCode=";
        String MASTER_CARD_H5 = "https://m.videoapp.example/#/kingCard";
        String COURSE_H5 = "https://m.videoapp.example#/noviceGuide";

        // 公共模块start
        String GetFormToken = "/dj/sys/getFormToken";
        /**
         * Same path as GetFormToken; either constant reaches the same endpoint.
         */
        String FormToken = "/dj/sys/getFormToken";
        String H5Video = "/dj/news/publicity/v1/listVideo";
        String PerSonPic = "/dj/news/publicity/v1/getExclusivePicture";
        String Notice = "/dj/news/announce/v1/anncList";
        String Prompt = "/dyy/card/prompt";
        String Tip = "/dj/sys/config/getTip";
        String CardPriceType = "/dj/sys/config/getCardPriceType";
        // 公共模块end

        // 首页模块start
        String HomePage = "/dyy/video/homepage";
        String HomePageTop = "/dyy/video/homepageup";
        String HomeBottom = "/dyy/video/homepagedown";
        String PayPlatformByType = "/dj/pay/platform/getPayPlatformByType";
        String Pay = "/dj//pay/info/payUrl";
        String MemberInfo = "/dj/card/v1/getMemberInfo";
        String UserCardsCanBuy = "/dj/card/v1/getUserCardsCanBuy";
        String CardPrice = "/dj/card/v1/getCardPrice";
        String UserBalance = "/dj/userAccount/userCoins/getBalance";
        String PlaceAnOrder = "/dj/card/v1/placeAnOrder";
        String Transfer = "/dj/userAccount/transfer/dealTransfer";

        // 登录注册模块start
        String Login = "/dyy/user/login";
        String UserExistByPhone = "/dj/user/users/getUserExistByPhone";
        String SendSms = "/dyy/help/sms";
        String RadomCode = "/dyy/help/captcha";
        String Register = "/dyy/user/reg";
        String ResetPw = "/dyy/user/resetpasswd";
        String SmsInLogin = "/dyy/help/smsInLogin";
        String TokenLogin = "/dyy/user/tokenLogin"; // token一键登录

        // 任务模块start
        String Sigin = "/dyy/task/signin";
        String VideoTask = "/dyy/task/video";
        String Share = "/dyy/video/shares";
        String VideoDetail = "/dyy/video/video";
        String openVideo = "/dyy/video/bootvideos";
        String LikeVideos = "/dyy/video/likevideos";
        String PlayLikes = "/dyy/video/likes";
        // 任务模块end

        // 分享模块start
        String ShareConfig = "/dj/sys/config/getConfigVideo";
        // 分享模块end

        // 个人中心模块start
        String PersonCenter = "/dyy/user/center"; // 用户扩展信息
        String Activity = "/dyy/other/rankicon"; // 挑战等级活动
        String PromotionAward = "/dyy/promote/data"; // 推广奖励数据
        String BonusLog = "/dyy/promote/bonusLog"; // 奖励记录
        String GuildBonusLog = "/dyy/promote/guildBonusLog"; // 公会奖励记录
        String GoldFlow = "/dj/user/coinLog/v1/amountRecordList"; // 金币流水
        String BankcardMsg = "/dyy/user/getbankcard"; // 银行卡信息
        String ChangeBankCard = "/dyy/user/addcard"; // 修改银行卡信息
        String ChangePhone = "/dyy/user/resetmobile"; // 切换绑定手机号
        String ChangeFundPsw = "/dyy/user/setmpw"; // 设置资金密码
        String WithDraw = "/dj/userAccount/withdraw/dealWithDraw"; // 提现
        String OperaRecord = "/dj/userAccount/withdraw/getOperaRecord"; // 操作记录
        String OpenCard = "/dj/userAccount/withdraw/dealOpenCard"; // 开卡
        String TransferList = "/dj/userAccount/transfer/transferList"; // 转账记录
        String openWithdrawInfo = "/dj/user/memberInfo/getWithdrawMemberCanUse"; // 开提提现会员信息
        String OpenMemberCanUse = "/dj/user/memberInfo/getOpenMemberCanUse"; // 开提卡会员信息
        String WithdrawConfig = "/dj/sys/config/getWithdrawConfig"; // 提现基础配置
        String upgrade = "/dj/sys/appVersion/getLastVersion"; // app更新接口
        // 个人中心模块end

        // 详情模块start
        String BuyBack = "/dj/card/repo/v1/eligibleCard";
        String ConfirmBuy = "/dj/card/repo/v1/recycling";
        String BuyCardRecord = "/dj/card/cardRecord/v1/buyCardRecord"; // 购买卡密记录
        String MyGoldCard = "/dj/card/v1/userGoldCardList"; // 我的卡条信息
    }

    // 公共常量
    int page_size = 10;
}
