/*
 * Host callbacks for opening push URLs and links, and for supplying notification resources.
 */
package app.push;

import unnamed.ChannelConfig;

public interface PushActionHandler {
	void loadUrlByLiteBrowser(String url, String referer);

	void openXapplink(String url);

	ChannelConfig getNotifyResources(int limitTimes);
}
