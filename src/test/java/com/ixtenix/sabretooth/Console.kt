package com.ixtenix.sabretooth

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.system.exitProcess

/**
 * The program's start here: Robolectric hosts Android. Boots SabretoothApplication from the
 * manifest, starts the backend stand-in, creates and resumes MainActivity, then reads the game's
 * calls from standard input, one a line: `<method> [args…]` on the activity, or
 * `<getter> <method> [args…]` on a sub-binding the activity hands out, or
 * `<fully.qualified.Class>.<method> [args…]`, a static call into the app's own code (the game calls
 * e.g. com.ixtenix.enterprise.sharedpreferences.Preferences this way). Every reply the game would
 * get is printed by the engine stand-in as an `ENGINE <object>.<method> <message>` line.
 */
@RunWith(RobolectricTestRunner::class)
class Console {

    @Test
    fun run() {
        onlineWithAStore()
        val game = AppHost.startGame()
        val activity = game.activity
        val backend = game.backend
        println("READY backend ${backend.baseUrl()}")
        BufferedReader(InputStreamReader(System.`in`)).lineSequence()
            .map(String::trim).filter(String::isNotEmpty)
            .forEach { line ->
                try {
                    // Words are split on whitespace, so no argument can hold a space.
                    println("RESULT " + call(activity, line.split(Regex("\\s+"))))
                } catch (e: Exception) {
                    // Reflection wraps a thrown exception in InvocationTargetException; its cause
                    // is printed when there is one.
                    println("ERROR ${e.cause ?: e}")
                }
                // Settles after every line, so replies posted by that call are printed before the
                // next line is read.
                AppHost.settle()
            }
        backend.stop()
    }

    private fun call(activity: Any, words: List<String>): Any? {
        // A first word in the com.ixtenix. package is a static call: the class is everything
        // before the last dot, and the method is what follows it.
        if (words[0].startsWith("com.ixtenix.")) {
            val type = Class.forName(words[0].substringBeforeLast('.'))
            val method = type.methods.firstOrNull {
                // The method's parameter count must equal the number of words after the name; the
                // first static match wins.
                it.name == words[0].substringAfterLast('.') && it.parameterCount == words.size - 1 && Modifier.isStatic(it.modifiers)
            } ?: throw NoSuchMethodException(words[0])
            return invoke(type, method, words.drop(1))
        }
        val direct = find(activity, words[0], words.size - 1)
        // An activity method with matching arity takes precedence. A single word with no match
        // throws instead of being tried as a getter.
        if (direct != null || words.size < 2) {
            return invoke(activity, direct ?: throw NoSuchMethodException(words[0]), words.drop(1))
        }
        // Otherwise the first word is a no-argument getter, and the remaining words are called on
        // what it returns.
        val target = invoke(activity, find(activity, words[0], 0) ?: throw NoSuchMethodException(words[0]), emptyList())
            ?: throw IllegalStateException("${words[0]} gave null")
        val method = find(target, words[1], words.size - 2) ?: throw NoSuchMethodException(words[1])
        return invoke(target, method, words.drop(2))
    }

    /**
     * Only public methods are searched, including inherited ones. Among overloads of equal arity,
     * the first one found is used.
     */
    private fun find(target: Any, name: String, arity: Int): Method? =
        target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == arity }

    private fun invoke(target: Any, method: Method, args: List<String>): Any? =
        method.invoke(target, *method.parameterTypes.zip(args).map { (type, arg) -> convert(type, arg) }.toTypedArray())

    private fun convert(type: Class<*>, arg: String): Any = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> arg.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> arg.toLong()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> arg.toFloat()
        // toBoolean gives true only for "true" in any case; anything else is false.
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> arg.toBoolean()
        // A String[] parameter takes one comma-separated word: "a,b" becomes ["a", "b"].
        Array<String>::class.java -> arg.split(",").toTypedArray()
        else -> arg
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Exits 0 only when run() passed, and 1 otherwise.
            exitProcess(if (JUnitCore.runClasses(Console::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
