/*
 * Drives the recommend screens end to end under Robolectric: it logs in against the stub backend
 * loaded with the "recommend" data area, clicks rows, menus and dialog buttons, and then asserts
 * on the requests the server recorded, on toasts, and on which screens started or finished. The
 * helpers here build on ScreenTest's finders. recommendTab and consultPage reach the two entry
 * points, press answers the newest alert dialog, started looks back through the screens the host
 * started, and returnResult hands a finished screen's result to its caller. Several tests rewrite
 * a backend JSON answer mid-test with write, so later requests read the new file while earlier
 * ones read the base data.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sellavik.app.module.bean.HufupinPrescription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommendation lists (skincare and drugs), product choice and the AI nurse's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends ScreenTest {
    /**
     * Fixes the data area to "recommend", so every test in this class reads the same backend files
     * on top of base.
     */
    MainActivity logIn() throws Exception {
        return logIn("recommend");
    }

    /** Logs in and opens the recommend tab; returns its view once the skincare lists show. */
    View recommendTab() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.rb_recommend).performClick();
        // The pause lets the tab switch settle before the fragment at index 2 of the main screen's
        // tabs is read.
        host.pass(300);
        View tab = main.tabs[2].getView();
        // Waiting for a known list title means the list request has answered, not only that the
        // tab is shown.
        waitForText(tab, "祛痘方案");
        return tab;
    }

    /** Logs in and opens the consult page of the patients tab; returns its view. */
    View consultPage() throws Exception {
        // Selects the patients tab through the main radio group; tabs[1] is that tab's fragment.
        // Inside it, a second radio group then switches to its consult page.
        MainActivity main = logIn();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_consult);
        host.pass(300);
        View tab = main.tabs[1].getView();
        ((RadioGroup) tab.findViewById(R.id.tab_type)).check(R.id.rb_consult);
        // A longer pause gives the consult page time to show before its view is returned.
        host.pass(500);
        return tab;
    }

    /** The newest started screen of that type. */
    <T extends Activity> T started(Class<T> type) {
        // Walks backwards from the newest entry, so when a screen type was started more than once,
        // the latest instance is returned.
        for (int i = host.started.size() - 1; i >= 0; i--) {
            if (type.isInstance(host.started.get(i).get())) return type.cast(host.started.get(i).get());
        }
        // Throwing AssertionError reports a missing screen as a test failure instead of returning
        // null.
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Presses a button of the shown alert dialog. */
    void press(int which) throws Exception {
        // Waits up to 2000 ms for the newest dialog to be an AlertDialog; which is one of
        // DialogInterface's BUTTON_ constants, as getButton expects.
        host.waitFor(2000, () -> Host.latestDialog() instanceof AlertDialog);
        ((AlertDialog) Host.latestDialog()).getButton(which).performClick();
        host.pass(100);
    }

    /** Hands the finished screen's result to the screen that asked for it, as the host does. */
    static void returnResult(Activity caller, Activity finished) {
        // Only a finished screen has a result to hand on, so a caller that never finished the
        // screen fails here.
        assertTrue(finished.isFinishing());
        // Robolectric's receiveResult looks up the finished screen's starting intent among those
        // the caller started for a result and delivers the result code and result intent to the
        // caller's onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Runs after a send is confirmed. It waits for the picker to show the 痤疮(2) group so that both
     * patients are loaded, checks all and presses next. That is why the send requests below carry
     * watchIdList 301 and 302.
     */
    void pickAllPatientsAndSend() throws Exception {
        GroupChoicePatientActivity picker = waitForScreen(GroupChoicePatientActivity.class);
        waitForText(root(picker), "痤疮(2)");
        click(picker.findViewById(R.id.check_all));
        click(picker.findViewById(R.id.btn_next));
    }

    // ------------------------------------------------------------------ lists and checking modes

    @Test
    public void recommendTabSendsTheCheckedListToPickedPatients() throws Exception {
        // Home mode: checking a list's box loads its detail, and the title bar's 发送 then sends it
        // to the picked patients.
        View tab = recommendTab();
        click(row(tab, "祛痘方案").findViewById(R.id.choice));
        // Checking the box is enough to request the detail of list 11, before anything is sent.
        waitForRequest("GET /prescription/prescription!prescriptionDatails.action?prescriptionId=11");
        host.pass(300);
        // After 发送, a checkPi request for the same list comes before the patient picker.
        menu(tab, "发送");
        waitForRequest("GET /prescription/prescription!checkPi.action?prescriptionId=11");
        pickAllPatientsAndSend();
        // The expected text stops before any closing brace, so the substring match still passes
        // when more parameters follow prescriptionId.
        waitForRequest("POST /talklog/talk-log!doctorAllSend.action {watchIdList=301, watchIdList=302, content=治疗方案：祛痘方案, prescriptionId=11");
        waitForToast("推荐已发送成功");
    }

    /**
     * Home mode refuses a list with no items, warns when 发送 is pressed with nothing checked, and
     * switches off the drug send.
     */
    @Test
    public void homeModeRefusesAnEmptyListAndTheDrugSendIsSwitchedOff() throws Exception {
        View tab = recommendTab();
        // Rewritten before the row is checked, so that the detail request for list 12 answers with
        // an empty items array.
        write("prescription/prescription!prescriptionDatails.action.json",
                "{\"success\":true,\"msg\":\"\",\"data\":{\"presciptionId\":12,\"title\":\"保湿方案\",\"items\":[]}}");
        View row = row(tab, "保湿方案");
        click(row.findViewById(R.id.choice));
        waitForRequest("GET /prescription/prescription!prescriptionDatails.action?prescriptionId=12");
        waitForToast("该目录下尚未添加任何商品，请选择别的方案");
        // A refused list must not stay checked.
        assertFalse(((android.widget.CheckBox) row.findViewById(R.id.choice)).isChecked());
        menu(tab, "发送");
        waitForToast("请先选择要发送的护肤品");

        // The drug tab lists the drug lists, but sending them is switched off.
        ((RadioGroup) tab.findViewById(R.id.tab_type)).check(R.id.rb_2);
        // Selecting rb_2 switches the tab to drug lists, which come from the ware-prescription
        // list request.
        waitForText(tab, "湿疹处方");
        assertTrue(requested("GET /wareprescription/ware-prescription!list.action"));
        menu(tab, "发送");
        waitForToast("因系统调整，药品推荐功能暂时关闭。");
        // The absence of any doctorAllSend request shows that neither the refused skincare send
        // nor the drug send reached the server.
        assertFalse(requested("doctorAllSend"));
    }

    /**
     * Consult mode opens RecommendActivity, where a checked list goes to the picked patients, and
     * a drug list's detail screen can send that list as well.
     */
    @Test
    public void consultRecommendSendsTheCheckedListToPickedPatients() throws Exception {
        View page = consultPage();
        click(page.findViewById(R.id.itemProductRecommend));
        RecommendActivity recommend = waitForScreen(RecommendActivity.class);
        waitForText(root(recommend), "祛痘方案");
        click(row(root(recommend), "祛痘方案").findViewById(R.id.choice));
        // In this mode, checking a row asks for confirmation before the detail is loaded.
        press(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("GET /prescription/prescription!prescriptionDatails.action?prescriptionId=11");
        pickAllPatientsAndSend();
        waitForRequest("POST /talklog/talk-log!doctorAllSend.action {watchIdList=301, watchIdList=302, content=治疗方案：祛痘方案, prescriptionId=11");
        waitForToast("推荐已发送成功");

        // A drug list's detail sends it to picked patients too.
        ((RadioGroup) recommend.findViewById(R.id.tab_type)).check(R.id.rb_2);
        waitForText(root(recommend), "湿疹处方");
        // Clicking the row's content rather than its check box opens the drug list's detail
        // screen.
        click(row(root(recommend), "湿疹处方").findViewById(R.id.content));
        YaopinPrescriptionDetailActivity drugs = waitForScreen(YaopinPrescriptionDetailActivity.class);
        waitForText(root(drugs), "炉甘石洗剂");
        sendFromDetail(drugs);
        // The drug send carries prescriptionId=0 and puts the drug list's id, 21, in
        // warePrescriptionId.
        waitForRequest("POST /talklog/talk-log!doctorAllSend.action {watchIdList=301, watchIdList=302, content=治疗方案：湿疹处方, prescriptionId=0, warePrescriptionId=21");
    }

    /** Presses the detail's 发送, confirms, and picks every patient in the picker it opens. */
    void sendFromDetail(Activity detail) throws Exception {
        // The detail asks for confirmation before it opens the patient picker.
        click(detail.findViewById(R.id.btn_send));
        press(DialogInterface.BUTTON_POSITIVE);
        pickAllPatientsAndSend();
        // The picker's result is handed back to the detail, as the host would, so the detail can
        // react to it.
        returnResult(detail, started(GroupChoicePatientActivity.class));
    }

    /**
     * With the isGet and isAINurse extras, checking a list saves it as an AI nurse answer and
     * closes the screen, instead of sending it to patients.
     */
    @Test
    public void aiNurseModeSavesTheCheckedListAsTheAnswer() throws Exception {
        logIn();
        Intent intent = new Intent().putExtra("isGet", true).putExtra("isAINurse", true);
        RecommendActivity recommend = host.start(RecommendActivity.class, intent);
        waitForText(root(recommend), "祛痘方案");
        click(row(root(recommend), "祛痘方案").findViewById(R.id.choice));
        press(DialogInterface.BUTTON_POSITIVE);
        // Empty content, releaseArticleId and warePrescriptionId show that the answer carries only
        // the list id, 11.
        waitForRequest("POST /answer/answer!saveUpdate.action {content=, releaseArticleId=, prescriptionId=11, warePrescriptionId=}");
        host.waitFor(2000, recommend::isFinishing);
        // The assertion after the wait is what reports a screen that never finished.
        assertTrue(recommend.isFinishing());

    }

    /**
     * Lists are renamed through a name dialog that refuses an empty title, and deleted from their
     * row.
     */
    @Test
    public void listsAreRenamedAndDeleted() throws Exception {
        View tab = recommendTab();
        click(row(tab, "祛痘方案").findViewById(R.id.action_edit));
        // Pressing OK with the name field still empty is refused with a toast, read at once.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入标题内容", ShadowToast.getTextOfLatestToast());
        // The name dialog is shown again, so the newest dialog is the retry.
        Dialog again = Host.latestDialog();
        assertNotNull("the name is asked again", again);
        // editText returns the first EditText found depth-first in the dialog's window.
        editText(again.getWindow().getDecorView()).setText("痘痘肌方案");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("POST /prescription/prescription!updatePrdscription.action {prescriptionId=11, title=痘痘肌方案}");
        waitForText(tab, "痘痘肌方案");
        // No update with an empty title may have gone out.
        assertFalse(requested("updatePrdscription.action {prescriptionId=11, title=}"));

        click(row(tab, "保湿方案").findViewById(R.id.action_delete));
        waitForRequest("POST /prescription/prescription!deletePi.action {prescriptionId=12}");
        // text returns null once no shown view holds the title, so this waits for the row to leave
        // the list after the delete.
        host.waitFor(2000, () -> text(tab, "保湿方案") == null);
        assertNull(text(tab, "保湿方案"));

    }

    /**
     * A list's content opens its detail screen, which sends the list. On the drug side, leaving
     * the new list's picker empty closes that list too.
     */
    @Test
    public void aListOpensItsDetailWhichSendsIt() throws Exception {
        View tab = recommendTab();
        click(row(tab, "祛痘方案").findViewById(R.id.content));
        HufupinPrescriptionDetailActivity skincare = waitForScreen(HufupinPrescriptionDetailActivity.class);
        waitForText(root(skincare), "洁面乳");
        // The detail shows an item's quantity as ×2.
        assertNotNull(text(root(skincare), "×2"));
        // The tab's lists are in group mode: 发送 sends the list to the patients picked.
        sendFromDetail(skincare);
        waitForRequest("POST /talklog/talk-log!doctorAllSend.action {watchIdList=301, watchIdList=302, content=治疗方案：祛痘方案, prescriptionId=11");
        waitForToast("推荐已发送成功");
        skincare.finish();

        ((RadioGroup) tab.findViewById(R.id.tab_type)).check(R.id.rb_2);
        // In drug mode the tab offers 查看药品列表, which starts a new drug list detail with a drug
        // picker on top of it.
        waitForText(tab, "查看药品列表");
        click(text(tab, "查看药品列表"));
        YaopinChoiceActivity choice = waitForScreen(YaopinChoiceActivity.class);
        YaopinPrescriptionDetailActivity drugs = started(YaopinPrescriptionDetailActivity.class);
        waitForText(root(choice), "炉甘石洗剂");
        // Backing out of the picker with nothing built closes the new list too.
        choice.finish();
        // choice.finish() sets no result, so the detail receives the default canceled code, and
        // the assertion below expects it to finish in response.
        returnResult(drugs, choice);
        assertTrue(drugs.isFinishing());
    }

    // ------------------------------------------------------------------ product choice

    @Test
    public void drugChoiceBuildsANewSkincareList() throws Exception {
        // 新增推荐单 starts a new skincare list detail with DrugChoiceActivity on top, where products
        // are picked by type and search before the list is created.
        View tab = recommendTab();
        click(text(tab, "新增推荐单"));
        DrugChoiceActivity choice = waitForScreen(DrugChoiceActivity.class);
        HufupinPrescriptionDetailActivity detail = started(HufupinPrescriptionDetailActivity.class);
        View screen = root(choice);
        // The first product type is selected at start: its products show and the second type's
        // products do not.
        waitForText(screen, "洁面乳");
        assertNotNull(text(screen, "洁面泡沫"));
        assertNull(text(screen, "保湿面霜"));

        menu(screen, "确认");
        // The empty-choice toast appears at once, so the latest toast is read without waiting.
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());

        ListView types = (ListView) choice.findViewById(R.id.list_type);
        // Clicking the type list's row at position 1 switches the products to the second type.
        types.performItemClick(types.getChildAt(1), 1, 1);
        host.pass(300);
        waitForText(screen, "保湿面霜");
        assertNull(text(screen, "洁面乳"));

        ((EditText) choice.findViewById(R.id.et_search)).setText("洁面");
        // Search text shows both cleansers again even though the second type is selected.
        host.pass(300);
        assertNotNull(text(screen, "洁面乳"));
        assertNotNull(text(screen, "洁面泡沫"));
        View cleanser = row(screen, "洁面乳");
        click(cleanser.findViewById(R.id.btn_add));
        // Two adds take the count to 2, and the reduce below brings it back to 1.
        click(cleanser.findViewById(R.id.btn_add));
        assertEquals("2", ((TextView) cleanser.findViewById(R.id.tv_count)).getText().toString());
        click(cleanser.findViewById(R.id.btn_reduce));
        assertEquals("1", ((TextView) cleanser.findViewById(R.id.tv_count)).getText().toString());
        click(row(screen, "洁面泡沫").findViewById(R.id.checkBox));
        // Checking this product only warns. The update request below still lists two items, each
        // with num=1.
        assertEquals("该产品暂无库存，推荐后患者暂时无法购买", ShadowToast.getTextOfLatestToast());

        // A product's image opens a web page, which is closed right away.
        click(row(screen, "洁面乳").findViewById(R.id.image));
        WebActivity web = waitForScreen(WebActivity.class);
        web.finish();

        // The server refuses to create the list: nothing is written onto another list.
        write("prescription/prescription!savePi.action.json", "{\"success\":false,\"msg\":\"新建失败\"}");
        menu(screen, "确认");
        // The create request carries title=洁面乳, the name of the product chosen above.
        waitForRequest("POST /prescription/prescription!savePi.action {title=洁面乳}");
        // A full second passes so that any updatePi sent after the refused create would be in the
        // log before the check; the log is printed if it fails.
        host.pass(1000);
        assertFalse(host.server.requests().toString(), requested("updatePi"));
        // A failed create keeps the picker open for another try.
        assertFalse(choice.isFinishing());
        waitForToast("新建失败");
        // Restores a successful create for the retry.
        write("prescription/prescription!savePi.action.json", "{\"success\":true,\"msg\":\"\"}");

        menu(screen, "确认");
        waitForRequest("POST /prescription/prescription!savePi.action {title=洁面乳}");
        // The new list is the last one the server lists.
        waitForRequest("POST /prescription/prescription!updatePi.action {prescriptionId=12, title=保湿方案, itemId=101, itemId=102, num=1, num=1}");
        host.waitFor(2000, choice::isFinishing);
        // The finished picker's result goes back to the detail that started it.
        returnResult(detail, choice);
        host.pass(500);
        // The result intent carries the new list as a parcelable whose id is 12.
        assertEquals(12, ((HufupinPrescription) shadowOf(choice).getResultIntent().getParcelableExtra("prescription")).getPresciptionId());
        // With that result, the detail loads list 12 and stays open, unlike the canceled case in
        // the test above.
        waitForRequest("GET /prescription/prescription!prescriptionDatails.action?prescriptionId=12");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void yaopinChoiceShowsDrugsButItsConfirmIsSwitchedOff() throws Exception {
        View tab = recommendTab();
        ((RadioGroup) tab.findViewById(R.id.tab_type)).check(R.id.rb_2);
        waitForText(tab, "查看药品列表");
        click(text(tab, "查看药品列表"));
        YaopinChoiceActivity choice = waitForScreen(YaopinChoiceActivity.class);
        View screen = root(choice);
        waitForText(screen, "红霉素软膏");
        // 氯雷他定片 is not on the first list; it appears only through the search below.
        assertNull(text(screen, "氯雷他定片"));
        View lotion = row(screen, "炉甘石洗剂");
        assertEquals("0", ((TextView) lotion.findViewById(R.id.tv_count)).getText().toString());
        click(lotion.findViewById(R.id.btn_add));
        click(row(screen, "炉甘石洗剂").findViewById(R.id.btn_add));
        // Two adds give 2. On the next row, an add followed by a reduce returns the count to 0.
        assertEquals("2", ((TextView) row(screen, "炉甘石洗剂").findViewById(R.id.tv_count)).getText().toString());
        click(row(screen, "红霉素软膏").findViewById(R.id.btn_add));
        click(row(screen, "红霉素软膏").findViewById(R.id.btn_reduce));
        assertEquals("0", ((TextView) row(screen, "红霉素软膏").findViewById(R.id.tv_count)).getText().toString());

        ((EditText) choice.findViewById(R.id.et_search)).setText("氯雷");
        // Search here is answered by the server with a keyword request.
        waitForRequest("GET /wareprescription/ware-prescription!wareList.action?keyword=氯雷");
        waitForText(screen, "氯雷他定片");

        // Counting the requests before 确认 shows that the switched-off confirm sends nothing.
        int requests = host.server.requests().size();
        menu(screen, "确认");
        waitForToast("因系统调整，药品推荐功能暂时关闭。");
        assertEquals(requests, host.server.requests().size());

        click(row(screen, "氯雷他定片").findViewById(R.id.image));
        YaoPinDetailWebView page = waitForScreen(YaoPinDetailWebView.class);
        // The drug's web page receives a url extra that ends in the drug's id, 203.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/ware/ware!detail.action?id=203"));
    }

    // ------------------------------------------------------------------ AI nurse

    @Test
    public void aiNurseAnswersAreListed() throws Exception {
        // The consult page's AI nurse entry lists the saved answers of type 0, and the adapter
        // holds exactly three.
        View page = consultPage();
        click(page.findViewById(R.id.itemAINurse));
        AINurseAnswerListActivity answers = waitForScreen(AINurseAnswerListActivity.class);
        waitForRequest("GET /answer/answer!list.action?type=0");
        waitForText(root(answers), "您好，医生稍后回复您。");
        assertNotNull(text(root(answers), "春季护肤要点"));
        assertNotNull(text(root(answers), "护肤品清单"));
        assertEquals(3, ((ListView) answers.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aiNurseTextAnswerRefusesSensitiveWordsAndSaves() throws Exception {
        // The text answer screen refuses empty text and text with a listed sensitive word, and
        // saves anything else; CharacterFragment follows the same rules.
        logIn();
        AINurseCharacterctivity text = host.start(AINurseCharacterctivity.class, new Intent());
        EditText content = (EditText) text.findViewById(R.id.et_content);
        // The box is filled after the screen starts, so the test waits up to 3000 ms for any text.
        host.waitFor(3000, () -> content.getText().length() > 0);
        assertEquals("您好，医生稍后回复您。", content.getText().toString());

        content.setText("");
        click(text.findViewById(R.id.btn_commit));
        // Both refusals toast at once, so the latest toast is read without waiting.
        assertEquals("请输入文本信息！", ShadowToast.getTextOfLatestToast());
        content.setText("请勿浏览色情网站");
        click(text.findViewById(R.id.btn_commit));
        assertEquals("文本信息含有敏感字，请修改后再提交", ShadowToast.getTextOfLatestToast());
        // No saveUpdate request at all shows that neither refused text was sent.
        assertFalse(requested("saveUpdate"));

        content.setText("医生稍后回复");
        click(text.findViewById(R.id.btn_commit));
        waitForRequest("POST /answer/answer!saveUpdate.action {content=医生稍后回复, releaseArticleId=, prescriptionId=, warePrescriptionId=}");
        host.waitFor(2000, text::isFinishing);
        assertTrue(text.isFinishing());

        // CharacterFragment, the fragment twin of that screen, has no host in the app: a bare
        // screen holds it here.
        FragmentHost holder = host.start(FragmentHost.class, new Intent());
        // commitNow attaches the fragment to the screen's content view at once, so its views can
        // be found right after.
        holder.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.sellavik.app.fragment.CharacterFragment()).commitNow();
        host.pass(300);
        EditText answer = (EditText) holder.findViewById(R.id.et_content);
        answer.setText("援交信息");
        click(holder.findViewById(R.id.btn_commit));
        assertEquals("文本信息含有敏感字，请修改后再提交", ShadowToast.getTextOfLatestToast());
        answer.setText("请按时复诊");
        click(holder.findViewById(R.id.btn_commit));
        waitForRequest("POST /answer/answer!saveUpdate.action {content=请按时复诊, releaseArticleId=, prescriptionId=, warePrescriptionId=}");
    }

    /** A bare screen to hold a fragment that no screen of the app holds. */
    public static class FragmentHost extends com.seldario.mvp.app.BaseActivity {
    }

    /**
     * Eleven articles, the first one "春季护肤要点": more than ten on a first page ask for no
     * second page until the list is scrolled to its end.
     */
    void articles(String path) throws Exception {
        // Builds eleven rows with ids 51 to 61. Only the first row has no leading comma, so the
        // result is a valid JSON array; for example, i=1 gives id 52, titled 文章1.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"releaseArticleId\":").append(51 + i).append(",\"title\":\"")
                    .append(i == 0 ? "春季护肤要点" : "文章" + i).append("\",\"brief\":\"换季注意保湿\",\"doctorName\":\"王医生\",\"url\":\"/article/")
                    .append(51 + i).append(".html\"}");
        }
        // The rows are wrapped in the success envelope, under data.rows.
        write(path, "{\"success\":true,\"msg\":\"\",\"data\":{\"rows\":[" + rows + "]}}");
    }

    /**
     * The article picker lists articles and collected articles in two tabs, searches both, opens
     * and adds articles, and saves a checked article as the answer.
     */
    @Test
    public void aiNurseArticlePickSavesTheArticle() throws Exception {
        logIn();
        // The article answer is written before the screen starts, so its first list request
        // already reads it.
        articles("article/article!listArticles.action.json");
        AINurseHJZXActivity articles = host.start(AINurseHJZXActivity.class, new Intent());
        View screen = root(articles);
        waitForText(screen, "春季护肤要点");
        waitForRequest("GET /articlecollect/article-collect!list.action");
        // Eleven rows on the first page must not bring a page 2 request by themselves.
        assertFalse(requested("page=2"));
        TabLayout tabs = (TabLayout) articles.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The second tab shows 防晒知识 from the area's data.
        waitForText(screen, "防晒知识");
        tabs.getTabAt(0).select();
        host.pass(300);

        ((EditText) articles.findViewById(R.id.et_search)).setText("防晒");
        // One search sends the keyword to both list requests; the article list goes out with
        // page=1 and articleCateId=1.
        click(articles.findViewById(R.id.btn_search));
        waitForRequest("GET /article/article!listArticles.action?page=1&articleCateId=1&keyword=防晒");
        waitForRequest("GET /articlecollect/article-collect!list.action?keyword=防晒");

        click(row(screen, "春季护肤要点"));
        WebActivity web = waitForScreen(WebActivity.class);
        web.finish();

        menu(screen, "新建");
        AddArticleActivity add = waitForScreen(AddArticleActivity.class);
        add.finish();

        // Checking an article asks for confirmation. The save then carries releaseArticleId=51,
        // the first row's id.
        click(row(screen, "春季护肤要点").findViewById(R.id.check));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("POST /answer/answer!saveUpdate.action {content=, releaseArticleId=51, prescriptionId=, warePrescriptionId=}");
        host.waitFor(2000, articles::isFinishing);
        assertTrue(articles.isFinishing());
    }
}
