/*
 * Keeps registered views at the same horizontal offset. When one view reports a change, every
 * other view is scrolled to that x and keeps its own y.
 */
package info.androidx.shiftcalenf.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 登録したビューの横スクロール位置を揃える (時間ヘッダーとシフト表)。
 */
public class ScrollManager {

	private final List<ScrollNotifier> clients = new ArrayList<ScrollNotifier>();
	private boolean isSyncing;

	public void addScrollClient(ScrollNotifier client) {
		clients.add(client);
		client.setScrollManager(this);
	}

	public void onScrollChanged(ScrollNotifier sender, int x) {
		// The scrollTo calls below make the other views report their own changes back here; this
		// flag drops those reports, so syncing does not recurse.
		if (isSyncing) {
			return;
		}
		isSyncing = true;
		for (ScrollNotifier client : clients) {
			if (client != sender) {
				client.scrollTo(x, client.getScrollY());
			}
		}
		isSyncing = false;
	}
}
