/*
 * Checks the ITaskBinder stub rules: a remote service is wrapped in a proxy whose calls reach the
 * service through the binder, null gives null and a local service comes back as itself;
 * setDefaultImpl accepts one implementation and throws on a second call.
 */
package com.m4399.gamecenter.service.aidl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITaskBinderTest {

	@Test
	public void proxyCarriesCallsAcrossTheBinder() throws Exception {
		TaskService service = new TaskService(true);
		ITaskBinder proxy = ITaskBinder.Stub.asInterface(service);
		assertNotSame(service, proxy);

		assertTrue(proxy.isTaskRunning());
		ISdkTaskCallback callback = new ISdkTaskCallback.Stub() {
		};
		proxy.registerCallback(callback);
		// The test expects the very object registered to arrive, not a copy.
		assertSame(callback, service.registered);
		proxy.stopRunningTask();
		assertFalse(proxy.isTaskRunning());
	}

	@Test
	public void asInterfaceAndDefaultImplRules() {
		assertNull(ITaskBinder.Stub.asInterface(null));
		TaskService local = new TaskService(false);
		assertSame(local, ITaskBinder.Stub.asInterface(local));

		assertTrue(ITaskBinder.Stub.setDefaultImpl(new ITaskBinder.Default()));
		// Once a default is set, any further setDefaultImpl throws, even with null.
		assertThrows(IllegalStateException.class, () -> ITaskBinder.Stub.setDefaultImpl(null));
	}
}
