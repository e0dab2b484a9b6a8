package com.ixtenix.funnetworks.exceptions

import kotlin.jvm.JvmStatic

/**
 * Exception that carries stack trace elements supplied by the caller.
 */
public open class EngineException(message: String, stackTraceElements: Array<StackTraceElement>) :
	RuntimeException(message) {

	/**
	 * Replaces the trace captured at construction with the caller-supplied elements.
	 */
	init {
		stackTrace = stackTraceElements
	}

	public companion object {
		/**
		 * Create new EngineException with provided message and stacktrace elements.
		 *
		 * Each stacktrace element has fields separated by ";"
		 * like this: "declaringClass;methodName;fileName;lineNumber"
		 */
		@JvmStatic
		public fun getEngineException(message: String, stackTrace: Array<String>): EngineException {

			// One element per input string, in input order; an empty array gives an exception with
			// an empty trace.
			val stackTraceElements = stackTrace.map { stackTraceString ->
				val fields = stackTraceString.split(";")
				// A missing class or method field becomes an empty string rather than failing.
				val filePath = fields.getOrElse(0) { "" }
				val methodName = fields.getOrElse(1) { "" }
				val fileName = fields.getOrNull(2)
				// A missing or non-numeric line number becomes -1, for example "A;run;A.kt;x"
				// gives -1.
				val lineNumber = fields.getOrNull(3)?.toIntOrNull() ?: -1
				return@map StackTraceElement(filePath, methodName, fileName, lineNumber)
			}.toTypedArray()

			return EngineException(message, stackTraceElements)
		}
	}
}
