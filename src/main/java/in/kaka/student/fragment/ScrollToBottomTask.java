/*
 * Scrolls the fragment's scroll view to its end: content height 1500 in a 1000-high view gives
 * offset 500, and shorter content clamps to 0.
 */
package in.kaka.student.fragment;

class ScrollToBottomTask implements Runnable {
    final TeacherInfoFragment fragment;

    ScrollToBottomTask(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int off = fragment.scrollView.getChildAt(0).getMeasuredHeight() - fragment.scrollView.getHeight();
        if (off < 0) {
            off = 0;
        }
        fragment.scrollView.smoothScrollTo(0, off);
    }
}
