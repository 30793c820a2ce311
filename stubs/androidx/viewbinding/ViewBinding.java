// Stand-in for androidx.viewbinding.ViewBinding (androidx.viewbinding is not served here).
// Only what the PointHome bindings in src/main/java/com/zenrovel/pointhome/databinding use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
