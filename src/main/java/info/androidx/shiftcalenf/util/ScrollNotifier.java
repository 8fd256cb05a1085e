/*
 * Contract between ScrollManager and each view it keeps in horizontal step.
 */
package info.androidx.shiftcalenf.util;

/**
 * ScrollManager で横スクロールを同期するビュー。
 */
public interface ScrollNotifier {

	void setScrollManager(ScrollManager manager);

	void scrollTo(int x, int y);

	int getScrollY();
}
