package in.kaka.student;

import in.kaka.lib.BaseApplication;

/**
 * The learner's app: a user may browse coaches signed out, so it signs in by itself when needed.
 */
public class StudentApplication extends BaseApplication {

    @Override
    public boolean hasOwnLogin() {
        return true;
    }
}
