package com.fenrivex.bamai.data;

import kotlin.jvm.functions.Function1;

// Forwards a string to the image upload callback
public final class ImageUploadCallback implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Holds no state. The argument must be a String or the cast throws ClassCastException.
        return InspectionManager$uploadImage$1.notifyUploadError((String) obj);
    }
}
