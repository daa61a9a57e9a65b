/*
 * Defers an image upload until it is invoked, then routes the outcome to a diagnosis callback or
 * an upload error handler.
 */
package app.ui.lambdas;

import com.fenrivex.bamai.data.InspectionManager;
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The upload screen's confirm action: uploads the image, then diagnoses it as code says (0 face,
 * any other value tongue).
 */
public final class DeferredActionRunner implements Function0<Unit> {

    public final Object target;   // 被调对象：UploadPictureActivity
    public final int code;
    public final Object payload;  // 闭包里用的参数（String）

    /**
     * Arguments are stored as given; invoke casts target and payload back to their types.
     */
    public DeferredActionRunner(int code, UploadPictureActivity activity, String image) {
        this.target = activity;
        this.payload = image;
        this.code = code;
    }

    /**
     * With a null image nothing is uploaded and no error is reported, and Unit is returned either
     * way. On success DiagnosisCallback gets the same code, activity and image; failures go to an
     * UploadErrorHandler built with the activity and 1.
     */
    @Override
    public final Unit invoke() {
        UploadPictureActivity activity = (UploadPictureActivity) target;
        String image = (String) payload;
        int code = this.code;
        if (image != null) {
            InspectionManager.INSTANCE.uploadImage(
                    activity,
                    image,
                    new DiagnosisCallback(code, activity, image),
                    new UploadErrorHandler(activity, 1)
            );
        }
        return Unit.INSTANCE;
    }
}
