package com.cyvelin.android.automation.network

import com.cyvelin.android.automation.helper.Validator
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.InetAddress
import java.net.Socket

class TCPSocketHandler(address: String, port: Int) : SocketHandler() {

    internal var socket: Socket? = null

    private var inputReader: BufferedReader? = null

    /**
     * Creates the reader on first use and then reuses it, because a new reader per call would lose
     * characters that the previous reader had already buffered.
     */
    private fun sharedReader(): BufferedReader {
        inputReader?.let { return it }
        return BufferedReader(InputStreamReader(socket!!.getInputStream())).also { inputReader = it }
    }

    var onConnectedListener: OnConnectedListener? = null
    var onTerminatedListener: OnTerminatedListener? = null
    var onReceivedResponseListener: OnReceivedResponseListener? = null

    init {
        this.address = address
        this.port = port
    }

    fun isDisconnect() : Boolean {
        return socket!!.isClosed
    }
    override fun run() {
        try {
            val networkAddress =
                InetAddress.getByName(
                    address!!.replace("http://", "").replace(
                        "https://",
                        ""
                    )
                )
            socket = Socket(networkAddress, port)
            onConnectedListener?.onConnected(this@TCPSocketHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            terminate(CONNECTION_ERROR)
            onTerminatedListener?.onTerminated(this@TCPSocketHandler)
        }
    }

    fun print(message: String) {
        if (!Validator.isValid(message)) return
        try {
            val printWriter = PrintWriter(BufferedWriter(OutputStreamWriter(socket!!.getOutputStream())), true)
            printWriter.print(message)
            printWriter.flush()
            // PrintWriter swallows IOExceptions, so write failures show up only through
            // checkError.
            if (printWriter.checkError()) setErrorCode(null, FAILED_TO_WRITE)
            scheduleTimeOut()
        } catch (e: Exception) {
            setErrorCode(e, FAILED_TO_WRITE)
        }
    }

    fun println(message: String) {
        if (!Validator.isValid(message)) return
        try {
            val printWriter = PrintWriter(BufferedWriter(OutputStreamWriter(socket!!.getOutputStream())), true)
            printWriter.println(message)
            printWriter.flush()
            if (printWriter.checkError()) setErrorCode(null, FAILED_TO_WRITE)
            scheduleTimeOut()
        } catch (e: Exception) {
            setErrorCode(e, FAILED_TO_WRITE)
        }
    }

    fun read() {
        scheduleTimeOut()
        try {
            // Takes whatever is available, up to 1,048,576 chars, so one message may be split
            // across calls or several merged into one.
            val response = CharArray(1024 * 1024)
            val readCount = sharedReader().read(response)
            if (readCount != -1) {
                val res = String(response, 0, readCount)
                responses.add(res)
                onReceivedResponseListener?.onReceivedResponse(this@TCPSocketHandler, res)
            }
        } catch (e: Exception) {
            setErrorCode(e, FAILED_TO_READ)
        }
    }

    fun read(marker: String) {
        scheduleTimeOut()
        try {
            val response = StringBuilder()
            val bufferedReader = sharedReader()
            do {
                // Reads one char at a time and checks the suffix after each one; with marker "OK"
                // and input "xOKy", it records "xOK" and leaves "y" in the shared reader.
                val readByte = bufferedReader.read()
                // End of stream before the marker discards the partial text without recording it
                // or setting an error.
                if (readByte == -1) return
                response.append(readByte.toChar())
            } while (!response.toString().endsWith(marker))
            val message = response.toString()
            responses.add(message)
            onReceivedResponseListener?.onReceivedResponse(this@TCPSocketHandler, message)
        } catch (e: Exception) {
            setErrorCode(e, FAILED_TO_READ)
        }
    }

    fun readLine() {
        scheduleTimeOut()
        try {
            val line = sharedReader().readLine()
            line?.let { message ->
                responses.add(message)
                onReceivedResponseListener?.onReceivedResponse(this@TCPSocketHandler, message)
            }
        } catch (e: Exception) {
            setErrorCode(e, FAILED_TO_READ)
        }
    }

    override fun terminate() {
        // Cancels the watchdog and sets terminated before closing, so a blocked read that then
        // fails cannot overwrite errorCode.
        super.terminate()
        try {
            socket?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Sits in finally so the listener is notified even if close throws; the listeners are
            // cleared afterwards, so a later terminate notifies no one.
            onTerminatedListener?.onTerminated(this@TCPSocketHandler)
            onConnectedListener = null
            onTerminatedListener = null
            onReceivedResponseListener = null
        }
    }

    interface OnConnectedListener {
        fun onConnected(socketHandler: TCPSocketHandler)
    }

    interface OnTerminatedListener {
        fun onTerminated(socketHandler: TCPSocketHandler)
    }

    interface OnReceivedResponseListener {
        fun onReceivedResponse(socketHandler: TCPSocketHandler, response: String)
    }

}
