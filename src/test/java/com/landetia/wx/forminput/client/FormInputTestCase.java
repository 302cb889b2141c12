package com.landetia.wx.forminput.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.ArrayList;
import java.util.List;

/** The tests' module, a page to put the inputs on, and what a user does to them. */
public abstract class FormInputTestCase extends GWTTestCase
{
    @Override
    public String getModuleName()
    { return "com.landetia.wx.forminput.FormInputTest"; }

    /**
     * Clearing the page after each test keeps one test's inputs and debug ids from turning up in
     * the next test's getElementById lookups.
     */
    @Override
    protected void gwtTearDown()
    { RootPanel.get().clear(); }

    protected static <W extends IsWidget> W add(W input)
    {
        // The widget must be in the document for getElementById lookups and for clicks the browser
        // handles.
        RootPanel.get().add(input);
        return input;
    }

    /** Types the text into the input's text box and leaves it, as a user does: the box fires change. */
    protected static void type(TextInputBase<?> input, String text)
    {
        input.getWidget().setText(text);
        fire(Document.get().createChangeEvent(), input.getWidget());
    }

    protected static void fire(NativeEvent event, Widget widget)
    { DomEvent.fireNativeEvent(event, widget); }

    /** A click that the browser handles on the element itself. */
    protected static void click(Element element)
    { element.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false)); }

    protected static boolean hasStyle(IsWidget widget, String style)
    { return (" " + widget.asWidget().getStyleName() + " ").contains(" " + style + " "); }

    protected static List<SelectElement<String>> choices(String... texts)
    {
        List<SelectElement<String>> choices = new ArrayList<>();
        for (String text : texts)
        { choices.add(new SelectElement<>(text, text, text)); }
        return choices;
    }
}
