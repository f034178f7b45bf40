package com.valvitec.im.lib.net;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The push service's sender talking to a server that takes the connection but never answers. */
@RunWith(RobolectricTestRunner.class)
public class SocketSendTest {

	/**
	 * The send gives up with no answer instead of waiting for the server forever. It runs on a
	 * worker of its own, as in the push service, since a blocked socket read ignores interrupts.
	 */
	@Test(timeout = 60000)
	public void aServerThatNeverAnswersGivesNoReply() throws Exception {
		ExecutorService worker = Executors.newSingleThreadExecutor();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
			Future<?> reply = worker.submit(() -> new SocketSend().sendMessage(new byte[] {1, 2, 3, 4}, "localhost", server.getLocalPort()));
			assertNull(reply.get(30, TimeUnit.SECONDS));
		} finally {
			worker.shutdownNow();
		}
	}
}
