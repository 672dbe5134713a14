package app.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.info.application.AppContext;
import app.info.sdk.SdkInfo;
import app.session.model.ClientInfo;

import com.appspector.sdk.core.io.assets.errors.AssetReadException;
import com.appspector.sdk.core.util.SdkUtils;

import java.io.IOException;
import java.io.InputStream;

import okio.ByteString;
import okio.Okio;

/**
 * Computes the dictionary hash; cachedClientInfo is filled by SessionStartClient while holding
 * this object's lock.
 */
public final class DictionaryHashProvider implements HashProvider {

	public final SdkInfo sdkInfo;
	public final AppContext appContext;
	public final Context context;

	/**
	 * Null until the first session start; read and written only under this provider's lock.
	 */
	public ClientInfo cachedClientInfo;


	public DictionaryHashProvider(@NonNull Context context, @NonNull AppContext appContext, @NonNull SdkInfo sdkInfo) {
		this.sdkInfo = sdkInfo;
		this.appContext = appContext;
		this.context = context;
	}

	/**
	 * Returns a hash string of the bundled Dictionary.zst asset, or null if it cannot be computed.
	 */
	@Nullable
	public final String computeDictionaryHash() {
		try {
			byte[] dictionary;
			InputStream fileStream = null;

			try {
				try {
					fileStream = context.getAssets().open("Dictionary.zst");
					// Read to its end, as one read may give fewer bytes than the asset holds.
					dictionary = Okio.buffer(Okio.source(fileStream)).readByteArray();
				} finally {
					if (fileStream != null) {
						fileStream.close();
					}
				}
			} catch (IOException e) {
				// Wrapped so the outer catch logs it and returns null like any other failure.
				throw new AssetReadException(e);
			}

			return ByteString.of(dictionary).sha1().hex();
		} catch (Exception e) {
			SdkUtils.logError("Failed to get dictionary hash : %s", e);
			return null;
		}
	}
}
