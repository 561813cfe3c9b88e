/*
 * Runs a multicast UDP listener on its own thread. run acquires a Wi-Fi multicast lock, opens a
 * MulticastSocket on port, joins the group named by address and notifies onConnectedListener; on
 * failure it terminates with CONNECTION_ERROR. listening restarts the watchdog, optionally
 * broadcasts a message, then blocks for one datagram and passes its text to
 * onReceivedResponseListener. terminate leaves the group, closes the socket, releases the lock and
 * notifies onTerminatedListener. The listener fields are protected, so only subclasses can assign
 * them.
 */
package com.cyvelin.android.automation.network

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket

class UDPListeningSocketHandler(
    internal var context: Context,
    address: String,
    port: Int
) : SocketHandler() {

    internal var socket: MulticastSocket? = null
    internal var group: InetAddress? = null
    internal var multicastLock: WifiManager.MulticastLock? = null
    /**
     * Makes message public for reading while keeping writes restricted. The setter stores the
     * value in the base property, and the getter reads it from there.
     */
    public override var message: String?
        get() = super.message
        protected set(value) {
            super.message = value
        }

    protected var onConnectedListener: OnConnectedListener? = null

    protected var onTerminatedListener: OnTerminatedListener? = null

    protected var onReceivedResponseListener: OnReceivedResponseListener? = null

    init {
        this.address = address
        this.port = port
    }

    override fun run() {
        try {
            multicastLock = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).createMulticastLock("multicastLock")
            // With reference counting, each acquire needs a matching release; terminate releases
            // once and nulls the field, so a second terminate does not release again.
            multicastLock!!.setReferenceCounted(true)
            multicastLock!!.acquire()
            socket = MulticastSocket(port)
            group = InetAddress.getByName(address)
            socket!!.joinGroup(group)
            socket!!.setBroadcast(true)
            socket!!.setReuseAddress(true)
            // Zero disables the receive timeout, so receive waits until a datagram arrives or the
            // socket is closed, and only the watchdog bounds the wait.
            socket!!.soTimeout = 0
            onConnectedListener?.onConnected(this@UDPListeningSocketHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            terminate(CONNECTION_ERROR)
            onTerminatedListener?.onTerminated(this@UDPListeningSocketHandler)
        }

    }

    override fun terminate() {
        super.terminate()
        try {
            socket?.let {
                // Leaves the group before closing; if leaveGroup throws, close is skipped, but the
                // lock is still released in finally.
                socket!!.leaveGroup(group)
                socket!!.close()
                socket = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            multicastLock?.let {
                multicastLock!!.release()
                multicastLock = null
            }
            onTerminatedListener?.onTerminated(this@UDPListeningSocketHandler)
            onTerminatedListener = null
            onReceivedResponseListener = null
        }
    }

    fun listening(message : String?) {
        scheduleTimeOut()
        Log.i("Dev", "Listening")
        try {
            if (message != null) {
                // Sends the UTF-8 bytes of the message to the limited broadcast address on fixed
                // port 8760.
                socket!!.send(DatagramPacket(message.toByteArray(), message.toByteArray().size, InetAddress.getByName("255.255.255.255"), 8760))
                socket!!.setReuseAddress(true)
            }
            val buffer = ByteArray(1024*1024)
            val datagramPacket = DatagramPacket(buffer, buffer.size)
            // Each call handles exactly one datagram; callers loop to keep listening.
            socket!!.receive(datagramPacket)
            socket!!.setReuseAddress(true)
            onReceivedResponseListener?.let {
                // Decodes the whole buffer; trimming drops the unused zero bytes
                onReceivedResponseListener!!.onReceivedResponse(this@UDPListeningSocketHandler, String(buffer, charset = Charsets.UTF_8).trim { it <= ' ' })
            }
        } catch (e: Exception) {
            // When terminate closes the socket, receive fails, and setErrorCode then ignores the
            // code because terminated is already set.
            setErrorCode(e, FAILED_TO_READ)
        }
    }

    interface OnConnectedListener {
        fun onConnected(socketHandler: UDPListeningSocketHandler)
    }

    interface OnTerminatedListener {
        fun onTerminated(socketHandler: UDPListeningSocketHandler)
    }

    interface OnReceivedResponseListener {
        fun onReceivedResponse(socketHandler: UDPListeningSocketHandler, response: String)
    }


}
