// Stand-in for the PointHome SDK's com.zenrovel.pointhome.core.utils.error.PointHomeError (not served
// here). The stand-in build never fails, so none is made; the type is for IBuilderCallback.
package com.zenrovel.pointhome.core.utils.error;

public class PointHomeError {
}
