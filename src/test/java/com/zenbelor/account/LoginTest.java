/*
 * Tests the login screen through submitLogin: a success, a failure whose message comes from the
 * backend, and two checks made before any request. A successful login is expected to save the user
 * id, register it as the push alias and add the employee's area code as a push tag.
 */
package com.zenbelor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbelor.JobTest;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.main.MainActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends JobTest {
    @Test
    public void logIn() {
        LoginActivity login = submitLogin("13800000001", "abc123", true);
        assertEquals("登录成功", awaitToast());
        Intent next = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserHelper.getUserId());
        assertEquals("1001", JPushInterface.getAlias(login));
        assertTrue(JPushInterface.getTags(login).contains("330108001001001"));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        // A refused password must leave no saved user behind.
        submitLogin("13800000001", "wrong1", true);
        assertEquals("密码错误", awaitToast());
        assertNull(UserHelper.getUserInfo());
    }

    @Test
    public void loginNeedsPhoneAndAgreement() {
        // Each call breaks one precondition: first an empty phone, then an unchecked agreement
        // box.
        submitLogin("", "abc123", true);
        assertEquals("请输入手机号", awaitToast());
        submitLogin("13800000001", "abc123", false);
        assertEquals("请勾选服务协议和隐私政策", awaitToast());
    }
}
