/*
 * Drives TCP conversations with OpenWebNet gateways through TCPSocketHandler callbacks: after
 * connecting, each socket reads one "##"-terminated frame, answers the first frame with a session
 * frame, answers seed frames with a password built from the SDK pin, then either streams status
 * frames, runs one fetch request or sends one command. Companion helpers split raw lines into
 * status frames, derived fetch requests and values. Each response handler has to call read("##")
 * again, or no further frame arrives. Monitoring sockets are kept in a list so that starting or
 * stopping monitoring terminates the earlier ones.
 */
package com.cyvelin.android.automation.manager

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.cyvelin.android.automation.helper.Validator
import com.cyvelin.android.automation.network.BTCStatusListener
import com.cyvelin.android.automation.network.SocketHandler
import com.cyvelin.android.automation.network.TCPSocketHandler
import com.cyvelin.android.automation.network.THMStatusListener
import com.cyvelin.android.sdk.AppySDK
import com.bticino.openwebnet.OpenWebNetUtils

/**
 * The constructor is private, so callers reach the shared object only through instance.
 */
class AutomationManager private constructor() {

    companion object {

        /**
         * ACK and NACK are stripped from lines before status parsing, and a NACK anywhere in a
         * command reply ends that command with an error.
         */
        val ACK = "*#*1##"
        val NACK = "*#*0##"

        private val THM_STATUS_PREFIX: String = "STATUS OUTPUTS:"

        /**
         * The getter builds the object on first read and hands back that same object afterwards.
         */
        var instance: AutomationManager? = null
            get() {
                if (field == null) {
                    field = AutomationManager()
                }
                return field
            }

        /**
         * The whole message must be "*#", then 5 to 10 digits, then "##": "*#123456##" matches,
         * while "*#1234##" or a seed followed by other frames does not.
         */
        internal fun isSeed(message: String?): Boolean {
            return Validator.isValid(message) && message!!.matches(Regex("\\*#[0-9]{5,10}##"))
        }

        internal fun hasNACK(message: String?): Boolean {
            return Validator.isValid(message) && message!!.contains(NACK)
        }

        /**
         * False for seeds, an exact ACK (case ignored) or any text containing NACK, so a line
         * carrying a NACK is dropped whole by extractBTCDataFromStatus.
         */
        private fun isMessage(message: String): Boolean {
            return Validator.isValid(message)
                    && !(message.matches(Regex("\\*#[0-9]{5,10}##"))
                    || message.equals(ACK, ignoreCase = true)
                    || message.contains(NACK))
        }

        /**
         * Example: "*1*1*12##" splits into ["", "1", "1", "12##"]; dropping index 2 gives ["",
         * "1", "12##"], prefixing index 1 gives ["", "#1", "12##"], and the join yields
         * "*#1*12##".
         */
        private fun extractFetchMessage(status: String): String {
            val parts: Array<String> =
                TextUtils.split(status, "\\*") // Drop the value and turn the status into a fetch request
            // Two or fewer parts leave no value field to drop, so the fetch request is empty.
            if (parts.size <= 2) return ""
            val list: MutableList<String> = parts.toMutableList()
            list.removeAt(2)
            list.add(1, "#" + list.removeAt(1))

            return TextUtils.join("*", list)
        }

        /**
         * Uses the same split as extractFetchMessage, so "*1*1*12##" yields "1", and a status with
         * two or fewer parts yields an empty string.
         */
        private fun extractValue(status: String): String {
            var value = ""
            val parts: Array<String> =
                TextUtils.split(status, "\\*")
            if (parts.size > 2) {
                value = parts[2]
            }

            return value
        }

        /**
         * Counts non-overlapping occurrences by jumping past each match: "*1*1*12##*1*0*12##" with
         * "##" gives 2.
         */
        internal fun getTotalMatch(string: String, pattern: String): Int {
            var total = 0
            var lastIndexOf = 0
            while (lastIndexOf != -1) {
                lastIndexOf = string.indexOf(pattern, lastIndexOf)
                if (lastIndexOf != -1) {
                    total++
                    lastIndexOf += pattern.length
                }
            }
            return total
        }

        /**
         * Does nothing when either argument is null or the line is a seed, ACK or NACK line;
         * otherwise strips ACK and NACK, splits on "##", skips empty pieces and restores "##" on
         * each piece before reporting it.
         */
        fun extractBTCDataFromStatus(line: String?, listener: ExtractBTCStatusListener?) {

            if (line != null && listener != null) {

                if (!isMessage(line)) {
                    return
                }

                val statuses = TextUtils.split(line.replace(ACK, "").replace(NACK, ""), "##")
                for (j in statuses.indices) {
                    if (statuses[j] == "") continue

                    val status = statuses[j] + "##"
                    val fetchMessage = extractFetchMessage(status)
                    val value = extractValue(status)

                    listener.onExtracted(status, fetchMessage, value)
                }
            }
        }

    }

    private var statusListener: THMStatusListener? = null

    /**
     * Filled by startMonitoringBTCStatus and emptied by stopMonitoringBTCStatus.
     */
    private val BTCStatusSockets = ArrayList<TCPSocketHandler>()

    fun newBticinoTCPSocket(address: String): TCPSocketHandler {
        return TCPSocketHandler(address, 20000)
    }

    /**
     * Previous monitoring sockets are terminated first, then one socket is opened per address.
     */
    fun startMonitoringBTCStatus(addresses: List<String>, listener: BTCStatusListener) {
        stopMonitoringBTCStatus()

        for (address in addresses) {
            val socket = newBticinoTCPSocket(address)
            socket.onConnectedListener = object : TCPSocketHandler.OnConnectedListener {
                override fun onConnected(_socket: TCPSocketHandler) {
                    _socket.read("##")
                }

            }


            socket.onReceivedResponseListener = object : TCPSocketHandler.OnReceivedResponseListener {
                override fun onReceivedResponse(_socket: TCPSocketHandler, response: String) {

                    // totalResponses is kept by the socket; the first frame gets the session
                    // frame, later seeds get a password, and every other later frame is parsed as
                    // status.
                    if (_socket.totalResponses == 1) {
                        _socket.print("*99*1##")

                    } else if (_socket.totalResponses > 1) {
                        if (isSeed(response)) {
                            val password: String? =
                                calculatePassword(
                                    response,
                                    AppySDK.instance().pin
                                )

                            // A null password means the seed or pin failed validation, and the
                            // socket is closed here without an error code.
                            if (password == null) {
                                _socket.terminate()
                                return
                            } else {
                                _socket.print(password)
                            }
                        } else {
                            extractBTCDataFromStatus(response, object : ExtractBTCStatusListener {
                                override fun onExtracted(status: String, fetchMessage: String, value: String) {

                                    Log.i("Dev", "Incoming Status : $status, FetchMessage : $fetchMessage, Value : $value")

                                    listener.onReceiveMessage(status, fetchMessage, value)
                                }
                            })
                        }

                    }
                    // Re-arms the read after each frame so the stream continues; the early return
                    // above skips this and ends the conversation.
                    _socket.read("##")

                }

            }

            // Only monitoring sockets set connectionTimeOut, here to a very large value.
            socket.connectionTimeOut = 99999999L
            socket.start()
            BTCStatusSockets.add(socket)

        }
    }

    /**
     * Safe to call with nothing monitored, since it just walks an empty list.
     */
    fun stopMonitoringBTCStatus() {
        for (socket in BTCStatusSockets) {
            socket.terminate()
        }

        BTCStatusSockets.clear()
    }


    /**
     * The first non-seed frame after the session frame triggers sending message once; later frames
     * are parsed, and only a status whose derived fetch request equals message, such as
     * "*1*1*12##" for "*#1*12##", is delivered, after which the socket closes.
     */
    fun getBTCStatus(address: String, message: String, listener: BTCStatusListener) {
        val socket = newBticinoTCPSocket(address)
        // Captured by the handler so the request is printed only once per socket.
        var isFetchMessageSent = false
        socket.onConnectedListener = object : TCPSocketHandler.OnConnectedListener {
            override fun onConnected(_socket: TCPSocketHandler) {
                _socket.read("##")
            }

        }


        socket.onReceivedResponseListener = object : TCPSocketHandler.OnReceivedResponseListener {
            override fun onReceivedResponse(_socket: TCPSocketHandler, response: String) {

                    if (_socket.totalResponses == 1) {
                        _socket.print("*99*1##")

                    } else if (_socket.totalResponses > 1) {
                        if (isSeed(response)) {
                            val password: String? =
                                calculatePassword(
                                    response,
                                    AppySDK.instance().pin
                                )

                            if (password == null) {
                                // Unlike monitoring, a failed password here closes the socket with
                                // AUTHENTICATION_FAILED.
                                _socket.terminate( SocketHandler.AUTHENTICATION_FAILED)
                                return
                            } else {
                                _socket.print(password)
                            }

                        } else if (!isFetchMessageSent) {
                            isFetchMessageSent = true
                            _socket.print(message)

                        } else {
                            Log.i("Dev", "Response $response")
                            extractBTCDataFromStatus(response, object : ExtractBTCStatusListener {
                                override fun onExtracted(status: String, fetchMessage: String, value: String) {
                                    if (fetchMessage == message) {

                                        Log.i("Dev", "Incoming Status : $status, FetchMessage : $fetchMessage, Value : $value")

                                        listener.onReceiveMessage(status, fetchMessage, value)
                                        _socket.terminate()
                                    }
                                }
                            })
                        }
                    }

                _socket.read("##")

            }

        }


        socket.start()
    }


    /**
     * Returns silently, opening no socket, when the command or address fails validation.
     */
    fun sendBTCCommand(address: String, command: String, receiveBTCCommandResponseListener: AutomationManager.ReceiveBTCCommandResponseListener?, sendBTCCommandListener: AutomationManager.SendBTCCommandListener?) {
        if (!Validator.isValid(command) || !Validator.isValid(address)) {
            return
        }

        Log.i("SSA", "BTC >> Command : $command, Address : $address")

        val socket = newBticinoTCPSocket(address)

        socket.onConnectedListener = object : TCPSocketHandler.OnConnectedListener {
            override fun onConnected(_socket: TCPSocketHandler) {
                Log.i("Dev", "Connected")
                _socket.read("##")
            }

        }

        socket.onReceivedResponseListener = object : TCPSocketHandler.OnReceivedResponseListener {
            internal var commandSent = false
            // Frames to wait for: one per "##" in the command plus two, raised by one for each
            // seed. With "*1*1*12##" and no seed: frame 1 gets "*99*0##", frame 2 gets the
            // command, frame 3 reaches 3 and closes; with a seed the limit becomes 4.
            internal var expectedACK = getTotalMatch(command, "##") + 2

            override fun onReceivedResponse(_socket: TCPSocketHandler, response: String) {

                Log.i("Dev", "Receive Response : $response")

                // Every raw frame goes to the main thread first, including NACK frames and the
                // final frame that closes the socket.
                receiveBTCCommandResponseListener?.let {
                    Handler(Looper.getMainLooper()).post {
                        receiveBTCCommandResponseListener.onReceived(_socket, command, response)
                    }
                }

                // A NACK anywhere ends the command with CONNECTION_ERROR before the count check.
                if (hasNACK(response)) {
                    _socket.terminate(SocketHandler.CONNECTION_ERROR)
                    return
                }

                if (_socket.totalResponses >= expectedACK) {
                    _socket.terminate()
                    return
                }

                if (_socket.totalResponses == 1) {
                    _socket.print("*99*0##")

                } else if (isSeed(response)) {
                    expectedACK++

                    val password: String? =
                        calculatePassword(
                            response,
                            AppySDK
                                .instance()
                                .pin
                        )

                    if (password == null) {
                        _socket.terminate(SocketHandler.AUTHENTICATION_FAILED)
                        return
                    }

                    Log.i("Dev", "Submit Password for Seed : $response")
                    _socket.print(password)


                } else if (!commandSent) {
                    Log.i("Dev", "Sending : $command")
                    _socket.print(command)
                    commandSent = true
                }

                _socket.read("##")

            }

        }

        // Results go to the main thread: onSubmitted is only called when there is no error, so its
        // success argument is true, while onFailed gets the socket's errorCode.
        socket.onTerminatedListener = object : TCPSocketHandler.OnTerminatedListener {
            override fun onTerminated(_socket: TCPSocketHandler) {
                Log.i("Dev", "Terminated")

                sendBTCCommandListener?.let {
                    Handler(Looper.getMainLooper()).post {
                        if (!_socket.hasError()) {
                            sendBTCCommandListener.onSubmitted(_socket, !_socket.hasError())
                        } else {
                            sendBTCCommandListener.onFailed(_socket, _socket.errorCode)
                        }

                    }
                }

            }

        }

        socket.start()
    }


    /**
     * Gets every raw frame of a command conversation, on the main thread.
     */
    interface ReceiveBTCCommandResponseListener {
        fun onReceived(socket: TCPSocketHandler, command: String, response: String)
    }

    /**
     * Gets each status frame along with its derived fetch request and value.
     */
    interface ExtractBTCStatusListener {
        fun onExtracted(status: String, fetchMessage: String, value: String)
    }

    /**
     * Gets one call on the main thread when the command socket terminates.
     */
    interface SendBTCCommandListener {
        fun onFailed(socket: TCPSocketHandler, errorCode: Int)
        fun onSubmitted(socket: TCPSocketHandler, success: Boolean)
    }

    /**
     * Strips every non-digit from the seed and parses the rest as Long, parses the pin as Int (a
     * non-numeric pin throws NumberFormatException), and wraps the library result as "*#...##";
     * returns null when either input fails validation.
     */
    internal fun calculatePassword(seed: String?, pin: String?): String? {

        if (Validator.isValid(seed) && Validator.isValid(pin)) {
            val seed = seed!!.replace("[^0-9]".toRegex(), "").toLong()
            val pin = pin!!.toInt()
            return "*#" + OpenWebNetUtils.passwordFromSeed(seed, pin) + "##"

        } else {
            return null
        }
    }
}
