// Stand-in for the Kakao SDK's com.kakao.sdk.share.WebSharerClient (not served here). Instead of a
// Kakao web-sharer page, the URL is the one a shared message's button opens in the app:
// kakao<native app key>://kakaolink?<the link's Android execution params>, e.g. ...?text=...
// (SplashActivity reads "text" back from such a URL).
package com.kakao.sdk.share;

import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;

import java.util.Map;

public final class WebSharerClient {
    private static final WebSharerClient INSTANCE = new WebSharerClient();

    private WebSharerClient() {}

    public static WebSharerClient getInstance() {
        return INSTANCE;
    }

    public Uri makeDefaultUrl(TextTemplate template) {
        String appKey = KakaoSdk.getAppKey();
        Uri.Builder builder = new Uri.Builder()
                .scheme("kakao" + (appKey != null ? appKey : ""))
                .authority("kakaolink");
        Link link = template.getLink();
        if (link != null && link.getAndroidExecutionParams() != null) {
            for (Map.Entry<String, String> param : link.getAndroidExecutionParams().entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }
}
