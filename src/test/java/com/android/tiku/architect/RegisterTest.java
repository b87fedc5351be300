/*
 * Drives RegisterActivity against the stub server. fill() enters a name, the password inside
 * PasswordLayout, a phone and a code; click() resets toasts and runs posted work; loading() tells
 * whether the full-screen loading fragment is still attached. Tests cover the SMS-code countdown
 * and a successful registration, phone validation and the already-bound dialog, a taken name, a
 * wrong code and the agreement checkbox. The fixture's data holds three users, so an entry at
 * index 3 is a new registration and a size of 3 means nothing was created.
 */
package com.android.tiku.architect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.tiku.architect.activity.CourseManagerActivity;
import com.android.tiku.architect.activity.RegisterActivity;
import com.android.tiku.architect.activity.UseHelpActivity;
import com.android.tiku.architect.common.ui.PasswordLayout;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.utils.UserHepler;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    private RegisterActivity open() {
        return start(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
    }

    /**
     * The password field is the first child of PasswordLayout. The code "1234" is replaced with
     * the one the server recorded only where a test needs registration to succeed.
     */
    private void fill(RegisterActivity act, String name, String phone) {
        ((EditText) act.findViewById(R.id.et_username)).setText(name);
        ((EditText) ((PasswordLayout) act.findViewById(R.id.passwork_llt)).getChildAt(0)).setText("pw123456");
        ((EditText) act.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) act.findViewById(R.id.et_authcode)).setText("1234");
    }

    private boolean loading(RegisterActivity act) {
        // Pending transactions run first, so a fragment just added or removed is reflected when it
        // is looked up by its class-name tag.
        act.getSupportFragmentManager().executePendingTransactions();
        return act.getSupportFragmentManager().findFragmentByTag(BaseFullLoadingFragment.class.getName()) != null;
    }

    private void click(RegisterActivity act, int id) throws InterruptedException {
        // Resetting toasts means any toast read afterwards was produced by this click.
        ShadowToast.reset();
        act.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void smsCodeCountdownThenRegisterSavesUserAndOpensCourseManager() throws Exception {
        RegisterActivity act = open();
        fill(act, "zhaoliu", "13700000009");
        final Button verify = act.findViewById(R.id.btn_verify);
        click(act, R.id.btn_verify);
        // While counting down, the button text ends with the seconds unit and the button is not
        // clickable. Idling 61 seconds ends the countdown and restores the verify text and
        // clickability.
        waitFor(() -> verify.getText().toString().endsWith("秒"));
        assertFalse(verify.isClickable());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("验证", verify.getText().toString());
        assertTrue(verify.isClickable());

        ((EditText) act.findViewById(R.id.et_authcode)).setText(server.data().getAsJsonObject("sms_codes").get("13700000009").getAsString());
        click(act, R.id.btn_register);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject created = server.data().getAsJsonArray("users").get(3).getAsJsonObject();
        assertEquals("13700000009", created.get("phone").getAsString());
        // The new user is recorded on the server with SourceType "103".
        assertEquals("103", created.get("SourceType").getAsString());
        User user = UserHepler.getUser(app());
        assertEquals(created.get("uid").getAsLong(), user.uid);
        assertEquals(created.get("Passport").getAsString(), user.Passport);
        assertEquals(CourseManagerActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void phoneIsCheckedAndBoundPhoneOffersLogin() throws Exception {
        RegisterActivity act = open();
        // A seven-digit number is refused locally with the invalid-phone toast.
        fill(act, "zhaoliu", "1380000");
        click(act, R.id.btn_verify);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.et_phone)).setText("13800000001");
        click(act, R.id.btn_verify);
        // A phone already bound to an account brings up a dialog, and its positive button finishes
        // the register screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("手机号码已绑定"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        RegisterActivity act = open();
        fill(act, "zhangsan", "13700000009");
        click(act, R.id.btn_register);
        // The loading fragment going away marks the end of the request, whatever its outcome.
        waitFor(() -> !loading(act));
        assertEquals(3, server.data().getAsJsonArray("users").size());
        assertNull(UserHepler.getUser(app()));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void codeOtherThanTheSentOneIsRefused() throws Exception {
        RegisterActivity act = open();
        fill(act, "zhaoliu", "13700000009");
        click(act, R.id.btn_verify);
        // Waiting until the server holds a code for this phone makes sure the fixed "1234" is
        // compared against a code that was really sent.
        waitFor(() -> server.data().getAsJsonObject("sms_codes").has("13700000009"));
        click(act, R.id.btn_register);
        waitFor(() -> !loading(act));
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.data().getAsJsonArray("users").size());
        assertNull(UserHepler.getUser(app()));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void agreementMustBeCheckedAndOpensUseHelp() throws Exception {
        RegisterActivity act = open();
        fill(act, "zhaoliu", "13700000009");
        ((CheckBox) act.findViewById(R.id.cb_agree)).setChecked(false);
        click(act, R.id.btn_register);
        assertEquals("请选择同意协议", ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_agreement);
        assertEquals(UseHelpActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
