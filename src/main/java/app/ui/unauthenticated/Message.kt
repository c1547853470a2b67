/*
 * Holds a what code, two optional strings and any object, which can only be filled in through the
 * chained Builder because the constructor is private.
 */
package app.ui.unauthenticated

/**
 * See [Builder]
 */
class Message private constructor() {

    var what = 0
    var arg1: String? = null
    var arg2: String? = null
    var obj: Any? = null

    class Builder {

        /**
         * Each Builder owns one Message, and build returns that same instance, so later with-calls
         * on the Builder still change a message already built.
         */
        private val message: Message = Message()

        fun withWhat(what: Int): Builder {
            message.what = what
            return this
        }

        fun withArg1(arg1: String?): Builder {
            message.arg1 = arg1
            return this
        }

        fun withArg2(arg2: String?): Builder {
            message.arg2 = arg2
            return this
        }

        fun withObj(obj: Any?): Builder {
            message.obj = obj
            return this
        }

        fun build(): Message {
            return message
        }
    }

    companion object
}
