package com.prideren.Helps;

import com.zenvalix.broadcast.IdGenerator;

/**
 * Each field takes the next id from IdGenerator when the class initialises, so values depend on
 * field order and on other users of the generator.
 */
public class CodeConstants extends IdGenerator {

    /**
     * Reordering or inserting fields shifts every following id.
     */
    public static int codeK = nextId();
    public static int codeL = nextId();
    public static int codeM = nextId();
    public static int codeN = nextId();
    public static int codeO = nextId();
    public static int codeP = nextId();
    public static int codeQ = nextId();
    public static int codeR = nextId();
    public static int codeS = nextId();
    public static int codeT = nextId();
    public static int codeU = nextId();
    public static int codeV = nextId();
    public static int codeW = nextId();
    public static int codeX = nextId();
    public static int codeY = nextId();
    public static int codeZ = nextId();

    public static int codeBigA = nextId();
    public static int codeBigB = nextId();
    public static int codeBigC = nextId();
    public static int codeBigD = nextId();
    public static int codeBigE = nextId();
    public static int codeBigF = nextId();
    public static int codeBigG = nextId();
    public static int codeBigH = nextId();
    public static int codeBigI = nextId();
    public static int codeBigJ = nextId();
    public static int codeBigK = nextId();
    public static int codeBigL = nextId();
    public static int MAIN_READY = nextId();
    public static int MAIN_STARTED = nextId();
    public static int BOTTOM_UPDATE = nextId();
    public static int BOTTOM_SHOW_TIP = nextId();
    public static int BOTTOM_HIDE_TIP = nextId();
    public static int STOP_SERVICE = nextId();
    public static int FORCE_UPGRADE_STARTED = nextId();
    public static int REFRESH_SESSIONS = nextId();
    public static int codeSmsReceived = nextId();
    public static int codeHistorySms = nextId();
    public static int codeNoHistory = nextId();
    public static int codeStopRecord = nextId();
    // Pushed by the websocket listener (service/SubscribeMessageListener) by message type.
    public static int CODE_SUBSCRIBE_FROM = nextId();
    public static int CODE_INCOMING_CALL = nextId();
    public static int CODE_CALL_INFO = nextId();
    public static int CODE_CALL_STATUS = nextId();
    public static int CODE_CALL_CHAT_MESSAGE = nextId();
    public static int CODE_CALL_FINISHED = nextId();
    public static int CODE_CALL_HANDLED = nextId();
    // The call screen reads the same events under these names: type 2 is the callee's "accept"
    // reply, type 3 its "reject" reply (the reply types CallPresenter sends), 4/2 a chat line in
    // the call, 6 the end of the call.
    public static int ACCEPT_CALL = CODE_CALL_INFO;
    public static int UNACCEPT_CALL = CODE_CALL_STATUS;
    public static int MESSAGE_CALL = CODE_CALL_CHAT_MESSAGE;
    public static int CLOSE_CALL = CODE_CALL_FINISHED;
    // Read by the contacts screen (reload both lists), the face-to-face screen (cancel the
    // recording) and the call screen.
    public static int CONTACTS_RELOAD = nextId();
    public static int CONTACTS_REFRESH = nextId();
    public static int EVENT_CANCEL_RECORD = nextId();
    // The call screen reads PingHelper's ping loss (codeBigG), the peer's ping relayed as a type 0
    // frame (CODE_SUBSCRIBE_FROM), CallHelper's error message spoken (codeBigH) and the socket's
    // type 9 receipt (CODE_CALL_HANDLED) under these names.
    public static int END_CALL = codeBigG;
    public static int PING_CALL = CODE_SUBSCRIBE_FROM;
    public static int READ_AGAIN = codeBigH;
    public static int RECEIPT_INVITE = CODE_CALL_HANDLED;
    public static int NETWORK_DISABLE = nextId();
    // Network connectivity changed; the extra is true when it came back, false when it was lost.
    // The call screen reads it under NETWORK_DISABLE.
    public static int codeNetworkState = NETWORK_DISABLE;
}
