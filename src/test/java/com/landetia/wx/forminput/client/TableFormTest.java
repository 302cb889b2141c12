/*
 * Tests the three table form bases by subclassing each with a small form whose value is its
 * inputs' values joined by a slash, as the getValue overrides build it. The tests read the
 * FlexTable returned by asWidget to find which cell each label, required image, input, help icon
 * and error lands in. They also check the validation observer, value change events passed up from
 * an inner input, debug ids made from row labels, separators and row removal.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.common.client.util.StringUtils;
import com.landetia.wx.forminput.client.admin.AdminBooleanInput;
import com.landetia.wx.forminput.client.admin.AdminIntegerInput;
import com.landetia.wx.forminput.client.admin.AdminStringInput;
import com.landetia.wx.forminput.client.admin.AdminTableFormInput;
import com.landetia.wx.forminput.client.admin.FlowTableFormInput;
import com.landetia.wx.forminput.client.admin.FormInputResources;
import com.landetia.wx.forminput.client.admin.InputErrorDisplay;
import com.landetia.wx.forminput.client.admin.StringLengthValidator;

import java.util.ArrayList;
import java.util.List;

/** The table forms, each subclassed over a value of its own as an app does. */
public class TableFormTest extends FormInputTestCase
{
    static class PersonForm extends TableFormInput<String>
    {
        final StringInput name = new StringInput(new DefinedStringValidator());
        final IntegerInput age = new IntegerInput();

        PersonForm()
        {
            // Rows in order: the subtitle, Name with its help text, Age, then a text row, four
            // rows in all, as the test counts.
            addSubTitle("Person");
            add("Name", name, SafeHtmlUtils.fromString("Your full name"));
            add("Age", age);
            // A text row holds only a label and a fixed text and takes no part in getValue.
            addTextRow("Version", "1.0");
        }

        @Override
        public String getValue()
        { return name.getValue() + "/" + age.getValue(); }

        @Override
        public void setValue(String value)
        {
            // The text must hold a slash with a whole number after it, as in Ada/36, or split and
            // Integer.valueOf fail.
            name.setValue(value.split("/")[0]);
            age.setValue(Integer.valueOf(value.split("/")[1]));
        }
    }

    static class AccountForm extends FlowTableFormInput<String>
    {
        final AdminStringInput login = new AdminStringInput(new StringLengthValidator(2, 20));
        final AdminBooleanInput newsletter = new AdminBooleanInput();
        final InputErrorDisplay loginError;

        AccountForm()
        {
            // With the indicator on, each add's required flag picks the required image or the
            // transparent one, as the test checks.
            showRequiredIndicator = true;
            // The last argument is the error text; add returns the InputErrorDisplay it built, so
            // the form keeps it for the test.
            loginError = add("Login", login, true, SafeHtmlUtils.fromString("2 to 20 characters"), "Too short");
            add("E-mail & co", newsletter, false, null);
            // A separator row labelled More, spanning 3 columns.
            addLineSeparator("More", 3, true);
        }

        @Override
        public String getValue()
        { return login.getValue() + "/" + newsletter.getValue(); }

        @Override
        public void setValue(String value)
        { login.setValue(value); }
    }

    static class AddressForm extends AdminTableFormInput<String>
    {
        final AdminStringInput city = new AdminStringInput();
        final AdminIntegerInput floor = new AdminIntegerInput();

        AddressForm()
        {
            add("City", city, false, SafeHtmlUtils.fromString("Where the office is"));
            // The error display that add returns is handed to the input itself, so the input's
            // validation shows it in its row.
            floor.setInputError(add("Floor number", floor, true, null, "A whole number"));
        }

        @Override
        public String getValue()
        { return city.getValue() + "/" + floor.getValue(); }

        @Override
        public void setValue(String value)
        { city.setValue(value); }
    }

    public void testTableFormRowsValidationModifiedAndDefault()
    {
        PersonForm form = add(new PersonForm());
        final List<String> validations = new ArrayList<>();
        form.setValidationObserver(valid -> validations.add(valid ? "valid" : "invalid"));
        // Right after the observer is set, initialize reports exactly one validation to it, valid.
        form.initialize("Ada/36");
        assertEquals("[valid]", validations.toString());

        // Row 0 is the subtitle with a colon added, spanning two columns; row 1 holds the Name
        // label and its input; row 3 holds the Version text in the second column.
        FlexTable table = (FlexTable) form.asWidget();
        assertEquals(4, table.getRowCount());
        assertEquals("Person:", table.getText(0, 0));
        assertEquals(2, table.getFlexCellFormatter().getColSpan(0, 0));
        assertEquals("Name", table.getText(1, 0));
        assertSame(form.name.asWidget(), table.getWidget(1, 1));
        assertEquals("1.0", table.getText(3, 1));

        final List<Object> changes = new ArrayList<>();
        form.addValueChangeHandler(event -> changes.add(event.getValue()));
        // The form's handlers get the changed input's own value, 37, not the joined form value
        // Ada/37.
        type(form.age, "37");
        assertEquals("[37]", changes.toString());
        assertTrue(form.isModified());
        assertEquals("Ada/37", form.getValue());

        // A blank name fails the defined-string validator, so the form fails, the observer hears
        // invalid, and the name takes the error style.
        type(form.name, " ");
        assertFalse(form.validate());
        assertEquals("[valid, invalid]", validations.toString());
        assertTrue(hasStyle(form.name, form.name.css.error()));

        // setDefault empties both inputs' text instead of going back to Ada/36.
        form.setDefault();
        assertEquals("", form.name.getText());
        assertEquals("", form.age.getText());

        // Hovering the help cell in column 2 of the Name row puts the help text into the page
        // body.
        fire(Document.get().createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null), table.getWidget(1, 2));
        assertTrue("the help tooltip shows", RootPanel.getBodyElement().getInnerText().contains("Your full name"));
    }

    public void testFlowTableFormRowsIdsSeparatorAndRemove()
    {
        AccountForm form = add(new AccountForm());
        FlexTable table = (FlexTable) form.asWidget();
        FormInputResources res = FormInputResources.INSTANCE;
        // Flow rows: column 0 the label, 1 the required image, 2 a panel holding the info icon,
        // the input, the error icon and the error label, in that order.
        assertEquals(res.required().getSafeUri().asString(), ((Image) table.getWidget(0, 1)).getUrl());
        assertEquals(res.requiredTransparent().getSafeUri().asString(), ((Image) table.getWidget(1, 1)).getUrl());
        FlowPanel loginCell = (FlowPanel) table.getWidget(0, 2);
        assertEquals(res.info().getSafeUri().asString(), ((Image) loginCell.getWidget(0)).getUrl());
        assertSame(form.login.asWidget(), loginCell.getWidget(1));
        assertSame(form.loginError.getErrorIcon(), loginCell.getWidget(2));
        assertEquals("Too short", ((Label) loginCell.getWidget(3)).getText());

        // Debug ids come from the row label: Login is used as it is, while a label with other
        // characters is turned into hex by StringUtils.
        assertNotNull(Document.get().getElementById("gwt-debug-Login-input"));
        assertNotNull("a label that is not letters and digits gives a hex id",
                Document.get().getElementById("gwt-debug-" + StringUtils.toHexString("E-mail & co") + "-input"));

        assertEquals("More", table.getText(2, 0));
        assertEquals(3, table.getFlexCellFormatter().getColSpan(2, 0));

        // remove returns true and drops the row for an input the form holds, and false for a
        // widget it never held.
        assertTrue(form.remove(form.login));
        assertEquals(2, table.getRowCount());
        assertFalse(form.remove(new Label("not in the form")));
    }

    public void testFlowTableFormValidatesWhenAnInputChanges()
    {
        AccountForm form = add(new AccountForm());
        final List<String> validations = new ArrayList<>();
        form.setValidationObserver(valid -> validations.add(valid ? "valid" : "invalid"));
        // setValue alone does not validate; the check box click below does, since the form
        // validates when any input changes, and the one-letter login fails.
        form.login.setValue("a");

        InputElement box = form.newsletter.getWidget().getElement().getFirstChildElement().cast();
        box.click();
        assertEquals("[invalid]", validations.toString());
        assertFalse(hasStyle(form.loginError.getErrorMessageLabel(),
                FormInputResources.INSTANCE.css().errorLabelHide()));
    }

    public void testAdminTableFormRows()
    {
        AddressForm form = add(new AddressForm());
        FlexTable table = (FlexTable) form.asWidget();
        FormInputResources res = FormInputResources.INSTANCE;
        assertEquals("City", table.getText(0, 0));
        // Admin rows: column 0 the label, 1 the required image, 2 the input, 3 the help icon, 4
        // the error label; Floor is required yet shows the transparent image, because this form
        // never sets showRequiredIndicator.
        assertEquals("required shows only with the indicator on",
                res.requiredTransparent().getSafeUri().asString(), ((Image) table.getWidget(1, 1)).getUrl());
        assertSame(form.city.asWidget(), table.getWidget(0, 2));
        Widget helpIcon = table.getWidget(0, 3);
        assertEquals(res.info().getSafeUri().asString(), ((Image) helpIcon).getUrl());
        // Spaces in the row label become hyphens in the debug id.
        assertNotNull(Document.get().getElementById("gwt-debug-Floor-number-input"));

        // Text that is no integer fails, and the error label in column 4 of the Floor row shows
        // the text given to add.
        type(form.floor, "third");
        assertFalse(form.validate());
        Label errorLabel = (Label) table.getWidget(1, 4);
        assertEquals("A whole number", errorLabel.getText());
        assertFalse(hasStyle(errorLabel, res.css().errorLabelHide()));

        fire(Document.get().createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null), helpIcon);
        assertTrue(RootPanel.getBodyElement().getInnerText().contains("Where the office is"));
    }
}
