/*
 * Unchecked error thrown when an EvaluatorContext lacks a field an evaluator needs.
 */
package com.ixtenix.compliance.core.checker.evaluator.factory

class InsufficientContextException(message: String) : RuntimeException(message)
