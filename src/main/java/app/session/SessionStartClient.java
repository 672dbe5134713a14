/*
 * Starts a session by building a JSON request, posting it to the sessions/start path and turning
 * the reply into a SessionResponse or an exception. Device and app details are gathered once into
 * a ClientInfo cached on the DictionaryHashProvider. They are then combined with the plugin list,
 * stored user data, the detected engine and the caller's JWT into a SessionStartRequest, which is
 * serialized with the shared ObjectMapper and sent through HttpSessionApi.execute.
 */
package app.session;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.Plugin;
import app.config.EncryptionConfig;
import app.info.application.DefaultAppContext;
import app.info.sdk.SdkInfo;
import app.session.model.ClientInfo;
import app.session.model.ErrorResponse;
import app.session.model.SessionResponse;
import app.session.model.SessionStartRequest;
import app.session.platform.DefaultPlatformProvider;
import app.session.platform.PlatformHost;
import app.session.platform.PlatformProvider;
import app.session.storage.SessionStorage;

import com.appspector.sdk.core.errors.ApiErrorException;
import com.appspector.sdk.core.errors.SerializationException;
import com.appspector.sdk.core.errors.ServerErrorException;
import com.appspector.sdk.core.util.SdkUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

/**
 * {@link SessionStartClient} creates new session by calling the sessions/start endpoint.
 */
public final class SessionStartClient implements SessionStarter {

	public final List<Plugin> plugins;
	public final String appKey;
	public final PlatformProvider platformInfo;
	public final SessionOptions options;

	public final HashProvider hashProvider;
	public final SessionApi sessionApi;
	public final SessionStorage sessionStorage;
	public final ObjectMapper mapper;

	public SessionStartClient(
			@NonNull SessionApi sessionApi, @NonNull HashProvider hashProvider, @NonNull PlatformProvider platformInfo,
			@NonNull SessionStorage sessionStorage, @NonNull SessionOptions options, @NonNull List<Plugin> plugins,
			@NonNull ObjectMapper mapper, @NonNull String appKey
	) {
		this.sessionApi = sessionApi;
		this.appKey = appKey;
		this.mapper = mapper;
		this.plugins = plugins;
		this.hashProvider = hashProvider;
		this.platformInfo = platformInfo;
		this.sessionStorage = sessionStorage;
		this.options = options;
	}

	/**
	 * Only status 200 returns, with the parsed SessionResponse. Status 500 and above throws
	 * ServerErrorException, and every other status throws ApiErrorException with the error code
	 * and status. A failure writing the request or reading a 200 body becomes
	 * SerializationException.
	 */
	@NonNull
	public SessionResponse startSession(@Nullable String jwt) {

		// Client info is built once and cached in the hash provider
		DictionaryHashProvider provider = (DictionaryHashProvider) hashProvider;
		ClientInfo clientInfo;
		// The lock on the provider lets only one thread fill the cache, and later calls reuse that
		// ClientInfo, including a null dictionary hash if the first computation failed.
		synchronized (provider) {
			if (provider.cachedClientInfo == null) {
				String model = SdkUtils.normalize(Build.MODEL);
				String publicModel = Build.MANUFACTURER + " " + Build.MODEL;
				String osVersion = SdkUtils.normalize(Build.VERSION.RELEASE);
				String dictionaryVersion = provider.computeDictionaryHash();
				String sdkCode = provider.sdkInfo.getSdkCode();
				SdkInfo sdkInfo = provider.sdkInfo;
				String deviceId;
				// The device id is computed at most once per SdkInfo and written back under its
				// lock, so concurrent callers get the same id.
				synchronized (sdkInfo) {
					deviceId = sdkInfo.deviceId;
					if (deviceId == null) {
						deviceId = SdkUtils.computeDeviceId(sdkInfo.context);
						sdkInfo.deviceId = deviceId;
					}
				}
				String sdkPlatform = provider.sdkInfo.getPlatform().id;
				DefaultAppContext appContext = (DefaultAppContext) provider.appContext;
				String appName = appContext.context.getApplicationInfo().loadLabel(appContext.context.getPackageManager()).toString();
				String appVersion;
				// An unknown package name leaves appVersion null instead of failing the session
				// start.
				try {
					appVersion = appContext.context.getPackageManager().getPackageInfo(appContext.context.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					SdkUtils.logException(e);
					appVersion = null;
				}
				String appPackageName = appContext.context.getPackageName();
				String appSdkKey = appContext.getSdkKey();
				boolean notAppStore = !provider.sdkInfo.isAppStoreDistribution();
				provider.cachedClientInfo = new ClientInfo(model, publicModel, "Android", osVersion, "android", "1.3.6",
						dictionaryVersion, sdkCode, deviceId, sdkPlatform, appName, appVersion, appPackageName,
						appSdkKey, notAppStore);
			}
			clientInfo = provider.cachedClientInfo;
		}

		EncryptionConfig encryptionConfig = (EncryptionConfig) this.options;
		// With encryption enabled, the method stops here; a set key throws a RuntimeException.
		if (encryptionConfig.encryptionEnabled) {
			if (encryptionConfig.encryptionKey != null) {
				throw new RuntimeException("Encryption is not allowed");
			}
			throw null;
		}

		LinkedList<SessionStartRequest.SessionPlugin> sessionPlugins = new LinkedList<>();
		// Each plugin is reported by its id and marked enabled.
		for (Plugin plugin : plugins) {
			sessionPlugins.add(new SessionStartRequest.SessionPlugin(plugin.getId(), Boolean.TRUE));
		}

		// Session data
		Map<String, String> currentUserData;
		synchronized (sessionStorage) {
			// The wrapper is a read-only view over the storage map, not a copy.
			currentUserData = Collections.unmodifiableMap(sessionStorage.values);
		}

		// Flutter apps are detected by the presence of the Flutter application class
		PlatformHost host = ((DefaultPlatformProvider) platformInfo).host;
		boolean isFlutterSession = false;
		try {
			// Loading by name without initializing, through the host's class loader, only checks
			// that the class exists; a missing class keeps the engine native.
			Class.forName("io.flutter.app.FlutterApplication", false, host.getClass().getClassLoader());
			isFlutterSession = true;
		} catch (NoClassDefFoundError | ClassNotFoundException e) {
		}
		String engine = isFlutterSession ? "flutter" : "native";

		Integer protocol = 2;

		final SessionStartRequest request = new SessionStartRequest(appKey, jwt, null, clientInfo, sessionPlugins, currentUserData, engine, protocol);

		String json;
		try {
			json = mapper.writeValueAsString(request);
		} catch (Throwable cause) {
			throw new SerializationException("Serialization start session request failed", cause);
		}

		// Locale.US keeps the User-Agent formatting independent of the device locale.
		Map<String, String> headers = Collections
				.singletonMap(
						"User-Agent",
						String.format(
								Locale.US,
								"AppSpector/%s (%s-%s)",
								"1.3.6",
								clientInfo.platform,
								clientInfo.platformVersion
						)
				);
		HttpSessionApi api = (HttpSessionApi) this.sessionApi;

		// Make request
		String url = "sessions/start";
		Request.Builder builder = new Request.Builder();
		HttpUrl.Builder urlBuilder = api.baseUrl.newBuilder();
		// The relative path is split at each slash or backslash, and the parts are appended after
		// the base URL's segments. For sessions/start (length 14), the first pass stops at index 8
		// and adds sessions; the second finds no delimiter, adds start and sets pos to 15, ending
		// the loop.
		int pos = 0;
		do {
			int segmentEnd = Util.delimiterOffset(url, pos, url.length(), "/\\");
			urlBuilder.addPathSegment(url.substring(pos, segmentEnd));
			pos = segmentEnd + 1;
		} while (pos <= url.length());
		builder.url(urlBuilder.build());
		builder.headers(Headers.of(headers));
		builder.method("POST", RequestBody.create(HttpSessionApi.JSON_MEDIA_TYPE, json));

		// Call API
		HttpResponse resp;
		try {
			resp = api.execute(builder.build());
		} catch (ConnectException e) {
			// rethrowUnchecked always throws; the throw here only tells the compiler that this
			// path ends.
			throw rethrowUnchecked(e);
		}

		int httpCode = resp.code;
		// Only exactly 200 counts as success; other 2xx codes go to the error handling below.
		if (httpCode == 200) {
			String body = resp.body;
			try {
				return mapper.readValue(body, SessionResponse.class);
			} catch (IOException e) {
				throw new SerializationException("Deserialization response failed", e);
			}
		}

		// Failure
		String errorBody = resp.body;

		// Server error
		if (httpCode >= 500) {
			throw new ServerErrorException();
		}

		// Error body
		ErrorResponse.ErrorCode errorCode;
		// An error body that fails to parse maps to UNKNOWN, so the ApiErrorException still
		// carries the HTTP status.
		try {
			errorCode = mapper.readValue(errorBody, ErrorResponse.class).code;
		} catch (IOException e) {
			errorCode = ErrorResponse.ErrorCode.UNKNOWN;
		}

		// Throws
		throw new ApiErrorException(errorCode, httpCode);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
		// exception escape without a throws clause.
		throw (T) thrown;
	}

	/**
	 * Declares no methods; startSession casts the options to EncryptionConfig.
	 */
	public interface SessionOptions {
	}
}
