// Stand-in for the Kakao SDK's com.kakao.sdk.common.util.KakaoCustomTabsClient (not served here):
// both calls open the Uri with a plain ACTION_VIEW intent. With nothing to open it, they throw
// UnsupportedOperationException, as the SDK does when no browser is there.
package com.kakao.sdk.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class KakaoCustomTabsClient {
    public static final KakaoCustomTabsClient INSTANCE = new KakaoCustomTabsClient();

    private KakaoCustomTabsClient() {}

    public void openWithDefault(Context context, Uri uri) {
        open(context, uri);
    }

    public void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new UnsupportedOperationException("No activity opens " + uri, e);
        }
    }
}
