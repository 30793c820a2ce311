// Stand-in for the Kakao SDK's com.kakao.sdk.share.ShareClient (KakaoTalk is not available here).
// Sharing always "works": the result's intent is a plain ACTION_SEND text/plain intent carrying the
// template's text and, on the next line, the app link a recipient would open
// (WebSharerClient.makeDefaultUrl). The callback runs at once.
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;

import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.TextTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareClient {
    private static final ShareClient INSTANCE = new ShareClient();

    private ShareClient() {}

    public static ShareClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in KakaoTalk is always there. */
    public boolean isKakaoTalkSharingAvailable(Context context) {
        return true;
    }

    public void shareDefault(Context context, TextTemplate template,
            Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                template.getText() + "\n" + WebSharerClient.getInstance().makeDefaultUrl(template));
        callback.invoke(new SharingResult(intent), null);
    }
}
