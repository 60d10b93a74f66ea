package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * Callbacks of the platform to the game. The code is 1 for success and 2 for failure.
 */
public interface TgPlatFormListener {
	void InitCallback(int code, Bundle data);

	void LoginCallback(int code, Bundle data);

	void LoginOutCallback(int code, Bundle data);

	void ChangeAccountCallback(int code, Bundle data);

	void payCallback(int code, Bundle data);

	void ExitCallback(int code, Bundle data);
}
