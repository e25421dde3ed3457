package heb.apps.server.util;

import heb.apps.util.KeyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlParamsBulider {

	/**
	 * The parameters as a URL-encoded body: key=value pairs joined by '&'.
	 */
	public static String buildUrlParameters(List<KeyValue<String, String>> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (KeyValue<String, String> kv : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(kv.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(kv.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * The same parameters led by '?', to end a link.
	 */
	public static String buildUrlParametersGetMethod(List<KeyValue<String, String>> params) {
		return "?" + buildUrlParameters(params);
	}
}
