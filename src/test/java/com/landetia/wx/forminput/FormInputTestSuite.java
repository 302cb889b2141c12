/*
 * Collects the text, choice, table form and admin input test classes into one GWTTestSuite named
 * for the forminput module. The JUnit runner calls the static suite() method to get it, and the
 * order of the addTestSuite calls sets the order the classes are added in.
 */
package com.landetia.wx.forminput;

import com.google.gwt.junit.tools.GWTTestSuite;
import com.landetia.wx.forminput.client.AdminInputTest;
import com.landetia.wx.forminput.client.ChoiceInputTest;
import com.landetia.wx.forminput.client.TableFormTest;
import com.landetia.wx.forminput.client.TextInputTest;
import junit.framework.Test;

/** Gathers the GWT tests, which share one module and so one compile. */
public class FormInputTestSuite extends GWTTestSuite
{
    public static Test suite()
    {
        GWTTestSuite suite = new GWTTestSuite("forminput");
        suite.addTestSuite(TextInputTest.class);
        suite.addTestSuite(ChoiceInputTest.class);
        suite.addTestSuite(TableFormTest.class);
        suite.addTestSuite(AdminInputTest.class);
        return suite;
    }
}
