/*
 * Checks, outside any screen, the rules the screens depend on: how the HTTP layer reports server
 * answers, that the word finder reports only listed words, how patients sort by the first letter
 * of their names, and that the consult adapter's filter matches patient names. The net test starts
 * its own BackendServer on the temporary folder, points App at it, and rewrites one answer file
 * between calls.
 */
package com.sellavik.app;

import android.os.Looper;

import com.sellavik.app.adapter.ConsultAdapter;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.stub.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: the net layer's answers, the sensitive-word filter, the patients'
 * letter order and the list search.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Each test gets a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Result<Void> enter() throws Exception {
        // The AtomicReference carries the result out of the anonymous callback. The tests read it
        // straight after subscribe, so they rely on the callback having run by then.
        final AtomicReference<Result<Void>> answer = new AtomicReference<>();
        HttpClients.get().entery().subscribe(new HttpCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                answer.set(result);
            }
        });
        return answer.get();
    }

    @Test
    public void theNetLayerHandsOnAnswersAndFailures() throws Exception {
        // The file path is the request path plus .json, the name the stub server answers from.
        File answer = new File(folder.getRoot(), "doctoruselog/doctor-use-log!enterApp.action.json");
        answer.getParentFile().mkdirs();
        BackendServer server = new BackendServer(folder.getRoot(), 0);
        App.setBaseUrl(server.url());
        try {
            // A refusal passes the server's success flag and msg through unchanged.
            Files.write(answer.toPath(), "{\"success\": false, \"msg\": \"请先登录\"}".getBytes(StandardCharsets.UTF_8));
            Result<Void> refused = enter();
            assertFalse(refused.isSuccess());
            assertEquals("请先登录", refused.getMsg());

            Files.write(answer.toPath(), "{\"success\": true}".getBytes(StandardCharsets.UTF_8));
            assertTrue(enter().isSuccess());

            // A body that is not JSON still yields a failed result with a message rather than an
            // exception.
            Files.write(answer.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
            Result<Void> broken = enter();
            assertFalse(broken.isSuccess());
            assertNotNull(broken.getMsg());

            answer.delete();
            // With the file deleted, the server has nothing to answer with, and the result must be
            // a failure.
            assertFalse("a 404 is a failed answer", enter().isSuccess());
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void theFilterFindsListedWordsOnly() {
        // find returns the set of listed words it found, here exactly one.
        assertEquals(Collections.singleton("色情"), FinderUtil.find("这里有色情内容"));
        assertTrue(FinderUtil.find("皮肤干燥，请注意保湿").isEmpty());
    }

    @Test
    public void patientsSortByTheirNamesFirstLetter() {
        List<Patient> patients = new ArrayList<>();
        for (String name : Arrays.asList("张三", "王五", "Lucy", "安琪", "单丽", "9号")) {
            Patient patient = new Patient();
            patient.setUserName(name);
            patients.add(patient);
        }
        // Patient is Comparable. The six names sort to #, A, L, S, W, Z: the name starting with a
        // digit falls under #, and 单丽 falls under S.
        Collections.sort(patients);
        StringBuilder letters = new StringBuilder();
        for (Patient patient : patients) letters.append(patient.getFirstPinYin());
        assertEquals("#ALSWZ", letters.toString());
    }

    @Test
    public void theConsultSearchMatchesThePatientsName() throws Exception {
        // The adapter needs only a context, here the Robolectric application.
        ConsultAdapter adapter = new ConsultAdapter(RuntimeEnvironment.getApplication());
        List<Consult> consults = new ArrayList<>();
        for (String name : Arrays.asList("张三", "李四", "张小花")) {
            Patient patient = new Patient();
            patient.setUserName(name);
            Consult consult = new Consult();
            consult.setPatient(patient);
            consults.add(consult);
        }
        adapter.addAll(consults);
        adapter.getFilter().filter("张");
        // 张 matches two of the three names.
        assertEquals(2, countAfterFiltering(adapter, 2));
        // An empty constraint brings back all three.
        adapter.getFilter().filter("");
        assertEquals(3, countAfterFiltering(adapter, 3));
    }

    /** Filtering runs on a worker thread and publishes on the main one. */
    static int countAfterFiltering(ConsultAdapter adapter, int expected) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart (about two seconds), idling the main looper each
        // time so the published results reach the adapter. It returns the count even if it never
        // matched, leaving the failure to the caller's assertion.
        for (int i = 0; i < 100 && adapter.getCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter.getCount();
    }
}
