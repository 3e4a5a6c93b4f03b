package com.dj.mc.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.account.ChangePhoneActivity;
import com.dj.mc.activities.account.ChangeSettingActivity;
import com.dj.mc.activities.account.SettingBankActivity;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountSecurityTest extends AccountTestBase {

    /**
     * Reads a TextView's text by id. It fails if the id is missing or the view is not a TextView.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the first three characters and everything from index 7, e.g. "13800000002" becomes
     * "138****0002". The phone must have at least seven characters.
     */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Test
    public void securityScreenShowsPhoneAndCardAndOpensTheEditors() {
        Store.User u = newUser("123456", "888888");
        u.bank = "招商银行";
        u.cardNum = "6225880212345678";
        signIn(u);
        ChangeSettingActivity a = open(ChangeSettingActivity.class);
        assertEquals(masked(u.phone), shown(a, R.id.tv_change_phone));
        // The bank line fills in only after the server replies, so this waits. The 16-digit card
        // shows as twelve asterisks plus its last four digits, "5678".
        waitFor(() -> shown(a, R.id.tv_change_bank).equals("招商银行************5678"));

        // Each row opens its own editor. Each click is checked before the next, so a wrong target
        // is reported at the right row.
        a.findViewById(R.id.rel_change_phone).performClick();
        waitForStarted(ChangePhoneActivity.class);
        a.findViewById(R.id.rel_change_psw).performClick();
        waitForStarted(SettingFundPswActivity.class);
        a.findViewById(R.id.rel_bank).performClick();
        waitForStarted(SettingBankActivity.class);
    }

    @Test
    public void changePhoneWithSmsToTheNewNumber() {
        Store.User u = newUser("123456", "");
        signIn(u);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        assertEquals("当前手机号：" + masked(u.phone), shown(a, R.id.tv_current_phone));
        String phone = freePhone();
        type(a, R.id.edt_new_phone, phone);
        clickForToast(a.findViewById(R.id.tv_send_sms), "验证码发送成功！");
        type(a, R.id.et_sms_code, server.lastSmsCode(phone));
        type(a, R.id.edt_psw, "123456");
        clickForToast(a.findViewById(R.id.btn_change_phone_confirm), "手机号更换成功");
        assertTrue(a.isFinishing());
        // The new number must reach the server record, the saved preference and a freshly opened
        // overview screen.
        assertEquals(phone, u.phone);
        assertEquals(phone, AppPreference.getPhone());
        assertEquals(masked(phone), shown(open(ChangeSettingActivity.class), R.id.tv_change_phone));
    }

    @Test
    public void changePhoneRefusesTakenNumberMissingFieldsAndWrongPassword() {
        Store.User u = newUser("123456", "");
        String old = u.phone;
        signIn(u);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        View send = a.findViewById(R.id.tv_send_sms);
        View confirm = a.findViewById(R.id.btn_change_phone_confirm);
        type(a, R.id.edt_new_phone, "13800000002");
        clickForToast(send, "该手机号已被绑定");
        clickForToast(confirm, "请输入短信验证码");
        // A ten-digit number is reported as invalid even though the SMS code is still empty, which
        // shows the format check runs before the code check.
        type(a, R.id.edt_new_phone, "1380000000");
        clickForToast(confirm, "请输入正确的手机号");

        String phone = freePhone();
        type(a, R.id.edt_new_phone, phone);
        clickForToast(send, "验证码发送成功！");
        type(a, R.id.et_sms_code, server.lastSmsCode(phone));
        clickForToast(confirm, "请输入密码");
        type(a, R.id.edt_psw, "654321");
        // The login password differs from the user's "123456", so the server refuses the change.
        clickForToast(confirm, "登录密码错误");
        // None of the refusals may have touched the stored phone or closed the screen.
        assertEquals(old, u.phone);
        assertFalse(a.isFinishing());
    }

    @Test
    public void setFundPasswordWithSmsLoginPasswordAndTwoEqualEntries() {
        Store.User u = newUser("123456", "");
        signIn(u);
        SettingFundPswActivity a = open(SettingFundPswActivity.class);
        // The user's own number is prefilled unmasked, and the code is sent to it.
        assertEquals(u.phone, shown(a, R.id.edt_fund_phone));
        clickForToast(a.findViewById(R.id.tv_send_sms), "验证码发送成功！");
        type(a, R.id.et_sms_code, server.lastSmsCode(u.phone));
        type(a, R.id.edt_fund_login_psw, "123456");
        type(a, R.id.edt_fund_psw, "246810");
        type(a, R.id.edt_fund_confirm_psw, "246810");
        clickForToast(a.findViewById(R.id.btn_fund_confirm), "资金密码设置成功");
        assertEquals("246810", u.moneyPassword);
        // A pay state of 1 marks that a fund password now exists.
        assertEquals(1, AppPreference.getPayState());
        // The screen may finish after the toast appears, so this waits instead of asserting at
        // once.
        waitFor(a::isFinishing);
    }

    @Test
    public void fundPasswordRefusesMissingOrUnequalEntriesAndWrongCodes() {
        Store.User u = newUser("123456", "");
        signIn(u);
        SettingFundPswActivity a = open(SettingFundPswActivity.class);
        View confirm = a.findViewById(R.id.btn_fund_confirm);
        // Local checks come first (code, login password, fund password, repeat entry, equality),
        // and only then the server's checks for login password and code.
        clickForToast(confirm, "请输入短信验证码");
        clickForToast(a.findViewById(R.id.tv_send_sms), "验证码发送成功！");
        String sms = server.lastSmsCode(u.phone);
        type(a, R.id.et_sms_code, sms);
        clickForToast(confirm, "请输入密码");
        type(a, R.id.edt_fund_login_psw, "654321");
        clickForToast(confirm, "请输入资金密码");
        type(a, R.id.edt_fund_psw, "246810");
        clickForToast(confirm, "请再次输入资金密码");
        type(a, R.id.edt_fund_confirm_psw, "246811");
        clickForToast(confirm, "两次输入的资金密码不一致");
        type(a, R.id.edt_fund_confirm_psw, "246810");
        clickForToast(confirm, "登录密码错误");
        type(a, R.id.edt_fund_login_psw, "123456");
        // Picks a value that is certain to differ from the issued code.
        type(a, R.id.et_sms_code, sms.equals("000000") ? "111111" : "000000");
        clickForToast(confirm, "短信验证码错误");
        // The server record still has no fund password, and the pay state stays at 0.
        assertEquals("", u.moneyPassword);
        assertEquals(0, AppPreference.getPayState());
    }

    /**
     * Fills all eight bank fields. The card number and its repeat are separate parameters, so
     * tests can make them differ.
     */
    private static void fillBank(Activity a, String card, String again, String fundPassword) {
        type(a, R.id.edt_bank_receive, "张三");
        type(a, R.id.edt_bank_open, "工商银行");
        type(a, R.id.edt_bank_branch, "西湖支行");
        type(a, R.id.edt_bank_province, "浙江");
        type(a, R.id.edt_bank_city, "杭州");
        type(a, R.id.edt_bank_card_number, card);
        type(a, R.id.edt_bank_again_card_number, again);
        type(a, R.id.edt_bank_money_psw, fundPassword);
    }

    @Test
    public void bindBankCardWithTheFundPassword() {
        Store.User u = newUser("123456", "888888");
        signIn(u);
        SettingBankActivity a = open(SettingBankActivity.class);
        // The repeat entry is padded with spaces, yet binding succeeds and the stored number has
        // none, so input is trimmed before comparing.
        fillBank(a, "6222021234567890123", " 6222021234567890123 ", "888888");
        clickForToast(a.findViewById(R.id.btn_bank_confirm), "银行卡设置成功");
        assertTrue(a.isFinishing());
        assertEquals("6222021234567890123", u.cardNum);
        assertEquals("张三", u.cardHolder);
        assertEquals("工商银行", u.bank);
        assertEquals("西湖支行", u.bankBranch);
        assertEquals("浙江", u.province);
        assertEquals("杭州", u.city);
    }

    @Test
    public void bankCardRefusesMissingFieldsUnequalOrBadNumberAndWrongFundPassword() {
        Store.User u = newUser("123456", "888888");
        signIn(u);
        SettingBankActivity a = open(SettingBankActivity.class);
        View confirm = a.findViewById(R.id.btn_bank_confirm);
        int[] fields = {R.id.edt_bank_receive, R.id.edt_bank_open, R.id.edt_bank_branch, R.id.edt_bank_province,
                R.id.edt_bank_city, R.id.edt_bank_card_number, R.id.edt_bank_again_card_number, R.id.edt_bank_money_psw};
        String[] toasts = {"请输入收款人姓名", "请输入开户银行", "请输入开户支行", "请输入开户支行所在省份",
                "请输入开户支行所在城市", "请输入银行卡号（请输入连贯卡号，无需空格）",
                "请再次输入银行卡号（请输入连贯卡号，无需空格）", "请输入正确的资金密码"};
        // For each field, everything is refilled with valid values and then only that field is set
        // to a single space. A blank entry must raise that field's toast, which sits at the same
        // index in the toasts array.
        for (int i = 0; i < fields.length; i++) {
            fillBank(a, "6222021234567890123", "6222021234567890123", "888888");
            type(a, fields[i], " ");
            clickForToast(confirm, toasts[i]);
        }
        // The two numbers differ only in their last digit.
        fillBank(a, "6222021234567890123", "6222021234567890124", "888888");
        clickForToast(confirm, "请输入相同的银行卡号（请输入连贯卡号，无需空格）");
        // An eight-digit card passes the equality check but is refused as badly formatted.
        fillBank(a, "62220212", "62220212", "888888");
        clickForToast(confirm, "银行卡号格式错误");
        // A fund password off by one passes the local checks, so the server must reject it.
        fillBank(a, "6222021234567890123", "6222021234567890123", "888889");
        clickForToast(confirm, "资金密码错误");
        assertEquals("", u.cardNum);
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutFundPasswordTheBankScreenOffersToSetOne() {
        signIn(newUser("123456", ""));
        SettingBankActivity a = open(SettingBankActivity.class);
        fillBank(a, "6222021234567890123", "6222021234567890123", "888888");
        a.findViewById(R.id.btn_bank_confirm).performClick();
        // Without a fund password, the confirm click opens a dialog instead of sending the form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("此操作前需设定资金密码", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_set).performClick();
        waitForStarted(SettingFundPswActivity.class);
        // Closing the dialog is checked separately from its set button, which starts the
        // fund-password screen.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
