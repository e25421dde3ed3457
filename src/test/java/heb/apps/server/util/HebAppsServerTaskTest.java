/*
 * Checks that a server task hands the server's answer to its listener as JSON, turns a server
 * error or a failed connection into an ErrorResult, and that request parameters are URL-encoded.
 * Each request test goes through send, which starts the task, idles the main looper until a
 * callback fires, and leaves the outcome in result.
 */
package heb.apps.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import heb.apps.StandIn;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HebAppsServerTaskTest {

	private HttpServer server;
	private Context context = RuntimeEnvironment.getApplication();
	/**
	 * One slot so the anonymous listener can store either a JSONObject or an ErrorResult; JUnit
	 * builds a new instance for each test, so it starts null every time.
	 */
	private final Object[] result = new Object[1];

	@Before
	public void setUp() throws Exception {
		// A fresh local server for each test, which the JVM's HTTP proxy properties point at.
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void send(String params) throws Exception {
		HebAppsServerTask task = new HebAppsServerTask(context);
		task.setOnResultListener(new HebAppsServerTask.OnResultListener() {
			@Override
			public void onResultCompleted(JSONObject JSONObj) {
				result[0] = JSONObj;
			}

			@Override
			public void onErrorResult(ErrorResult errorResult) {
				result[0] = errorResult;
			}
		});
		task.sendRequestByUrlPath("http://www.project-host.example/users/actions.php", params,
				new File(context.getCacheDir(), "answer.json"));
		// Returns once either callback has filled the slot, and fails after 20 seconds.
		StandIn.waitFor(() -> result[0] != null);
	}

	@Test
	public void answerIsHandedOnAndKeptInTheCacheFile() throws Exception {
		send("act=signin&name=Dan&email=dan%40mail.example&password=1");
		assertEquals("Dan", ((JSONObject) result[0]).getJSONObject("user").getString("name"));
		assertTrue(new File(context.getCacheDir(), "answer.json").length() > 0);
	}

	@Test
	public void serverErrorBecomesErrorResult() throws Exception {
		send("act=login&email=nobody&password=1");
		assertEquals("Wrong email or password", ((ErrorResult) result[0]).getErrorMessage());
	}

	@Test
	public void noConnectionBecomesErrorResult() throws Exception {
		// Stopped before sending, so nothing listens at the proxy port.
		server.stop(0);
		send("act=login");
		assertEquals(context.getString(heb.apps.support.R.string.error_connection), ((ErrorResult) result[0]).getErrorMessage());
	}

	@Test
	public void urlParametersAreEncoded() {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>("a", "b c&d"));
		params.add(new KeyValue<String, String>("שם", "דן"));
		// A space becomes '+', '&' becomes %26, and the Hebrew key and value are percent-encoded
		// as their UTF-8 bytes.
		assertEquals("a=b+c%26d&%D7%A9%D7%9D=%D7%93%D7%9F", UrlParamsBulider.buildUrlParameters(params));
		assertEquals("?a=b+c%26d&%D7%A9%D7%9D=%D7%93%D7%9F", UrlParamsBulider.buildUrlParametersGetMethod(params));
	}
}
