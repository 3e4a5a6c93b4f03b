/*
 * Shared action-key strings for user-operation messages, usable as the action argument of
 * EventBusHelper.post.
 */
package com.evrevex.android_core.message;

public interface Message {
    // 用户操作类消息
    // 提交任务
    String WX_TASK_SUBMIT = "wx_task_submit";
    // 开卡完成
    String OPEN_CARD_FRIEND = "open_ok";
    // 赌注取消
    String DZ_CANCEL = "dz_cancel";
    // 充值卡密操作完成
    String PAY_CARD_COMPLETE = "pay_card_complete";
}
