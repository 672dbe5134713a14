// Stand-in for the monitoring SDK's error type: a bundled asset could not be read.
package com.appspector.sdk.core.io.assets.errors;

import java.io.IOException;

public class AssetReadException extends RuntimeException {
    public AssetReadException(IOException cause) {
        super(cause);
    }
}
