// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (the real one needs
// FirebaseApp and resolves links through Google Play services, neither of which runs here).
// The link is the intent's own data when it is an https link with a "pid" query parameter
// (e.g. https://host/share?pid=ID); otherwise there is none (a successful task with null),
// as Firebase answers for an intent without a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null && "https".equalsIgnoreCase(data.getScheme()) && data.isHierarchical()
                && data.getQueryParameter("pid") != null) {
            return Tasks.forResult(new PendingDynamicLinkData(data));
        }
        return Tasks.forResult(null);
    }
}
