/*
 * Routes one String result from inspection and account requests to one of nine static callbacks,
 * passing the stored handler along. The type fixed at construction picks the target: 0–1 face
 * diagnosis success and error, 2–3 tongue diagnosis, 4 image upload success, 5–6 cancel-deregister
 * success and error, 7 deregister success, and every other value deregister error.
 */
package com.fenrivex.bamai.data;

import kotlin.jvm.functions.Function1;

// Function1 router for inspection and user account callbacks
public final class DiagnosisCallbackRouter implements Function1 {
    public final Function1 handler;
    public final int type;

    public DiagnosisCallbackRouter(Function1 function1, int i) {
        this.type = i;
        this.handler = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every branch casts the argument to String, so any other object type throws
        // ClassCastException; e.g. type 8, 99 or -1 all land on invokeDeregisterError.
        switch (this.type) {
            case 0:
                return InspectionManager$faceDiagnosis$1.notifySuccess((String) obj, this.handler);
            case 1:
                return InspectionManager$faceDiagnosis$1.notifyError((String) obj, this.handler);
            case 2:
                return InspectionManager$tongueDiagnosis$1.notifySuccess((String) obj, this.handler);
            case 3:
                return InspectionManager$tongueDiagnosis$1.notifyError((String) obj, this.handler);
            case 4:
                return InspectionManager$uploadImage$1.notifyUploadSuccess((String) obj, this.handler);
            case 5:
                return UserManager.invokeCancelDeregisterSuccess((String) obj, this.handler);
            case 6:
                return UserManager.invokeCancelDeregisterError((String) obj, this.handler);
            case 7:
                return UserManager.invokeDeregisterSuccess((String) obj, this.handler);
            default:
                return UserManager.invokeDeregisterError((String) obj, this.handler);
        }
    }
}
