/*
 * Tests the settings and profile screens: editing gender, birthday and photo, changing the phone
 * number, clearing the cache, logging out, and opening the policy pages from three places. Edits
 * are checked twice, in the employees record in backend.store and by reopening the profile, so
 * both the save request and what the screen loads back are covered. Popup choices go through the
 * PopuWindowUtils instance's current popup, and values not shown on screen are read from the
 * screen's fields by reflection.
 */
package com.zenbelor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.login.PrivacyPolicyActivity;
import com.zenbelor.view.activity.login.UserAgreementActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.person.PersonInfoActivity;
import com.zenbelor.view.activity.mine.person.ResetPhoneActivity;
import com.zenbelor.view.activity.mine.person.SettingActivity;
import com.zenbelor.view.activity.mine.person.SuccessActivity;
import com.zenbelor.view.activity.mine.person.TranslateActivity;
import com.zenbelor.view.custom.PopuWindowUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class ProfileTest extends AccountJobTest {
    /**
     * Goes from settings through the profile row to the profile screen, then waits until the name
     * row is filled, since the profile arrives by a request after launch.
     */
    private PersonInfoActivity openProfile() {
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rvPersonInfo);
        PersonInfoActivity info = next(setting, PersonInfoActivity.class);
        waitFor(() -> "张明".equals(row(info, R.id.rvName)));
        return info;
    }

    /**
     * Clicks a button in the popup PopuWindowUtils holds at that moment, so call it only after a
     * click that opens one.
     */
    private static void choose(int button) {
        click(PopuWindowUtils.getInstance.popupWindow.getContentView().findViewById(button));
    }

    @Test
    public void editOwnProfile() {
        signIn("13800000001");
        PersonInfoActivity info = openProfile();
        // The phone row is masked, keeping the first three and last four digits.
        assertEquals("138****0001", row(info, R.id.rvnumber));
        assertEquals("男", row(info, R.id.rvSex));
        assertEquals("1990-05-01", row(info, R.id.rvBirth));

        click(info, R.id.rvSex);
        choose(R.id.btnMiddle); // 女
        click(info, R.id.rvBirth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the saved birthday reads
        // 1991-03-08.
        picker.updateDate(1991, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(info, R.id.img_Picture);
        choose(R.id.btnTop); // 拍照
        // The photo is uploaded in the background; ImgUrl only holds an http address once the
        // upload has answered, so the test waits on that field.
        waitFor(() -> String.valueOf(field(info, "ImgUrl")).startsWith("http"));
        String avatar = (String) field(info, "ImgUrl");

        assertEquals("修改成功!", toastAfter(() -> click(info, R.id.btnCommit)));
        assertTrue(info.isFinishing());
        JSONObject stored = backend.store.find("employees", "id", "1001");
        // Gender 1 is the value the middle popup button stores.
        assertEquals(1, stored.getIntValue("gender"));
        assertEquals("1991-03-08", stored.getString("birthday"));
        assertEquals(avatar, stored.getString("headImg"));
        // The uploaded file is kept under the last path segment of the returned address, the part
        // after its final slash.
        assertTrue(backend.store.blobs.containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));

        PersonInfoActivity again = openProfile();
        assertEquals("女", row(again, R.id.rvSex));
        assertEquals("1991-03-08", row(again, R.id.rvBirth));
        assertEquals(avatar, field(again, "ImgUrl"));
    }

    @Test
    public void changePhoneNumber() {
        signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rvResetPhone);
        ResetPhoneActivity reset = next(setting, ResetPhoneActivity.class);
        // a wrong login password is refused before the number changes
        type(reset, R.id.etLoginPwd, "abc124");
        type(reset, R.id.etNewPhone, "13800000009");
        assertEquals("已经发送", toastAfter(() -> click(reset, R.id.btnVerCode)));
        type(reset, R.id.etVerCode, backend.store.codes.get("13800000009"));
        // The wrong login password is only reported at commit, after the code has been sent.
        assertEquals("密码错误", toastAfter(() -> click(reset, R.id.btnCommit)));
        assertEquals("13800000001", backend.store.find("employees", "id", "1001").getString("mobile"));
        type(reset, R.id.etLoginPwd, "abc123");
        // another employee's number is refused, and so is a wrong code
        type(reset, R.id.etNewPhone, "13800000002");
        assertEquals("已经发送", toastAfter(() -> click(reset, R.id.btnVerCode)));
        type(reset, R.id.etVerCode, backend.store.codes.get("13800000002"));
        // A number already held by another employee is refused even with its correct code.
        assertEquals("该手机号已被使用", toastAfter(() -> click(reset, R.id.btnCommit)));
        type(reset, R.id.etNewPhone, "13800000009");
        assertEquals("已经发送", toastAfter(() -> click(reset, R.id.btnVerCode)));
        String code = backend.store.codes.get("13800000009");
        // Same trick as in PasswordTest: 111111 if the real code is 000000, else 000000.
        type(reset, R.id.etVerCode, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(() -> click(reset, R.id.btnCommit)));
        // None of the refusals moved on to the success screen, and the stored number is still the
        // old one.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals("13800000001", backend.store.find("employees", "id", "1001").getString("mobile"));

        type(reset, R.id.etVerCode, code);
        click(reset, R.id.btnCommit);
        assertEquals(SuccessActivity.class.getName(), awaitStarted(reset).getComponent().getClassName());
        assertEquals("13800000009", backend.store.find("employees", "id", "1001").getString("mobile"));
        // The saved user is updated as well as the backend record, and reopening the profile shows
        // the new number masked.
        assertEquals("13800000009", UserHelper.getUserInfo().getMobile());
        assertEquals("138****0009", row(openProfile(), R.id.rvnumber));
    }

    @Test
    public void clearTheCache() throws Exception {
        signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        // A 3072-byte file gives the cache a known non-zero size, so the size row shows a KB
        // value.
        java.nio.file.Files.write(new java.io.File(setting.getCacheDir(), "photo.jpg").toPath(), new byte[3072]);
        click(setting, R.id.rvTranslate);
        TranslateActivity translate = next(setting, TranslateActivity.class);
        assertTrue(row(translate, R.id.rvclear).endsWith("KB"));
        click(translate, R.id.rvclear);
        click(shownDialog("确定要清除缓存吗？").findViewById(R.id.btnok));
        // The size row refreshes at once after the confirm, and the file written above is gone
        // from disk.
        assertEquals("0K", row(translate, R.id.rvclear));
        assertEquals(0, setting.getCacheDir().list().length);
    }

    @Test
    public void logOut() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = launch(SettingActivity.class);
        // Alias and tag are set by hand here, so the checks below show that logout clears them.
        JPushInterface.setAlias(setting, 0, "1001");
        JPushInterface.setTags(setting, 0, java.util.Collections.singleton("330108001001001"));
        click(setting, R.id.btnExit);
        assertNull(UserHelper.getUserInfo());
        // Logout finishes MainActivity as well as the settings screen, and starts the login
        // screen.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), awaitStarted(setting).getComponent().getClassName());
        assertNull(JPushInterface.getAlias(setting));
        assertTrue(JPushInterface.getTags(setting).isEmpty());
    }

    /**
     * Taps the privacy link, then the agreement link, on one screen and checks that each starts
     * its own page.
     */
    private static void opensPolicies(android.app.Activity from, View privacy, View agreement) {
        click(privacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), awaitStarted(from).getComponent().getClassName());
        click(agreement);
        assertEquals(UserAgreementActivity.class.getName(), awaitStarted(from).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenFromLoginMineAndSetting() {
        LoginActivity login = launch(LoginActivity.class);
        // The login screen offers both links before anyone signs in; Mine and settings are checked
        // after signing in.
        opensPolicies(login, login.findViewById(R.id.tv_privacypolicy), login.findViewById(R.id.tv_user_agreement));

        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.bm_tv_mine);
        opensPolicies(main, main.findViewById(R.id.tvprivacypolicy), main.findViewById(R.id.tv_user_agreement));

        SettingActivity setting = launch(SettingActivity.class);
        opensPolicies(setting, setting.findViewById(R.id.rvprivacypolicy), setting.findViewById(R.id.rv_user_agreement));
        // the pages themselves show their text
        PrivacyPolicyActivity page = launch(PrivacyPolicyActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("不会向无关第三方提供"));
    }
}
