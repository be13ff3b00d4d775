package in.kaka.lib.activities.base;

/**
 * Retry on the empty page does what retry on the error page does.
 */
class EmptyRetryClickListener extends ErrorRetryClickListener {

    EmptyRetryClickListener(BaseLoadStateActivity activity) {
        super(activity);
    }
}
