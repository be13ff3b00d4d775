/*
 * Supplies the fixed role string "student" to the shared push-message receiver it extends.
 */
package in.kaka.student.push.receiver;

import in.kaka.lib.push.receiver.XGPushMessageReceiver;

public class StudentXGReceiver extends XGPushMessageReceiver {
    @Override
    protected String getAppRole() {
        return "student";
    }
}
