/*
 * Drives the choice inputs the way a user would: clicks on a toggle and on check boxes, mouse
 * events on the VaiChosenListBox markup, and change events on a native list box. Each test reads
 * back the value, the value change events gathered in a list, and isModified, measured against the
 * value the input started with or was last set to. It also covers the texts a single choice shows
 * when it holds null, and MaybeFormInput, which detaches its wrapped input and returns null while
 * inactive.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.query.client.GQuery;
import com.google.gwt.user.client.ui.ListBox;
import com.landetia.wx.forminput.client.header.HeaderSingleChoiceInput;
import com.landetia.wx.webcomp.widgets.togglebutton.WxToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Toggle, multi choice, single choice and optional inputs. */
public class ChoiceInputTest extends FormInputTestCase
{
    public void testToggleClickFlipsAndMarksModified()
    {
        // Starts false; one click flips it to true, shows the On text, fires one change event and
        // marks it modified.
        FormToggleButton active = add(new FormToggleButton("On", "Off", WxToggleButton.Type.LABEL_RIGHT, false));
        final List<Boolean> changes = new ArrayList<>();
        active.addValueChangeHandler(event -> changes.add(event.getValue()));

        click(active.getWidget().getElement());
        assertEquals(Boolean.TRUE, active.getValue());
        assertTrue(active.getWidget().getElement().getInnerText().contains("On"));
        assertTrue(active.isModified());
        assertTrue(hasStyle(active, active.css.modified()));
        assertEquals("[true]", changes.toString());

        // A disabled toggle ignores the click; once enabled, a second click brings it back to
        // false, the value it was built with, so it is no longer modified.
        active.setEnabled(false);
        click(active.getWidget().getElement());
        assertEquals("a disabled toggle does not flip", Boolean.TRUE, active.getValue());
        active.setEnabled(true);
        click(active.getWidget().getElement());
        assertFalse("back to its default", active.isModified());
    }

    public void testMultiChoiceSetInAndOutAndDebugIds()
    {
        // fromValues builds one check box per string; each box's debug id joins the input's id
        // with the choice's id, spaces removed.
        MultiChoiceInput<String> days = add(MultiChoiceInput.fromValues(new String[] {"Mon", "Tue", "New Year"}));
        // The set passed to setValue is the base for isModified, so checking Mon on top of Tue
        // counts as a change.
        days.setValue(new HashSet<>(Arrays.asList("Tue")));
        days.ensureDebugId("days");
        InputElement monday = Document.get().getElementById("gwt-debug-days-Mon-input").cast();
        assertNotNull("the id is the choice's id without spaces",
                Document.get().getElementById("gwt-debug-days-NewYear-input"));
        assertFalse(monday.isChecked());

        monday.click();
        assertEquals(new HashSet<>(Arrays.asList("Mon", "Tue")), days.getValue());
        assertTrue(days.isModified());

        // setDefault empties the set instead of going back to Tue.
        days.setDefault();
        assertTrue(days.getValue().isEmpty());
    }

    public void testSingleChoiceThroughTheChosenDropDown()
    {
        SingleChoiceInput<String> size = add(new SingleChoiceInput<>(choices("Small", "Medium", "Large"),
                SingleChoiceInput.Type.FORCE_SELECTION));
        size.setValue("Medium");
        assertEquals("Medium", chosenText(size));
        assertEquals("Medium", size.getValue());

        final List<String> changes = new ArrayList<>();
        size.addValueChangeHandler(event -> changes.add(event.getValue()));
        // The chosen markup is reached through GQuery: a mouse down on its first link opens the
        // list, and a mouse up on the Large item picks it.
        GQuery chosen = ((SingleChoiceInput.VaiChosenListBox) size.getWidget()).getChosenElement();
        chosen.find("a").first().get(0).dispatchEvent(Document.get().createMouseDownEvent(0, 0, 0, 0, 0,
                false, false, false, false, 1));
        chosen.find("li:contains(Large)").get(0).dispatchEvent(Document.get().createMouseUpEvent(0, 0, 0, 0, 0,
                false, false, false, false, 1));
        assertEquals("Large", size.getValue());
        // The pick fires exactly one value change event.
        assertEquals("[Large]", changes.toString());
        assertTrue(size.isModified());

        // The first argument is the new text and the second names the choice; the list box item is
        // renamed as well.
        size.setChoiceText("Tiny", "Small");
        assertEquals("the first choice is renamed too", "Tiny", size.getWidget().getItemText(0));

        // With no choices at all, FORCE_SELECTION has nothing to select, so validate fails even
        // though the input is never attached.
        assertFalse("no choice at all", new SingleChoiceInput<String>(SingleChoiceInput.Type.FORCE_SELECTION).validate());
    }

    public void testNullChoicesAndTheirDefaultTexts()
    {
        SingleChoiceInput<String> priority = add(new SingleChoiceInput<>(choices("Low", "High"),
                SingleChoiceInput.Type.FORCE_SELECTION_CLEARABLE));
        // With nothing chosen, CLEARABLE shows Choose and fails validation, while ALLOW_NULL below
        // shows Optional and passes with a null value.
        priority.setDefault();
        assertEquals("Choose", chosenText(priority));
        assertFalse("nothing chosen", priority.validate());
        priority.setValue("High");
        assertTrue(priority.validate());

        SingleChoiceInput<String> optional = add(new SingleChoiceInput<>(choices("Low", "High"),
                SingleChoiceInput.Type.ALLOW_NULL));
        optional.setDefault();
        assertEquals("Optional", chosenText(optional));
        assertNull(optional.getValue());
        assertTrue(optional.validate());
    }

    public void testHeaderAndNativeSingleChoice()
    {
        HeaderSingleChoiceInput<String> view = add(new HeaderSingleChoiceInput<>(choices("Overview", "Details")));
        view.setValue("Details", true);
        assertTrue(view.isModified());
        // The header input records the change but, like the admin inputs, gets no modified style.
        assertFalse("the header shows no modified highlight", hasStyle(view, view.css.modified()));

        // useNativeSelector has no access modifier, so this override only works from the same
        // package; returning true gives a plain ListBox, and SELECT_FIRST makes Low the value
        // without any pick.
        SingleChoiceInput<String> nativeChoice = add(new SingleChoiceInput<String>(choices("Low", "High"),
                SingleChoiceInput.Type.SELECT_FIRST)
        {
            @Override
            boolean useNativeSelector()
            { return true; }
        });
        ListBox box = nativeChoice.getWidget();
        assertFalse(box instanceof SingleChoiceInput.VaiChosenListBox);
        assertEquals("Low", nativeChoice.getValue());
        // ListBox.setSelectedIndex fires no event, so the change event is fired to make the input
        // read the new selection.
        box.setSelectedIndex(1);
        fire(Document.get().createChangeEvent(), box);
        assertEquals("High", nativeChoice.getValue());
        assertTrue(nativeChoice.isModified());
    }

    public void testMaybeInputShowsItsTargetUntilInactive()
    {
        // The wrapped input is never added to the page directly; the maybe input attaches it while
        // active.
        StringInput nickname = new StringInput();
        MaybeFormInput<String> maybe = add(new MaybeFormInput<>(nickname));
        nickname.setValue("Ada");
        assertTrue("shown from the start", nickname.asWidget().isAttached());
        assertEquals("Ada", maybe.getValue());

        // While inactive, getValue returns null and the wrapped input is detached, but its text is
        // kept, so reactivating gives Ada back.
        maybe.setActive(false);
        assertNull(maybe.getValue());
        assertFalse(nickname.asWidget().isAttached());
        maybe.setActive(true);
        assertEquals("Ada", maybe.getValue());

        // The wrapped validator refuses the empty text until the maybe input is made inactive,
        // which skips validation.
        MaybeFormInput<String> name = add(new MaybeFormInput<>(new StringInput(new DefinedStringValidator())));
        assertFalse(name.validate());
        name.setActive(false);
        assertTrue("an inactive input is not validated", name.validate());
    }

    /**
     * Reads the first span in the chosen markup, the text the user sees for the current choice.
     */
    private static String chosenText(SingleChoiceInput<String> input)
    { return ((SingleChoiceInput.VaiChosenListBox) input.getWidget()).getChosenElement().find("span").first().text(); }
}
