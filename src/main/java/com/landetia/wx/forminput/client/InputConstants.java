/*
 * Default widths for the input widgets, grouped by kind: short text and single choice share 200,
 * numbers get 100 and long text 500.
 */
package com.landetia.wx.forminput.client;

/**
 * Common constants for all input widgets.
 *
 */
public final class InputConstants
{
    public static final int DEFAULT_SHORT_TEXT_INPUT_WIDTH = 200;
    public static final int DEFAULT_LONG_TEXT_INPUT_WIDTH = 500;

    public static final int DEFAULT_SINGLE_CHOICE_INPUT_WIDTH = 200;
    public static final int DEFAULT_INTEGER_INPUT_WIDTH = 100;
    public static final int DEFAULT_DOUBLE_INPUT_WIDTH = 100;

    private InputConstants() { }
}
