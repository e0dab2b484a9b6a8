/*
 * Unchecked exception raised when a method URI carries an invalid parameter value.
 */
package com.ixtenix.inventory.renderer.parser;

public class MethodException extends RuntimeException {

    public MethodException() {
        super();
    }

    public MethodException(String message) {
        super(message);
    }

}
