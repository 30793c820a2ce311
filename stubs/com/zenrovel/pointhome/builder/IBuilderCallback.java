// Stand-in for the PointHome SDK's com.zenrovel.pointhome.builder.IBuilderCallback (not served here).
package com.zenrovel.pointhome.builder;

import androidx.annotation.NonNull;

import com.zenrovel.pointhome.core.utils.error.PointHomeError;

public interface IBuilderCallback {
    void onBuildCompleted(@NonNull PointHomeSlider pointHomeSlider);

    void onBuildFailed(@NonNull PointHomeError pointHomeError);
}
