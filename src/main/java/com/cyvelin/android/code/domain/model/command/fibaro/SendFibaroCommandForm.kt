/*
 * Base form for Fibaro device actions. Subclasses set action and body in their init blocks, and
 * URL joins host, controlId and action when it is read. Unless replaced, the body is a FormBody
 * with an empty args list.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.APControl
import com.google.gson.annotations.SerializedName
import java.text.MessageFormat

open class SendFibaroCommandForm(control: APControl) : FibaroBaseForm(control) {

    var action: String = ""
        protected set

    var body: Any? = FormBody()
        protected set

    open val URL: String
        get() = MessageFormat.format("http://{0}/api/devices/{1}/action/{2}", host, controlId, action)



    class FormBody {
        @SerializedName("args")
        var args: ArrayList<Any> = ArrayList()
    }
}
