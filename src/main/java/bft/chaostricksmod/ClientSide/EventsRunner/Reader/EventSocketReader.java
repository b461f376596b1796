/*
 * Connects a WebSocket client to a fixed local address and parses each incoming JSON text message
 * into a SocketMessage, then routes it by its type. Game events go into a concurrent queue that
 * readEvents drains later on the caller's thread. Setup replies load settings, translations, event
 * texts and the command list, and they set the flags that isAppDataReceived checks. Every other
 * type is passed on to the modes manager. When the socket opens it requests all four setup
 * payloads and sends the list of available modes. Socket callbacks run on the client library's own
 * thread, so the queue and the volatile flags are shared across threads.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Reader;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.ChatManager;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.SocketMessage;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.CommandsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.TransManager;

import com.google.gson.Gson;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public final class EventSocketReader
{
	/**
	 * Single shared instance that the rest of the client uses for the socket and its data.
	 */
	public static final EventSocketReader instance = new EventSocketReader();

	/**
	 * True only once all three setup replies have been applied. isEventsInitiated drops back to
	 * false if a later event list fails to load.
	 */
	public boolean isAppDataReceived()
	{
		return isTranslationInitiated && isEventNamesInitiated && isEventsInitiated;
	}


	/**
	 * Polls until the queue is empty, so an event added concurrently by the socket thread is taken
	 * now or left for the next call. The list is passed to addEvents even when it is empty, and
	 * the return value reports whether anything was drained.
	 */
	public boolean readEvents()
	{
		List<EventDataFromApp> list = new ArrayList<>();

		EventDataFromApp eventItem;
		while ((eventItem = eventQueue.poll()) != null)
		{
			list.add(eventItem);
		}

		ChaosTricksClient.addEvents(list);
		return !list.isEmpty();
	}

	/**
	 * Malformed JSON and any exception thrown by a handler are caught and logged here, so a bad
	 * message never escapes into the socket callback.
	 */
	private void processSocketMessage(String data)
	{
		try
		{
			Gson gson = new Gson();
			SocketMessage msg = gson.fromJson(data, SocketMessage.class);
			switch (msg.type)
			{
				// Events are only queued here and run later, when readEvents is called.
				case "event" -> eventQueue.add(new EventDataFromApp(msg.data));

				// A pushed update and the reply to our own request are handled the same way, and
				// game rules are reapplied after the new settings load.
				case "mod_parameters", "request_mod_parameters" ->
				{
					SettingsManager.init(msg.data);
					ChaosTricksClient.safeSetGameRules();
				}
				case "request_trans_list" -> {
					TransManager.instance.initTransFromJSON(msg.data);
					isTranslationInitiated = true;
				}
				case "request_event_texts" -> {
					TransManager.instance.initEventTextsFromJSON(msg.data);
					isEventNamesInitiated = true;
				}

				// If the list fails to load, the flag is cleared and the player is told in chat,
				// so isAppDataReceived stays false until a valid list arrives.
				case "request_event_list" -> {
					if (CommandsManager.instance.initFromJSON(msg.data))
						isEventsInitiated = true;
					else
					{
						isEventsInitiated = false;
						ChatManager.instance.sendCommandsInitError();
					}
				}
				// The modes manager only queues these messages, and it processes them on the next
				// client tick.
				default -> ChaosTricksClient.modesManager.onSocketMessage(msg);
			}
		}
		catch (Exception e)
		{
			ChaosTricksClient.logger.error("ChaosTricksClient websocket process message: ", e);
		}
	}

	/**
	 * A socket that is still connecting, open or closing is left alone, and only a closed one is
	 * discarded and replaced. logOnConnecting silences logs across repeated retries. On the first
	 * call nothing is logged about an existing socket. On a retry after a failed attempt, "already
	 * created" is logged once and the flag is then cleared, so later retries stay quiet until
	 * onOpen sets it again.
	 */
	public void initSocket()
	{
		ChatManager.instance.processWelcomeMessage();

		try
		{
			if (socket != null) {
				if (socket.getReadyState() == ReadyState.NOT_YET_CONNECTED || socket.isOpen() || socket.isClosing()) return;

				forceCloseSocket();
				if (logOnConnecting) ChaosTricksClient.logger.info("ChaosTricksClient websocket is already created");

				logOnConnecting = false;
				isSocketSuccessfullyConnected = false;
			} else {
				isSocketSuccessfullyConnected = false;
				logOnConnecting = true;
			}

			if (logOnConnecting) ChaosTricksClient.logger.info("ChaosTricksClient websocket try to connect");
			URI localhostUri = new URI("ws://127.0.0.1:13715/chaostricks_mc_fabric");

			socket = new WebSocketClient(localhostUri)
			{
				@Override
				public void onMessage(String strJson)
				{
					// Messages longer than 100 characters are logged as only their first 100
					// characters followed by "...".
					if (strJson.length() <= 100)
						ChaosTricksClient.logger.info("ChaosTricksClient websocket get message (len {}): {}", strJson.length(), strJson);
					else
						ChaosTricksClient.logger.info("ChaosTricksClient websocket get message (len {}): {}...", strJson.length(), strJson.substring(0, 100));
					processSocketMessage(strJson);
				}

				@Override
				public void onOpen(ServerHandshake handshakedata)
				{
					ChaosTricksClient.logger.info("ChaosTricksClient websocket opened connection");
					// Marks a real connection, so onClose only announces a disconnect for a socket
					// that actually opened.
					isSocketSuccessfullyConnected = true;
					logOnConnecting = true;

					// Each request is answered by a message with the same type, and those replies
					// are handled in processSocketMessage.
					send(new SocketMessage("request_mod_parameters", "").toString());
					send(new SocketMessage("request_trans_list", "").toString());
					send(new SocketMessage("request_event_texts", "").toString());
					send(new SocketMessage("request_event_list", "").toString());

					String modesInfo = ChaosTricksClient.modesManager.getAvailableModesInfo().toString();
					send(new SocketMessage("modes_info", modesInfo).toString());

					String curMsg = TransManager.instance.getTransOrDefault("connected_notify", "connected!");
					ChatManager.instance.sendMessageWithCheckingRights(curMsg, "green");
					// Adds a chat hint when the player lacks the rights that canPlayerUseTell
					// checks.
					if (!ChaosTricksClient.canPlayerUseTell())  ChatManager.instance.sendNeedOpMsg();
				}

				@Override
				public void onClose(int code, String reason, boolean remote)
				{
					if (logOnConnecting) ChaosTricksClient.logger.info("ChaosTricksClient websocket closed connection");
					// A failed connection attempt closes silently, while a dropped live connection
					// notifies the player and resets the modes manager to the default mode.
					if (isSocketSuccessfullyConnected) {
						String curMsg = TransManager.instance.getTransOrDefault("disconnected_notify", "disconnected!");
						ChatManager.instance.sendMessageWithCheckingRights(curMsg, "red");
						ChaosTricksClient.modesManager.onSocketDisconnected();
					}
				}

				@Override
				public void onError(Exception ex)
				{
					if (logOnConnecting) ChaosTricksClient.logger.warn("ChaosTricksClient websocket connection error: ", ex);
				}
			};

			// connect starts the connection in the background and returns without waiting, so the
			// result shows up later in onOpen, onError or onClose.
			socket.connect();
		}
		catch (Exception e)
		{
			ChaosTricksClient.logger.error("ChaosTricksClient websocket initiating error: ", e);
			// Clears the half-built socket, so the next initSocket call starts from scratch.
			forceCloseSocket();
		}
	}

	/**
	 * Nulls the field even when close throws, so initSocket then creates a new client.
	 */
	private void forceCloseSocket()
	{
		try
		{
			if (socket != null) socket.close();
		}
		catch (Exception e)
		{
			ChaosTricksClient.logger.error("ChaosTricksClient force websocket close error: ", e);
		}
		socket = null;
	}

	public void closeSocket()
	{
		try
		{
			// The flag is cleared before closing, so the later onClose callback skips the
			// disconnect notice and the mode reset.
			isSocketSuccessfullyConnected = false;
			if (socket != null && socket.isOpen())
			{
				ChaosTricksClient.logger.info("ChaosTricksClient websocket try to closing");
				socket.close();
			}
			socket = null;
		}
		catch (Exception e)
		{
			ChaosTricksClient.logger.error("ChaosTricksClient websocket initiating error: ", e);
		}
		// Lets the welcome message show again the next time initSocket runs.
		ChatManager.instance.resetShowWelcomeMessage();
	}

	private WebSocketClient socket;
	/**
	 * The socket thread adds to this queue and readEvents removes from it.
	 */
	private final ConcurrentLinkedQueue<EventDataFromApp> eventQueue = new ConcurrentLinkedQueue<>();
	private volatile boolean isTranslationInitiated;
	private volatile boolean isEventNamesInitiated;
	private volatile boolean isEventsInitiated;
	private volatile boolean isSocketSuccessfullyConnected;
	/**
	 * Starts true, so the first connection attempt is logged.
	 */
	private volatile boolean logOnConnecting = true;
}
