package com.m4399.gamecenter.service.aidl;

import android.os.IInterface;

/**
 * The game box's side of ITaskBinder. A remote one is seen as from another process: it never
 * answers queryLocalInterface, so asInterface wraps it in the Proxy and every call crosses
 * onTransact.
 */
public class TaskService extends ITaskBinder.Stub {
	private final boolean remote;
	public ISdkTaskCallback registered;
	public boolean stopped;

	public TaskService(boolean remote) {
		this.remote = remote;
	}

	@Override
	public IInterface queryLocalInterface(String descriptor) {
		return remote ? null : super.queryLocalInterface(descriptor);
	}

	public boolean isTaskRunning() {
		return !stopped;
	}

	public void stopRunningTask() {
		stopped = true;
	}

	public void registerCallback(ISdkTaskCallback callback) {
		registered = callback;
	}

	public void unregisterCallback(ISdkTaskCallback callback) {
		registered = null;
	}

	public void getGameBoxUdId() {
	}
}
