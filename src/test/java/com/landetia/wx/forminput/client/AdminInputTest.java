/*
 * Checks the admin flavour of the form inputs, each put on the page with add() and driven with the
 * shared type(), fire() and click() helpers. Most admin inputs here are given an
 * InputErrorDisplay, and the private hidden() helper reads that display's icon and label styles to
 * tell whether validation showed or hid the error. Besides the error display, the tests check
 * units and number formats, deferred validation after typing, date and choice parsing, and that
 * admin inputs record a change without taking the modified style.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.landetia.wx.forminput.client.admin.AdminBooleanInput;
import com.landetia.wx.forminput.client.admin.AdminDateInput;
import com.landetia.wx.forminput.client.admin.AdminDatePickerInput;
import com.landetia.wx.forminput.client.admin.AdminDoubleInput;
import com.landetia.wx.forminput.client.admin.AdminIntegerInput;
import com.landetia.wx.forminput.client.admin.AdminMultiSelectInput;
import com.landetia.wx.forminput.client.admin.AdminPasswordInput;
import com.landetia.wx.forminput.client.admin.AdminSingleChoiceInput;
import com.landetia.wx.forminput.client.admin.AdminStringInput;
import com.landetia.wx.forminput.client.admin.AdminUniqueStringInput;
import com.landetia.wx.forminput.client.admin.FormInputCss;
import com.landetia.wx.forminput.client.admin.FormInputResources;
import com.landetia.wx.forminput.client.admin.InputErrorDisplay;
import com.landetia.wx.forminput.client.admin.StringLengthValidator;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The admin inputs with their error displays. */
public class AdminInputTest extends FormInputTestCase
{
    public void testAdminTextInputsShowAndHideTheirErrors()
    {
        // The length validator accepts 2 to 5 characters, so "a" fails and "abc" passes below.
        AdminStringInput login = add(new AdminStringInput(new StringLengthValidator(2, 5)));
        InputErrorDisplay error = new InputErrorDisplay("2 to 5 characters", false);
        // The display starts hidden, and only a failed validate() shows it.
        login.setInputError(error);
        assertTrue(hidden(error));
        type(login, "a");
        assertFalse(login.validate());
        assertFalse(hidden(error));
        // The label shows the text the display was built with, not one taken from the validator.
        assertEquals("2 to 5 characters", error.getErrorMessageLabel().getText());
        type(login, "abc");
        assertTrue(login.validate());
        assertTrue(hidden(error));
        // Typing still marks the input as changed, but unlike the plain inputs it gets no modified
        // style.
        assertTrue(login.isModified());
        assertFalse("admin inputs show no modified highlight", hasStyle(login, login.css.modified()));

        // A name already in the given list is refused with this message, which replaces the
        // display's own Required text.
        AdminUniqueStringInput account = add(new AdminUniqueStringInput("This name is taken", Arrays.asList("root")));
        InputErrorDisplay accountError = new InputErrorDisplay("Required", true);
        account.setInputError(accountError);
        type(account, "root");
        assertFalse(account.validate());
        assertFalse(hidden(accountError));
        assertEquals("This name is taken", accountError.getErrorMessageLabel().getText());
        type(account, "ada");
        assertTrue(account.validate());
        assertTrue(hidden(accountError));

        // Only the widget type is checked for the password input, so it is never added to the
        // page.
        assertTrue(new AdminPasswordInput().getWidget() instanceof PasswordTextBox);
    }

    public void testValidationAfterTheTypingPause()
    {
        final AdminStringInput login = add(new AdminStringInput(new StringLengthValidator(2, 5)));
        final InputErrorDisplay error = new InputErrorDisplay("2 to 5 characters", false);
        login.setInputError(error);
        // TextBox.setText fires no event, so nothing validates until a key event reaches the box.
        login.getWidget().setText("a");
        // An arrow key only moves the cursor; the first timer checks it started no validation.
        fire(Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_LEFT), login.getWidget());
        // Makes the test asynchronous: it fails unless finishTest is called within 5000 ms, which
        // covers the two 500 ms timers.
        delayTestFinish(5000);
        new Timer()
        {
            @Override
            public void run()
            {
                assertTrue("arrow keys do not validate", hidden(error));
                fire(Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_A), login.getWidget());
                // Right after the letter key the error is still hidden, so validation waits
                // instead of running on the key event.
                assertTrue("not before the pause", hidden(error));
                new Timer()
                {
                    @Override
                    public void run()
                    {
                        // 500 ms after the letter key, the deferred validation has run on "a" and
                        // shown the error.
                        assertFalse(hidden(error));
                        finishTest();
                    }
                }.schedule(500);
            }
        }.schedule(500);
    }

    public void testAdminNumberInputsWithUnits()
    {
        // With the "#0.0" format and a "%" unit, the shown text is the value times 100: 0.5 reads
        // "50.0 %" while getValue stays 0.5.
        AdminDoubleInput discount = add(new AdminDoubleInput(new DoubleRangeValidator(0, 1), false, "#0.0", "%", 3));
        // The unit also goes into the box's placeholder property, which the browser shows while
        // the box is empty.
        assertEquals("%", discount.getWidget().getElement().getPropertyString("placeholder"));
        discount.setValue(0.5);
        assertEquals("50.0 %", discount.getText());
        // Focus strips the unit so the user edits the bare number, and blur puts it back; neither
        // changes the value.
        fire(Document.get().createFocusEvent(), discount.getWidget());
        assertEquals("the unit is hidden on focus", "50.0", discount.getText());
        assertEquals(0.5, discount.getValue());
        fire(Document.get().createBlurEvent(), discount.getWidget());
        assertEquals("50.0 %", discount.getText());
        assertEquals(0.5, discount.getValue());
        // "150" fails whether it is read as 150 or as 1.5, since both lie outside 0 to 1.
        type(discount, "150");
        assertFalse(discount.validate());

        // With a null validator and a "kg" unit, "80" reads as 80 and the unit appears only after
        // blur, giving "80 kg".
        AdminIntegerInput weight = add(new AdminIntegerInput(null, false, "kg"));
        type(weight, "80");
        assertEquals(Integer.valueOf(80), weight.getValue());
        fire(Document.get().createBlurEvent(), weight.getWidget());
        assertEquals("80 kg", weight.getText());
        assertEquals(Integer.valueOf(80), weight.getValue());
        // Text that is no number fails even when there is no validator.
        type(weight, "heavy");
        assertFalse(weight.validate());

        // With allowNull true, empty text gives a null value instead of failing.
        AdminIntegerInput optional = add(new AdminIntegerInput(null, true));
        type(optional, "");
        assertNull(optional.getValue());
        // The one-argument form takes only the validator, here a lambda accepting values below 10,
        // so 12 fails.
        AdminIntegerInput small = add(new AdminIntegerInput(value -> value < 10));
        type(small, "12");
        assertFalse(small.validate());

        AdminDoubleInput price = add(new AdminDoubleInput());
        // The default double input reads the comma as the decimal point: "1,23456" becomes 1.23
        // and setValue(2.34567) shows "2.35", both consistent with rounding to two places.
        type(price, "1,23456");
        assertEquals("two digits kept", 1.23, price.getValue());
        price.setValue(2.34567);
        assertEquals("2.35", price.getText());
    }

    /**
     * Date(int, int, int) is deprecated and counts years from 1900 and months from 0, hence the
     * suppressed warning.
     */
    @SuppressWarnings("deprecation")
    public void testAdminDateInputs()
    {
        // The expected text comes from GWT's short date format for the current locale, so the test
        // does not depend on one fixed pattern.
        DateTimeFormat format = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT);
        Date day = new Date(124, 1, 29);
        AdminDateInput start = add(new AdminDateInput());
        start.setValue(day);
        assertEquals(format.format(day), start.getText());
        assertEquals(day, start.getValue());
        type(start, "someday");
        assertFalse(start.validate());

        AdminDatePickerInput end = add(new AdminDatePickerInput());
        InputErrorDisplay error = new InputErrorDisplay("Choose a date", false);
        end.setInputError(error);
        end.setInvalidDateFormatErrorMessage("Not a date");
        // The picker input's widget wraps a text box, and the error is driven by blur on that
        // inner box.
        TextBox box = end.getWidget().getTextBox();
        box.setText("someday");
        // Blur on unparsable text shows the message set with setInvalidDateFormatErrorMessage, not
        // the display's own.
        fire(Document.get().createBlurEvent(), box);
        assertFalse(hidden(error));
        assertEquals("Not a date", error.getErrorMessageLabel().getText());

        // Built without allowNull, the input refuses a null date, and the display goes back to its
        // own message.
        end.setValue(null);
        assertFalse("empty without allowNull", end.validate());
        assertEquals("Choose a date", error.getErrorMessageLabel().getText());
        end.setValue(day);
        assertTrue(end.validate());
        assertTrue(hidden(error));
        // The true argument allows a null date, so the same null value passes here.
        AdminDatePickerInput optional = add(new AdminDatePickerInput(true));
        optional.setValue(null);
        assertTrue(optional.validate());
    }

    public void testAdminChoiceInputs()
    {
        // FORCE_SELECTION_CLEARABLE lets the choice be cleared; setDefault leaves nothing chosen,
        // which validate refuses.
        AdminSingleChoiceInput<String> country = add(new AdminSingleChoiceInput<>(choices("Finland", "Sweden"),
                SingleChoiceInput.Type.FORCE_SELECTION_CLEARABLE));
        InputErrorDisplay error = new InputErrorDisplay("Choose a country", false);
        country.setInputError(error);
        country.setDefault();
        assertFalse(country.validate());
        assertFalse(hidden(error));
        country.setValue("Sweden");
        assertTrue(country.validate());
        assertTrue(hidden(error));

        List<SelectElement<String>> roles = new ArrayList<>();
        // The four-argument form adds a title, which the test later reads as the option element's
        // title; the other two choices have none.
        roles.add(new SelectElement<>("viewer", "Viewer", "viewer", "Reads everything"));
        roles.add(new SelectElement<>("admin", "admin", "admin"));
        roles.add(new SelectElement<>("editor", "Editor", "editor"));
        // sort with true orders by text, ignoring case: "admin", "Editor", "Viewer", so the
        // lowercase admin comes first and Viewer third.
        AdminMultiSelectInput.sort(roles, true);
        AdminMultiSelectInput<String> roleInput = add(new AdminMultiSelectInput<>(roles));
        assertEquals("admin", roleInput.getWidget().getItemText(0));
        assertEquals("Viewer", roleInput.getWidget().getItemText(2));
        assertEquals("Reads everything", ((OptionElement) roleInput.getWidget().getElement().getChild(2).cast()).getTitle());
        // setValues takes values in any order, and getValues returns them in the list's order,
        // admin before viewer.
        roleInput.setValues(Arrays.asList("viewer", "admin"), false);
        assertEquals(Arrays.asList("admin", "viewer"), roleInput.getValues());

        InputErrorDisplay roleError = new InputErrorDisplay("Choose a role", false);
        roleInput.setInputError(roleError);
        roleInput.clearSelection();
        // The change event makes the input check its empty selection and show the error.
        fire(Document.get().createChangeEvent(), roleInput.getWidget());
        assertFalse("no choice shows the error", hidden(roleError));
        // With nothing chosen and null not allowed, getValues throws the unchecked
        // ValidationException instead of returning an empty list.
        try
        {
            roleInput.getValues();
            fail("no role chosen");
        }
        catch (ValidationException expected)
        {
        }
        // The true argument allows an empty selection: getValue gives null and validate passes.
        AdminMultiSelectInput<String> optionalRoles = add(new AdminMultiSelectInput<>(roles, true));
        optionalRoles.clearSelection();
        assertNull(optionalRoles.getValue());
        assertTrue("nothing chosen is allowed", optionalRoles.validate());
        // false sorts the same list in descending order, so Viewer moves to the front.
        AdminMultiSelectInput.sort(roles, false);
        assertEquals("Viewer", roles.get(0).getText());

        AdminBooleanInput newsletter = add(new AdminBooleanInput());
        ((InputElement) newsletter.getWidget().getElement().getFirstChildElement().cast()).click();
        // A real click on the inner check box records the change, but, as with the other admin
        // inputs, no modified style is added.
        assertTrue(newsletter.isModified());
        assertFalse(hasStyle(newsletter, newsletter.css.modified()));
    }

    /**
     * An error counts as hidden only when its icon and its label both carry the hide styles from
     * the shared resources.
     */
    private static boolean hidden(InputErrorDisplay error)
    {
        FormInputCss css = FormInputResources.INSTANCE.css();
        return hasStyle(error.getErrorIcon(), css.errorIconHide()) && hasStyle(error.getErrorMessageLabel(), css.errorLabelHide());
    }
}
