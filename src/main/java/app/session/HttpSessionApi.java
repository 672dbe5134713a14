/*
 * Sends session requests over HTTP with one OkHttp client that has fixed timeouts and certificate
 * pinning. Callers build a Request against baseUrl and get back the status code and body text from
 * execute.
 */
package app.session;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpSessionApi implements SessionApi {
	public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

	public final OkHttpClient client;
	public final HttpUrl baseUrl;

	/**
	 * Connecting waits up to 10 s and reading up to 15 s. A null pinner throws before the client
	 * is built, and HttpUrl.get throws an IllegalArgumentException for a malformed base URL.
	 */
	public HttpSessionApi(CertificatePinner certificatePinner, String baseUrl) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
		builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
		if (certificatePinner == null) {
			throw new NullPointerException("certificatePinner == null");
		}
		builder.certificatePinner(certificatePinner);
		this.client = builder.build();

		this.baseUrl = HttpUrl.get(baseUrl);
	}

	/**
	 * Executes the request and reads the whole response body; I/O failures become a {@link ConnectException}.
	 */
	public final HttpResponse execute(Request request) throws ConnectException {
		try {
			Call call = client.newCall(request);
			Response response = call.execute();
			ResponseBody responseBody = response.body();
			// The body is read fully as a string before it is closed, so the returned result holds
			// no open stream.
			HttpResponse result = new HttpResponse(response.code(), responseBody == null ? null : responseBody.string());
			if (responseBody != null) {
				responseBody.close();
			}
			return result;
		} catch (IOException e) {
			// Only the localized message of the IOException is carried over, not the exception
			// itself.
			throw new ConnectException(e.getLocalizedMessage());
		}
	}
}
