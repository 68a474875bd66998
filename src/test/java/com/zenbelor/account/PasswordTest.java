/*
 * Tests the forgotten-password and change-password flows against the employees records in
 * backend.store. Each flow is driven screen by screen: a click starts the next screen, next()
 * waits for that intent and launches it, and typed fields plus a commit click give a toast. pwdOf
 * reads the stored password back, so each test checks both the message shown and whether the
 * backend record changed.
 */
package com.zenbelor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenbelor.R;
import com.zenbelor.view.activity.login.ForgetPwdActivity;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.login.ResetPwdActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.person.ModifyActivity;
import com.zenbelor.view.activity.mine.person.SettingActivity;

import org.junit.Test;

public class PasswordTest extends AccountJobTest {
    /**
     * Looks the employee up by mobile and returns the stored pwd value.
     */
    private String pwdOf(String mobile) {
        return backend.store.find("employees", "mobile", mobile).getString("pwd");
    }

    /**
     * Opens the login screen and follows its forgot-password link to the screen that sends and
     * checks the code.
     */
    private ForgetPwdActivity forgetScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_ForgetPwd);
        return next(login, ForgetPwdActivity.class);
    }

    @Test
    public void resetAForgottenPassword() {
        ForgetPwdActivity forget = forgetScreen();
        type(forget, R.id.etPhone, "13800000002");
        assertEquals("已经发送", toastAfter(() -> click(forget, R.id.btnVerCode)));
        // the code reaches the user through the stand-in's log
        type(forget, R.id.etVerCode, backend.store.codes.get("13800000002"));
        click(forget, R.id.btnCommit);
        ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
        type(reset, R.id.etNewPwd, "new456");
        type(reset, R.id.etConfirmPwd, "new456");
        assertEquals("修改成功", toastAfter(() -> click(reset, R.id.btnCommit)));
        assertTrue(reset.isFinishing());
        // The new password is checked in the backend record first and then by logging in with it.
        assertEquals("new456", pwdOf("13800000002"));

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etPwd, "new456");
        ((android.widget.RadioButton) login.findViewById(R.id.rb_loging_agree)).setChecked(true);
        assertEquals("登录成功", toastAfter(() -> click(login, R.id.iv_login_commit)));
        next(login, MainActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesAWrongCodeAndUnmatchedPasswords() {
        ForgetPwdActivity forget = forgetScreen();
        type(forget, R.id.etPhone, "13800000002");
        toastAfter(() -> click(forget, R.id.btnVerCode));
        String code = backend.store.codes.get("13800000002");
        // Picks a six-digit code that surely differs from the sent one: if the sent code is 000000
        // it uses 111111, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(forget, R.id.etVerCode, wrong);
        assertEquals("验证码错误", toastAfter(() -> click(forget, R.id.btnCommit)));

        // a reset with a code that was never sent is refused by the stand-in too
        type(forget, R.id.etVerCode, code);
        click(forget, R.id.btnCommit);
        android.content.Intent started = awaitStarted(forget);
        // The right code passed the check above, so the reset screen is started; its code extra is
        // then replaced with the wrong one before launch, and the reset request carries a code
        // that does not match.
        started.putExtra("code", wrong);
        ResetPwdActivity reset = launch(ResetPwdActivity.class, started);
        type(reset, R.id.etNewPwd, "new456");
        type(reset, R.id.etConfirmPwd, "new789");
        // Unmatched passwords are refused on the screen before the code is tried.
        assertEquals("两次密码输入不一致", toastAfter(() -> click(reset, R.id.btnCommit)));
        type(reset, R.id.etConfirmPwd, "new456");
        assertEquals("验证码错误", toastAfter(() -> click(reset, R.id.btnCommit)));
        // Neither refused attempt changed the stored password.
        assertEquals("abc123", pwdOf("13800000002"));
    }

    /**
     * Signs in, opens settings and follows its reset-password row to the change screen.
     */
    private ModifyActivity modifyScreen() {
        signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rvResetPwd);
        return next(setting, ModifyActivity.class);
    }

    @Test
    public void changePassword() {
        ModifyActivity modify = modifyScreen();
        type(modify, R.id.etOldPwd, "abc123");
        type(modify, R.id.etNewPwd, "xyz789");
        type(modify, R.id.etConfirmPwd, "xyz789");
        assertEquals("修改成功", toastAfter(() -> click(modify, R.id.btnCommit)));
        assertTrue(modify.isFinishing());
        assertEquals("xyz789", pwdOf("13800000001"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheConfirmation() {
        ModifyActivity modify = modifyScreen();
        type(modify, R.id.etOldPwd, "abc123");
        type(modify, R.id.etNewPwd, "xyz789");
        type(modify, R.id.etConfirmPwd, "xyz780");
        assertEquals("新密码与确认新密码不一致", toastAfter(() -> click(modify, R.id.btnCommit)));
        // a trailing space is a different password, not the confirmed one
        type(modify, R.id.etNewPwd, "xyz789 ");
        type(modify, R.id.etConfirmPwd, "xyz789");
        assertEquals("新密码与确认新密码不一致", toastAfter(() -> click(modify, R.id.btnCommit)));
        // The new passwords are made equal again, so the wrong old password is the only fault
        // left.
        type(modify, R.id.etNewPwd, "xyz789");
        type(modify, R.id.etOldPwd, "wrong1");
        type(modify, R.id.etConfirmPwd, "xyz789");
        assertEquals("原密码错误", toastAfter(() -> click(modify, R.id.btnCommit)));
        // After all three refusals the stored password is still not the new one.
        assertNotEquals("xyz789", pwdOf("13800000001"));
    }
}
