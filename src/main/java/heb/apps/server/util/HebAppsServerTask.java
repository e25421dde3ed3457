/*
 * Sends one form-encoded POST for each sendRequestByUrlPath call and delivers the outcome on the
 * main thread. The optional progress dialog is shown before the AsyncTask starts and is dismissed
 * in onPostExecute. The background step writes the response body to cacheFile and then parses that
 * file, so the listener gets either the JSONObject or an ErrorResult, and the error dialog, when
 * enabled, is shown first. setDialog must be called before sendRequestByUrlPath, which reads it at
 * once; the error flag and the listener are read only when the answer arrives.
 */
package heb.apps.server.util;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.io.TextFileReader;
import heb.apps.support.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a request to a server in the background and hands its JSON answer, or an ErrorResult, to
 * the OnResultListener on the main thread. The server reports an error as
 * {"error": {"code": 1, "message": "..."}}.
 */
public class HebAppsServerTask {

	/**
	 * Negative codes mark failures found on the device: either no answer came back, or the answer
	 * was not a usable JSON object. Both show the same connection-error string.
	 */
	public static final int ERROR_CONNECTION = -1;
	public static final int ERROR_NOT_JSON = -2;

	private Context context;
	private String dialogMessage = null;
	private boolean dialogCancelable;
	private boolean showErrorDialog = false;
	private OnResultListener onResultListener = null;

	public HebAppsServerTask(Context context) {
		this.context = context;
	}

	public void setDialog(String message, boolean cancelable) {
		dialogMessage = message;
		dialogCancelable = cancelable;
	}

	public void setShowErrorDialog(boolean showErrorDialog) {
		this.showErrorDialog = showErrorDialog;
	}

	public void setOnResultListener(OnResultListener onResultListener) {
		this.onResultListener = onResultListener;
	}

	/**
	 * Posts params to url; the answer is kept in cacheFile.
	 */
	public void sendRequestByUrlPath(final String url, final String params, final File cacheFile) {
		// Final so that onPostExecute can reach it; null when no message was set.
		final AlertDialog dialog;
		if (dialogMessage != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setTitle(dialogMessage);
			dialogBuilder.setView(new ProgressBar(context));
			dialogBuilder.setCancelable(dialogCancelable);
			dialog = dialogBuilder.create();
			dialog.show();
		} else {
			dialog = null;
		}
		// The result type is Object so that one value can carry either the JSONObject or an
		// ErrorResult; onPostExecute tells them apart with instanceof.
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... v) {
				try {
					post(url, params, cacheFile);
				} catch (IOException e) {
					e.printStackTrace();
					// Any IOException ends here before the cache file is read, including an HTTP
					// error status, on which getInputStream throws.
					return new ErrorResult(ERROR_CONNECTION, context.getString(R.string.error_connection));
				}
				try {
					// new JSONObject throws JSONException when the text written to the file is not
					// a JSON object.
					JSONObject json = new JSONObject(TextFileReader.readFile(cacheFile));
					JSONObject error = json.optJSONObject("error");
					// An error object takes precedence over every other key. If its code or
					// message is missing, getInt or getString throws, and the result becomes
					// ERROR_NOT_JSON.
					if (error != null) {
						return new ErrorResult(error.getInt("code"), error.getString("message"));
					}
					return json;
				} catch (JSONException e) {
					e.printStackTrace();
					return new ErrorResult(ERROR_NOT_JSON, context.getString(R.string.error_connection));
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (result instanceof ErrorResult) {
					ErrorResult errorResult = (ErrorResult) result;
					// The dialog shows the server's message, or the connection string for the two
					// negative codes.
					if (showErrorDialog) {
						new ErrorDialog(context, errorResult.getErrorMessage()).create().show();
					}
					if (onResultListener != null) {
						onResultListener.onErrorResult(errorResult);
					}
				} else if (onResultListener != null) {
					onResultListener.onResultCompleted((JSONObject) result);
				}
			}
		}.execute();
	}

	private static void post(String url, String params, File cacheFile) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = con.getOutputStream();
			// UrlParamsBulider's output is already percent-encoded ASCII, so encoding it as UTF-8
			// changes no bytes.
			os.write(params.getBytes("UTF-8"));
			os.close();
			InputStream is = con.getInputStream();
			OutputStream fos = new FileOutputStream(cacheFile);
			// Copies in 8 KB chunks until read returns -1 at the end of the body; FileOutputStream
			// has already emptied any earlier answer in cacheFile.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				fos.write(buffer, 0, n);
			}
			fos.close();
		} finally {
			// disconnect runs after both a success and a failure.
			con.disconnect();
		}
	}

	public interface OnResultListener {
		public void onResultCompleted(JSONObject JSONObj);
		public void onErrorResult(ErrorResult errorResult);
	}
}
