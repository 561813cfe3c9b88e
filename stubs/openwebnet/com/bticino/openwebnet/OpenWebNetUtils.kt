// Stand-in for the OpenWebNet library's OpenWebNetUtils (com.bticino.openwebnet), which no
// registry serves: only passwordFromSeed, as AutomationManager calls it. It does not reproduce the
// gateway's password algorithm; it answers a fixed-width digit string that depends on the seed and
// the pin, so a gateway stand-in can check it.
package com.bticino.openwebnet

object OpenWebNetUtils {

    @JvmStatic
    fun passwordFromSeed(seed: Long, pin: Int): String =
        ((seed xor pin.toLong()) % 1_000_000_000L).toString().padStart(9, '0')
}
