/*
 * Checks FutureHelper's small future utilities: building already-completed futures and reading
 * them, wrapping pending futures, forwarding an outcome to a Completer, and chaining through
 * transform. CancellationFuture serves as a future that a test completes or fails by hand. This
 * lets each test choose exactly when the input finishes.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.completion.CancellationFuture;
import app.completion.Completer;
import app.futures.ObservableFuture;

import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class FutureHelperTest {
	@Test
	public void completedFuturesAreDoneAndOnlyDoneOnesAreRead() throws Exception {
		assertEquals("a", FutureHelper.getCompleted(FutureHelper.completedFuture("a")));
		// A null value always yields the one shared EMPTY instance, not a new future.
		assertSame(CompletedFuture.EMPTY, FutureHelper.completedFuture(null));
		// Reading a future that is not done throws instead of blocking.
		assertThrows(IllegalStateException.class, () -> FutureHelper.getCompleted(new CancellationFuture()));
	}

	@Test
	public void aPendingFutureIsWrappedSoThatCancellingTheWrapperLeavesIt() throws Exception {
		CancellationFuture done = new CancellationFuture();
		done.set(1);
		// A future that is already done needs no wrapper and is returned as it is.
		assertSame(done, FutureHelper.wrapIfPending(done));
		CancellationFuture pending = new CancellationFuture();
		ObservableFuture wrapper = FutureHelper.wrapIfPending(pending);
		assertNotSame(pending, wrapper);
		pending.set(2);
		assertEquals(2, wrapper.get());
		CancellationFuture other = new CancellationFuture();
		// The wrapper shields the input from cancellation. Cancelling it leaves `other` still
		// pending.
		FutureHelper.wrapIfPending(other).cancel(true);
		assertFalse(other.isCancelled());
	}

	@Test
	public void propagateHandsOnValueAndFailureAndCancelsTheInputWithTheCompleter() throws Exception {
		CancellationFuture input = new CancellationFuture();
		Completer completer = new Completer(new CancellationFuture());
		FutureHelper.propagate(input, completer);
		input.set("x");
		assertEquals("x", completer.future.get());
		CancellationFuture failing = new CancellationFuture();
		Completer failed = new Completer(new CancellationFuture());
		// The failure reaches the completer's future as the cause of ExecutionException, and it is
		// the very same object.
		FutureHelper.propagate(failing, failed);
		IllegalStateException failure = new IllegalStateException();
		failing.setException(failure);
		assertSame(failure, assertThrows(ExecutionException.class, failed.future::get).getCause());
		CancellationFuture cancelled = new CancellationFuture();
		Completer cancelling = new Completer(new CancellationFuture());
		FutureHelper.propagate(cancelled, cancelling);
		// Cancellation flows the other way: cancelling the completer's future cancels the input.
		cancelling.future.cancel(false);
		assertTrue(cancelled.isCancelled());
	}

	@Test
	public void transformAppliesTheFunctionOnceTheInputIsDone() throws Exception {
		CancellationFuture input = new CancellationFuture();
		// Runnable::run as the executor runs the function on the thread that completes the input,
		// so result is done as soon as input.set returns.
		TransformFuture result = FutureHelper.transform(input, value -> FutureHelper.completedFuture(value + "!"), Runnable::run);
		assertFalse(result.isDone());
		input.set("a");
		assertEquals("a!", result.get());
	}
}
