/*
 * Callback that receives the index of a newly selected page.
 */
package listeners2;

public interface PageSelectListener {
    void onPageSelected(int page);
}
