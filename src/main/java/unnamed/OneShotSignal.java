package unnamed;

/**
 * A simple class that behaves as a one-shot signal.
 *
 * <p>Initially the signal is not signaled. Once signaled, it stays signaled until
 * {@link #consumeSignal()} clears it.
 */
public final class OneShotSignal {

	public boolean signaled;

	public OneShotSignal() {
	}

	/**
	 * If the signal is not yet signaled, signal it and return {@code true}, and returns {@code false} if
	 * the signal is already signaled.
	 */
	public final synchronized boolean signal() {
		if (!this.signaled) {
			this.signaled = true;
			// Wakes threads waiting on this monitor; consumeSignal clears without notifying.
			this.notifyAll();
			return true;
		} else return false;
	}

	/**
	 * Atomically clears and returns the previous signal state.
	 */
	public final synchronized boolean consumeSignal() {
		boolean wasSignaled = this.signaled;
		this.signaled = false;
		return wasSignaled;
	}

	/**
	 * The time source argument is ignored; this behaves like the no-argument constructor.
	 */
	public OneShotSignal(TimeSource timeSource) {
	}
}
