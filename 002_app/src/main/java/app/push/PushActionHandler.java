package app.push;

import app.notify.NotificationChannelConfig;

/**
 * Actions provided by the host for push content, held in PushActionHolder.
 */
public interface PushActionHandler {
	void loadUrlByLiteBrowser(String url, String referer);

	void openXapplink(String url);

	NotificationChannelConfig getNotifyResources(int limitTimes);
}
