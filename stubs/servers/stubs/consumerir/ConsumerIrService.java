/*
 * Stand-in for the phone's consumer infrared service ("consumer_ir", android.hardware.IConsumerIrService), which
 * Robolectric does not publish: without it getSystemService("consumer_ir") gives null and SamsungIrEmitter (IR
 * emitter type 4) finds no emitter. install() publishes it in Robolectric's service manager, so the framework's
 * ConsumerIrManager talks to it: it has an emitter, takes every transmission and keeps the last one (carrier
 * frequency and on/off pattern) for a run to read; uninstall() takes it away again. It lives inside the Robolectric process, so it has no main.
 */
package stubs.consumerir;

import android.content.Context;
import android.hardware.IConsumerIrService;

import org.robolectric.shadows.ShadowServiceManager;

public final class ConsumerIrService extends IConsumerIrService.Stub {

	private int lastFrequency = 0;
	private int[] lastPattern = null;
	private int transmitCount = 0;

	/** Publishes a new service under "consumer_ir"; contexts that look it up afterwards get a manager for it. */
	public static ConsumerIrService install() {
		ConsumerIrService service = new ConsumerIrService();
		ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, service);
		ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, true);
		return service;
	}

	/** A phone without the service: contexts that look it up afterwards get none (a published one outlives a test). */
	public static void uninstall() {
		ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
	}

	@Override
	public boolean hasIrEmitter() {
		// Always true here, whereas the Android service reports whether the device has IR
		// hardware.
		return true;
	}

	@Override
	public synchronized void transmit(String packageName, int carrierFrequency, int[] pattern) {
		// Unlike the Android service, no TRANSMIT_IR permission is checked here.
		if (pattern == null || pattern.length % 2 != 0) {
			throw new IllegalArgumentException("pattern must hold on/off pairs");
		}
		lastFrequency = carrierFrequency;
		lastPattern = pattern.clone();
		transmitCount++;
	}

	@Override
	public int[] getCarrierFrequencies() {
		// Fixed here; Android reads these ranges from the IR hardware.
		return new int[] {30000, 60000};
	}

	public synchronized int lastFrequency() {
		return lastFrequency;
	}

	public synchronized int[] lastPattern() {
		return lastPattern;
	}

	public synchronized int transmitCount() {
		return transmitCount;
	}
}
