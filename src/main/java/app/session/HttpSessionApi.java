package app.session;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import n.b0;
import n.d0;
import n.s;
import n.u;
import n.v;
import n.x;
import n.y;

public class HttpSessionApi implements SessionApi {
	/**
	 * Content type of the JSON bodies posted by SessionStartClient.
	 */
	public static final u JSON_MEDIA_TYPE = u.b("application/json; charset=utf-8");

	public final v client;
	public final s baseUrl;

	/**
	 * The pinner is required: null throws NullPointerException before any client is built.
	 */
	public HttpSessionApi(n.g_2 certificatePinner, String baseUrl) {
		v.b_2 builder = new v.b_2();
		builder.b(10000L, TimeUnit.MILLISECONDS);
		builder.c(15000L, TimeUnit.MILLISECONDS);
		if (certificatePinner == null) {
			throw new NullPointerException("certificatePinner == null");
		}
		builder.p = certificatePinner;
		v client = new v(builder);

		s parsed = s.l(baseUrl);

		this.client = client;
		this.baseUrl = parsed;
	}

	/**
	 * Executes the request and reads the whole response body; I/O failures become a {@link ConnectException}.
	 */
	public final HttpResponse execute(y request) throws ConnectException {
		try {
			x call = (x) client.a(request);
			b0 response = call.c();
			d0 responseBody = response.g;
			// The body is read in full before it is closed, so the result does not depend on the
			// connection.
			HttpResponse result = new HttpResponse(response.c, responseBody == null ? null : responseBody.I());
			if (responseBody != null) {
				responseBody.close();
			}
			return result;
		} catch (IOException e) {
			// Only the message survives; the cause and its stack trace are not attached.
			throw new ConnectException(e.getLocalizedMessage());
		}
	}
}
