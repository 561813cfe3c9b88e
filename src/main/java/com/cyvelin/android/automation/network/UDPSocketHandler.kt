/*
 * Wraps a multicast UDP socket that run opens and connects to one fixed address and port, then
 * uses it to send or broadcast string messages. send and broadcast use the socket that run
 * creates, so run must come first. Listeners report connection and termination, and terminate
 * closes the socket and drops two of those listeners.
 */
package com.cyvelin.android.automation.network

import com.cyvelin.android.automation.helper.Validator
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket

class UDPSocketHandler(address: String, port: Int) : SocketHandler() {

    var onConnectedListener: OnConnectedListener? = null
    var onSendDataListener: OnSendDataListener? = null
    var onTerminatedListener: OnTerminatedListener? = null
    /**
     * Stays null until run creates it; internal, so other code in the module can reach the open
     * socket.
     */
    internal var socket: MulticastSocket? = null

    init {
        this.address = address
        this.port = port
    }

    override fun run() {
        try {
            // Binds locally to the same port number that connect then targets remotely.
            socket = MulticastSocket(port)
            with(socket!!) {
                reuseAddress = true
                // Connecting fixes the destination, so the packets built in send and broadcast
                // carry no address; an unresolvable host throws here and ends in the catch below.
                connect(InetAddress.getByName(this@UDPSocketHandler.address), this@UDPSocketHandler.port)
            }
            onConnectedListener?.onConnected(this)
        } catch (e: Exception) {
            e.printStackTrace()
            terminate(CONNECTION_ERROR)
            onTerminatedListener?.onTerminated(this)
        }
    }

    /**
     * Writes and sends message to server
     * also starts a Timer to wait for timeout, if no response from server is received
     *
     * @param message message to be sent to server
     */
    fun send(message: String) {
        // Needs a socket from a successful run, else the !! throws a NullPointerException that the
        // IOException catch does not handle.
        if (!Validator.isValid(message)) return
        try {
            with(socket!!) {
                broadcast = false
                // Kotlin encodes as UTF-8, so "hé" becomes a 3-byte packet.
                val data = message.toByteArray()
                val packet = DatagramPacket(data, data.size)
                send(packet)
            }
            scheduleTimeOut()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes and broadcasts the message
     */
    fun broadcast(message: String) {
        if (!Validator.isValid(message)) return
        try {
            with(socket!!) {
                broadcast = true
                val data = message.toByteArray()
                val packet = DatagramPacket(data, data.size)
                send(packet)
            }
            scheduleTimeOut()
        } catch (e: IOException) {
            // Unlike send, a write failure here is recorded as FAILED_TO_WRITE rather than only
            // printed.
            setErrorCode(e, FAILED_TO_WRITE)
        }
    }

    override fun terminate() {
        super.terminate()
        try {
            socket?.close()
        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            // Runs whether or not close threw; because the listeners are cleared afterwards, a
            // second terminate notifies nobody.
            onTerminatedListener?.onTerminated(this)
            onConnectedListener = null
            onTerminatedListener = null
        }
    }

    interface OnConnectedListener {
        fun onConnected(socketHandler: UDPSocketHandler)
    }

    interface OnSendDataListener {
        fun onReceivedResponse(socketHandler: UDPSocketHandler)
    }

    interface OnTerminatedListener {
        fun onTerminated(socketHandler: UDPSocketHandler)
    }

}
