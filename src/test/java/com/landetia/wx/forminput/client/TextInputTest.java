/*
 * Tests the plain text, number and check box inputs, and the string validators called directly.
 * Inputs are changed through type(), which sets the text and fires change, or through a real click
 * on the check box. The tests then read the value, the value change events, the error and modified
 * styles, and isModified, which compares against the value last passed to setValue or setDefault.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.dom.client.InputElement;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.landetia.wx.forminput.client.admin.StringLengthValidator;

import java.util.ArrayList;
import java.util.List;

/** Text, number and check box inputs, and the string validators. */
public class TextInputTest extends FormInputTestCase
{
    public void testStringInputValueValidationModifiedAndDefault()
    {
        StringInput name = add(new StringInput(new DefinedStringValidator()));
        assertTrue(name.getWidget() instanceof TextBox);
        // The type argument picks the widget: MULTILINE gives a TextArea and PASSWORD a
        // PasswordTextBox.
        assertTrue(new StringInput(TextInputBase.Type.MULTILINE).getWidget() instanceof TextArea);
        assertTrue(new StringInput(TextInputBase.Type.PASSWORD).getWidget() instanceof PasswordTextBox);

        // setValue sets the base for isModified, so typing Bob marks the input modified and typing
        // Ada again later clears it.
        name.setValue("Ada");
        assertEquals("Ada", name.getText());
        final List<String> changes = new ArrayList<>();
        name.addValueChangeHandler(event -> changes.add(event.getValue()));

        type(name, "Bob");
        assertEquals("Bob", name.getValue());
        assertTrue(name.isModified());
        assertTrue(hasStyle(name, name.css.modified()));
        assertEquals("[Bob]", changes.toString());

        // Blank text stays in the box and takes the error style, but fires no change event,
        // because it gives no value.
        type(name, "  ");
        assertFalse("the validator refuses white space", name.validate());
        assertTrue(hasStyle(name, name.css.error()));
        assertEquals("no value change for text that gives no value", 1, changes.size());

        type(name, "Ada");
        assertTrue(name.validate());
        assertFalse(hasStyle(name, name.css.error()));
        assertFalse("back to the value it was given", name.isModified());
        assertFalse(hasStyle(name, name.css.modified()));

        name.setDefault();
        assertEquals("", name.getText());
    }

    public void testEmptyTextEqualsNullAndDisabledInputsPassValidation()
    {
        StringInput notes = add(new StringInput());
        // null and empty text count as the same value, so typing x and then clearing it leaves the
        // input unmodified.
        notes.setValue(null);
        type(notes, "x");
        type(notes, "");
        assertFalse("empty text is no change from null", notes.isModified());

        notes = add(new StringInput(new DefinedStringValidator()));
        // Disabling adds the disabled style and disables the box, and validate then passes without
        // checking the text; enabling brings back the failure for the empty text.
        notes.setEnabled(false);
        assertTrue(hasStyle(notes, notes.css.disabled()));
        assertFalse(notes.getWidget().isEnabled());
        assertTrue("a disabled input is not validated", notes.validate());
        notes.setEnabled(true);
        assertFalse(notes.validate());
    }

    public void testNumberInputs()
    {
        DoubleInput ratio = add(new DoubleInput(new DoubleRangeValidator(0, 1)));
        // A comma or a dot can be the decimal point: "0,25" reads as 0.25 and "1.5" as 1.5, which
        // the 0 to 1 range refuses.
        type(ratio, "0,25");
        assertEquals(0.25, ratio.getValue());
        type(ratio, "1.5");
        assertFalse("out of range", ratio.validate());
        type(ratio, "abc");
        assertFalse("no number", ratio.validate());
        // The getValue form with a fallback returns -1.0 when the text gives no number.
        assertEquals(Double.valueOf(-1), ratio.getValue(-1.0));
        type(ratio, "");
        assertFalse("empty without allowNull", ratio.validate());
        DoubleInput optionalRatio = add(new DoubleInput(null, true));
        // With allowNull, blank text counts as empty and reads as null.
        type(optionalRatio, " ");
        assertNull(optionalRatio.getValue());

        // The validator accepts only values above 0, so 0 is refused; "1.5" fails even before
        // that, as it is not an integer.
        IntegerInput count = add(new IntegerInput(value -> value > 0));
        count.setValue(7);
        assertEquals("7", count.getText());
        type(count, "12");
        assertEquals(Integer.valueOf(12), count.getValue());
        type(count, "0");
        assertFalse("refused by the validator", count.validate());
        type(count, "1.5");
        assertFalse("no integer", count.validate());
        IntegerInput optionalCount = add(new IntegerInput(null, true));
        type(optionalCount, "");
        assertNull(optionalCount.getValue());
    }

    public void testStringValidators()
    {
        // A # and then six hex digits, in either case, pass; a missing #, five digits, empty text
        // and null fail.
        ColorCodeValidator colour = new ColorCodeValidator();
        assertTrue(colour.isValid("#3A7BD5"));
        assertTrue(colour.isValid("#3a7bd5"));
        assertFalse(colour.isValid("3A7BD5"));
        assertFalse(colour.isValid("#3A7BD"));
        assertFalse(colour.isValid(""));
        assertFalse(colour.isValid(null));

        // Blank and null pass, so the checks apply only to text that is given; a missing dot, a
        // missing @ and a one-letter last part all fail.
        EmailValidator email = new EmailValidator();
        assertTrue(email.isValid("ada@example.com"));
        assertTrue("empty is allowed", email.isValid(" "));
        assertTrue(email.isValid(null));
        assertFalse(email.isValid("ada@example"));
        assertFalse(email.isValid("ada.example.com"));
        assertFalse(email.isValid("ada@example.c"));

        // Digits mixed with spaces, a plus sign, brackets and hyphens pass; "1234" and text with
        // letters fail, while empty and null pass.
        PhoneNumberValidator phone = new PhoneNumberValidator();
        assertTrue(phone.isValid("+358 (40) 123-4567"));
        assertTrue(phone.isValid(""));
        assertTrue(phone.isValid(null));
        assertFalse(phone.isValid("1234"));
        assertFalse(phone.isValid("123 abc 456"));

        DefinedStringValidator defined = new DefinedStringValidator();
        assertTrue(defined.isValid("x"));
        assertFalse(defined.isValid(" \t"));
        assertFalse(defined.isValid(null));

        // The pattern must match the whole text, so a leading x fails.
        RegexpStringValidator code = new RegexpStringValidator("[A-Z]{3}-[0-9]{3}");
        assertTrue(code.isValid("ABC-123"));
        assertFalse("the whole text must match", code.isValid("xABC-123"));
        assertFalse(code.isValid("ABC-12"));

        StringLengthValidator required = new StringLengthValidator(2, 5);
        assertTrue(required.isValid(" ab "));
        assertTrue(required.isValid("abcde"));
        assertFalse(required.isValid("a"));
        assertFalse(required.isValid("abcdef"));
        assertFalse(required.isValid(""));
        assertFalse(required.isValid(null));
        // The third argument is the required flag: without it, blank "  " and null pass as empty,
        // yet "a" still fails the minimum of 2.
        StringLengthValidator optional = new StringLengthValidator(2, 5, false);
        assertTrue(optional.isValid("  "));
        assertTrue(optional.isValid(null));
        assertFalse(optional.isValid("a"));
        // Blank text counts as empty, so with the flag on, even a minimum of 0 refuses a single
        // space.
        assertFalse("required with no minimum", new StringLengthValidator(0, 5, true).isValid(" "));
    }

    public void testBooleanInputClickedByTheUser()
    {
        BooleanInput subscribed = add(new BooleanInput());
        // setDefault sets false, which becomes the base for isModified.
        subscribed.setDefault();
        assertEquals(Boolean.FALSE, subscribed.getValue());
        final List<Boolean> changes = new ArrayList<>();
        subscribed.addValueChangeHandler(event -> changes.add(event.getValue()));

        InputElement box = subscribed.getWidget().getElement().getFirstChildElement().cast();
        // A real click on the inner input element flips the value to true and fires one change
        // event.
        box.click();
        assertEquals(Boolean.TRUE, subscribed.getValue());
        assertTrue(subscribed.isModified());
        assertTrue(hasStyle(subscribed, subscribed.css.modified()));
        assertEquals("[true]", changes.toString());

        // setValue(true) moves the base to true, so two clicks bring the box back to it and it is
        // no longer modified.
        subscribed.setValue(true);
        box.click();
        box.click();
        assertFalse("back to the value it was given", subscribed.isModified());
    }
}
