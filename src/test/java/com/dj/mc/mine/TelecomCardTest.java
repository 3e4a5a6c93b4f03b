/*
 * Runs the telecom-card application form in AddressActivity: the receiver fields, three ID photos
 * each taken by camera or gallery through the photo-pick dialog, and the final submit. The photo
 * answers come from MineTestBase, which hands the activity a small PNG. After the front side is
 * uploaded, the form shows the name and ID number read from it. Status 1 in the intent opens an
 * editable form, status 2 a read-only view of the saved application.
 */
package com.dj.mc.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.dj.mc.R;
import com.dj.mc.activities.mines.AddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TelecomCardTest extends MineTestBase {

    /**
     * Granted before each test, since every test here takes photos by both camera and gallery.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static AddressActivity openForm() {
        return open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("teleCardStatus", 1));
    }

    /** Job 4: receiver, both ID sides read by OCR and uploaded, a portrait, then applyCard; afterwards read-only. */
    @Test
    public void applyForTelecomCard() {
        // One active card lets this user apply. The other test uses a user with none to get the
        // server's refusal.
        Store.User u = richUser(0, 1);
        login(u);
        AddressActivity a = openForm();
        type(a, R.id.et_name, "李雷");
        type(a, R.id.et_phone, "13712345678");
        type(a, R.id.et_address, "北京市海淀区中关村大街1号");

        // Every photo follows the same sequence: the button opens the pick dialog, pick chooses
        // camera or gallery, and the answer returns a PNG for upload.
        click(a, R.id.btn_card_front);
        pick(R.id.dlg_photo_camera);
        answerCamera(a);
        waitForToast("图片上传成功");
        assertEquals("张小明", text(a, R.id.et_auth_name));
        assertEquals("110101199003071233", text(a, R.id.et_auth_id));

        click(a, R.id.btn_card_back);
        pick(R.id.dlg_photo_gallery);
        answerGallery(a);
        waitForToast("图片上传成功");

        click(a, R.id.btn_real_photo);
        pick(R.id.dlg_photo_gallery);
        answerGallery(a);
        // The portrait's upload is only settled here, not waited for by its toast.
        settle();

        click(a, R.id.btn_next);
        waitForToast("地址保存成功");
        // The store keeps applications by user id.
        Store.TelecomApp app = server.store.telecomApps.get(u.id);
        assertEquals("李雷", app.receiver);
        assertEquals("110101199003071233", app.idNumber);
        assertEquals("北京市公安局东城分局", app.certificationAuthority);
        assertEquals(View.GONE, a.findViewById(R.id.btn_next).getVisibility());

        AddressActivity shown = open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("teleCardStatus", 2));
        // The read-only view fills its fields after a load, so the name is waited for before the
        // other checks.
        waitFor(() -> "李雷".equals(text(shown, R.id.et_name)));
        assertEquals("13712345678", text(shown, R.id.et_phone));
        assertFalse(shown.findViewById(R.id.et_address).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_next).getVisibility());
    }

    /** Each missing part is refused in order; the server refuses a user without a gold card. */
    @Test
    public void missingPartsAreRefusedInOrder() {
        // A new user has no card, so the form passes all of its own checks, but the server refuses
        // at the end.
        Store.User u = newUser();
        login(u);
        AddressActivity a = openForm();
        View next = a.findViewById(R.id.btn_next);
        click(next);
        waitForToast("请输入收货人姓名");
        type(a, R.id.et_name, "韩梅梅");
        click(next);
        waitForToast("请输入联系电话");
        type(a, R.id.et_phone, "13712345679");
        click(next);
        waitForToast("请输入详细地址");
        type(a, R.id.et_address, "上海市浦东新区世纪大道100号");
        click(next);
        waitForToast("请上传身份证正面照片");

        // Camera and gallery are swapped compared with the first test, so each ID side is uploaded
        // both ways across the two tests.
        click(a, R.id.btn_card_front);
        pick(R.id.dlg_photo_gallery);
        answerGallery(a);
        waitForToast("图片上传成功");
        click(next);
        waitForToast("请上传身份证反面照片");

        click(a, R.id.btn_card_back);
        pick(R.id.dlg_photo_camera);
        answerCamera(a);
        waitForToast("图片上传成功");
        click(next);
        waitForToast("请上传手持身份证照片");

        click(a, R.id.btn_real_photo);
        pick(R.id.dlg_photo_camera);
        answerCamera(a);
        waitForToast("图片上传成功");
        click(next);
        waitForToast("请先开通抖金卡");
        // After the refusal nothing is stored and the submit button stays visible.
        assertTrue(server.store.telecomApps.get(u.id) == null);
        assertEquals(View.VISIBLE, next.getVisibility());
    }
}
