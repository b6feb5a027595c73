/*
 * Runs presenter flows end to end against ApiStubServer under Robolectric. Each presenter gets a
 * small view that appends any callback it receives to the shared answers list. The test waits
 * until an entry appears, checks it, and clears the list before the next step. One test only
 * requests an SMS code. The other requests a code, is refused with a wrong one, logs in with the
 * right one, publishes a note and reads it back.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NotePublicBean;
import com.obdetix.jiazhangbiji.contract.LoginView;
import com.obdetix.jiazhangbiji.contract.NoteDetailsView;
import com.obdetix.jiazhangbiji.contract.PagingView;
import com.obdetix.jiazhangbiji.contract.PhoneSmsView;
import com.obdetix.jiazhangbiji.presenter.LoginPresenter3;
import com.obdetix.jiazhangbiji.presenter.NoteDetailPresenter;
import com.obdetix.jiazhangbiji.presenter.NotePublishPresenter;
import com.obdetix.jiazhangbiji.presenter.SmsPresenter;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiStubServer;

/**
 * The presenters' requests go through ApiClient (signed by SignInterceptor) to the stand-in server and
 * back into their views as beans.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFlowTest {

    /**
     * Used for every request and to look up the code ApiStubServer issued for it.
     */
    private static final String PHONE = "13800000002";

    /**
     * Shared by all answer classes; a test must clear it between steps, so each wait sees only the
     * newest callback.
     */
    private final List<Object> answers = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        // Started before each test, so the presenters' requests have a server to answer them.
        ApiStubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void smsCodeIsSentThroughApiClient() {
        // A phone whose model name is not ASCII puts that name in the User-Agent.
        String agent = System.getProperty("http.agent");
        // A User-Agent with a non-ASCII model name; the test passes only if the SMS request still
        // reaches the server and gets an answer.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 10; 华为 P30 Build/QKQ1)");
        try {
            SmsPresenter sms = new SmsPresenter(context);
            sms.attachView(new SmsAnswers());
            sms.requestSmsCode("86", PHONE);
            // Waits until a view callback has been recorded; the label names what timed out.
            Await.until("sms answer", () -> !answers.isEmpty());
            // An expiry of 300 and a stored code show that the server received and handled the
            // request.
            assertEquals("300", ((BeanPhoneSms) answers.get(0)).getExpTime());
            assertNotNull(ApiStubServer.smsCode(PHONE));
        } finally {
            if (agent == null) System.clearProperty("http.agent"); else System.setProperty("http.agent", agent);
        }
    }

    @Test
    public void loginWithSmsCodeThenPublishAndReadBackANote() {
        SmsPresenter sms = new SmsPresenter(context);
        sms.attachView(new SmsAnswers());
        sms.requestSmsCode("86", PHONE);
        Await.until("sms answer", () -> !answers.isEmpty());
        answers.clear();

        LoginPresenter3 login = new LoginPresenter3(context);
        login.attachView(new LoginAnswers());
        String code = ApiStubServer.smsCode(PHONE);
        // Picks a code certain to differ from the issued one, so the first login is refused.
        String wrong = code.equals("000000") ? "111111" : "000000";
        login.login(PHONE, "86", "", wrong);
        Await.until("login refusal", () -> !answers.isEmpty());
        // A refusal arrives through showLoginError as the server's message text.
        assertEquals("验证码错误", answers.get(0));
        answers.clear();

        login.login(PHONE, "86", "", code);
        Await.until("login answer", () -> !answers.isEmpty());
        BeanLoginAction action = (BeanLoginAction) answers.get(0);
        assertEquals("login", action.getLoginAction());
        // A successful login must also have stored the returned token in PreferenceHelper.
        assertEquals(action.getToken(), PreferenceHelper.getToken());
        answers.clear();

        NotePublicBean note = new NotePublicBean();
        note.setNoteContent("今天一起读了《小蓝和小黄》");
        note.setNoteType("3");
        NotePublishPresenter publish = new NotePublishPresenter(context);
        publish.attachView(new PageAnswers());
        publish.publishNote(note);
        Await.until("published note id", () -> !answers.isEmpty());
        // PageAnswers records the page number on success and the string failed on finishLoadMore,
        // so an Integer means the publish went through; on failure the message shows the latest
        // toast text.
        assertTrue("publish refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), answers.get(0) instanceof Integer);
        // The test reads the value the publish presenter passes as page as the new note's id.
        int noteId = (Integer) answers.get(0);
        answers.clear();

        NoteDetailPresenter detail = new NoteDetailPresenter(context);
        detail.attachView(new DetailAnswers());
        detail.loadNoteDetail(String.valueOf(noteId));
        Await.until("note detail", () -> !answers.isEmpty());
        NoteDetailsBean read = (NoteDetailsBean) answers.get(0);
        // Serialising the bean with Gson and searching for the book title checks that the note
        // text survived the round trip, without relying on the bean's field names.
        assertTrue(read.toString(), new com.google.gson.Gson().toJson(read).contains("小蓝和小黄"));
    }

    /**
     * Each answer class records only the callbacks these tests check and leaves the rest empty.
     */
    private class SmsAnswers implements PhoneSmsView {
        @Override public void showSmsResult(BeanPhoneSms bean) { answers.add(bean); }
        @Override public void showPhoneError(String msg) { answers.add(msg); }
        @Override public void showEmpty() { }
        @Override public void showError() { }
    }

    private class LoginAnswers implements LoginView {
        @Override public void showLoginError(String msg) { answers.add(msg); }
        @Override public void showLoginAction(BeanLoginAction bean) { answers.add(bean); }
        @Override public void showEmpty() { }
        @Override public void showError() { }
    }

    private class PageAnswers implements PagingView {
        @Override public void showPage(int page, int totalPage) { answers.add(page); }
        @Override public void finishLoadMore() { answers.add("failed"); }
        @Override public void showNoMoreData() { }
        @Override public void showEmpty() { }
        @Override public void showError() { }
    }

    private class DetailAnswers implements NoteDetailsView {
        @Override public void showNoteDetails(NoteDetailsBean bean) { answers.add(bean); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showVideoNote(NoteDetailsBean bean, int imgHeight) { }
        @Override public void showCollectState(NoteDetailsBean bean) { }
        @Override public void showPicNote(NoteDetailsBean bean) { }
        @Override public void showShareState(NoteDetailsBean bean) { }
        @Override public void showPicNoteWithHeight(NoteDetailsBean bean, int imgHeight) { }
        @Override public void showEmpty() { }
        @Override public void showError() { }
    }
}
