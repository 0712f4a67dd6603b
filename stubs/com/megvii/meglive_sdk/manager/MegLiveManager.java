/*
 * Stand-in for the face-liveness SDK and the camera (a device and an outside SDK, not rebuilt):
 * pre-detect accepts a request that the platform server stand-in issued; detection then passes.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.quaveza.gcenter.server.GCPlatformServer;

import java.util.UUID;

public class MegLiveManager {
    private static final int SUCCESS = 1000;
    private static final int INVALID_REQUEST = 1001;
    private static final int NOT_PREPARED = 1002;

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String preparedRequest;
    private int detectionType;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String bizToken, String language, String sign, PreCallback callback) {
        callback.onPreStart();
        if (GCPlatformServer.get().isFaceVerifyIssued(bizToken, sign)) {
            preparedRequest = bizToken;
            callback.onPreFinish(bizToken, SUCCESS, "SUCCESS");
        } else {
            preparedRequest = null;
            callback.onPreFinish(bizToken, INVALID_REQUEST, "INVALID_REQUEST");
        }
    }

    public void setVerticalDetectionType(int type) {
        detectionType = type;
    }

    /**
     * Opens no camera screen, unlike the MegLive SDK: the callback runs at once, and the prepared
     * request is cleared first, so a second call without a new preDetect gets NOT_PREPARED.
     */
    public void startDetect(DetectCallback callback) {
        String request = preparedRequest;
        preparedRequest = null;
        if (request == null) {
            callback.onDetectFinish(null, NOT_PREPARED, "NOT_PREPARED", null);
        } else {
            callback.onDetectFinish(UUID.randomUUID().toString(), SUCCESS, "SUCCESS", request);
        }
    }
}
