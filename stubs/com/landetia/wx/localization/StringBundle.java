// Stand-in for the maker's localization module (not the real one): see README.md.
package com.landetia.wx.localization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A bundle of texts: {@code GWT.create} of a sub-interface gives an object whose methods return
 * the text of their {@link Default} annotation.
 */
public interface StringBundle
{
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Default
    {
        String value();
    }
}
