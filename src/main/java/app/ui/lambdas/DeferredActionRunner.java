package app.ui.lambdas;

import com.fenrivex.bamai.data.InspectionManager;
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

/**
 * One Function0 serves three deferred calls. Each constructor fixes caseIndex, which decides how
 * invoke casts target and payload. Only the matching constructor may set them, or those casts
 * fail.
 */
public final class DeferredActionRunner implements Function0 {

    public final int caseIndex;   // 0–2，对应 switch 分支
    public final Object target;   // 被调对象：UploadPictureActivity / EnumDescriptor / Http2Connection
    public final int code;
    public final Object payload;  // 闭包里用的参数（String / List）

    public DeferredActionRunner(int code, UploadPictureActivity activity, String image) {
        this.caseIndex = 0;
        this.target = activity;
        this.payload = image;
        this.code = code;
    }

    public DeferredActionRunner(int code, String name, EnumDescriptor descriptor) {
        this.caseIndex = 1;
        this.code = code;
        this.payload = name;
        this.target = descriptor;
    }

    public DeferredActionRunner(Http2Connection connection, int code, List items) {
        this.caseIndex = 2;
        this.target = connection;
        this.code = code;
        this.payload = items;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {

            case 0: {
                UploadPictureActivity activity = (UploadPictureActivity) target;
                String image = (String) payload;
                int code = this.code;
                // A null image skips the upload, and Unit is still returned.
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

            case 1: {
                EnumDescriptor descriptor = (EnumDescriptor) target;
                // Returns whatever the static call returns rather than Unit.
                return EnumDescriptor.e(this.code, (String) payload, descriptor);
            }

            // Any caseIndex other than 0 or 1 is treated as the connection case.
            default: {
                Http2Connection connection = (Http2Connection) target;
                List items = (List) payload;
                int codeValue = this.code;
                return Http2Connection.e(connection, codeValue, items);
            }
        }
    }
}
