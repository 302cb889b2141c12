/*
 * User-facing strings for the inputs, declared as a StringBundle whose Default annotations supply
 * each string's default text.
 */
package com.landetia.wx.forminput.client;

import com.landetia.wx.localization.StringBundle;

/**
 * Localizable messages for input widgets.
 *
 */
public interface InputMessages
    extends StringBundle
{
    @StringBundle.Default("Optional")
    String optional();

    @StringBundle.Default("Choose")
    String choose();

    @StringBundle.Default("No results match")
    String noResultsMatch();
}
