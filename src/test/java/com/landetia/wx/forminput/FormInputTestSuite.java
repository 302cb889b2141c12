package com.landetia.wx.forminput;

import com.landetia.wx.forminput.client.TextInputTest;

import com.google.gwt.junit.tools.GWTTestSuite;
import junit.framework.Test;

/** Gathers the GWT tests, which share one module and so one compile. */
public class FormInputTestSuite extends GWTTestSuite
{
    public static Test suite()
    {
        GWTTestSuite suite = new GWTTestSuite("forminput");
        suite.addTestSuite(TextInputTest.class);
        return suite;
    }
}
