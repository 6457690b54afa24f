// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here). A load with a non-empty code
// id delivers a plain ad (one solid-colour view; a banner's is painted when rendered) on the main
// thread; an empty or null id reports onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final String TAG = "PangleStandIn";
    static final int AD_COLOR = Color.rgb(0xFF, 0x8F, 0x00);
    private static final int ERROR_NO_CODE_ID = 40001;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private View plainAd() {
        View view = new View(context);
        view.setBackgroundColor(AD_COLOR);
        return view;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Log.d(TAG, "load full screen video " + slot.getCodeId());
        // Unlike the Pangle SDK, which requests ads from its server, this stub never uses the
        // network: it builds a local view and fails only for an empty code id.
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "no code id");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(plainAd());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        Log.d(TAG, "load banner express " + slot.getCodeId());
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "no code id");
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(new View(context))));
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
