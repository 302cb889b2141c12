package com.landetia.wx.forminput.client;

/**
 * Thrown when the text of an input does not give a valid value.
 * Unchecked: callers catch it as a RuntimeException.
 */
public class ValidationException
extends RuntimeException
{
    public ValidationException()
    { super(); }

    public ValidationException(String pMessage)
    { super(pMessage); }
}
