/*
 * Builds a demonstration page: a header choice with its own status label, followed by three forms
 * in a fixed order, each of a different form layout type. Each form keeps its inputs in a Fields
 * object keyed by name, and its getValue and setValue go through that object, so a form's value is
 * a map from those names to the inputs' values. addForm places each form with Validate and Reset
 * buttons and a status label. showStatus fills that label whenever the form reports a validation
 * result and after each reset.
 */
package com.landetia.wx.forminput.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.landetia.wx.forminput.client.BooleanInput;
import com.landetia.wx.forminput.client.ColorCodeValidator;
import com.landetia.wx.forminput.client.CompositeFormInput;
import com.landetia.wx.forminput.client.DefinedStringValidator;
import com.landetia.wx.forminput.client.DoubleInput;
import com.landetia.wx.forminput.client.DoubleRangeValidator;
import com.landetia.wx.forminput.client.EmailValidator;
import com.landetia.wx.forminput.client.FormInput;
import com.landetia.wx.forminput.client.FormToggleButton;
import com.landetia.wx.forminput.client.IntegerInput;
import com.landetia.wx.forminput.client.MaybeFormInput;
import com.landetia.wx.forminput.client.MultiChoiceInput;
import com.landetia.wx.forminput.client.PhoneNumberValidator;
import com.landetia.wx.forminput.client.RegexpStringValidator;
import com.landetia.wx.forminput.client.SingleChoiceInput;
import com.landetia.wx.forminput.client.StringInput;
import com.landetia.wx.forminput.client.TableFormInput;
import com.landetia.wx.forminput.client.TextInputBase;
import com.landetia.wx.forminput.client.admin.AdminBooleanInput;
import com.landetia.wx.forminput.client.admin.AdminDateInput;
import com.landetia.wx.forminput.client.admin.AdminDatePickerInput;
import com.landetia.wx.forminput.client.admin.AdminDoubleInput;
import com.landetia.wx.forminput.client.admin.AdminFormToggleButton;
import com.landetia.wx.forminput.client.admin.AdminIntegerInput;
import com.landetia.wx.forminput.client.admin.AdminMultiSelectInput;
import com.landetia.wx.forminput.client.admin.AdminPasswordInput;
import com.landetia.wx.forminput.client.admin.AdminSingleChoiceInput;
import com.landetia.wx.forminput.client.admin.AdminStringInput;
import com.landetia.wx.forminput.client.admin.AdminTableFormInput;
import com.landetia.wx.forminput.client.admin.AdminUniqueStringInput;
import com.landetia.wx.forminput.client.admin.FlowTableFormInput;
import com.landetia.wx.forminput.client.admin.StringLengthValidator;
import com.landetia.wx.forminput.client.header.HeaderSingleChoiceInput;
import com.landetia.wx.webcomp.common.SelectElement;
import com.landetia.wx.webcomp.widgets.togglebutton.WxToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host app's part: puts each input of the library on one page, laid out by the library's table forms.
 */
public class ExampleApp implements EntryPoint
{
    /** The inputs of one form by name: reads them into a map and fills them from one. */
    static class Fields
    {
        /**
         * LinkedHashMap keeps the order in which inputs are put, so read() lists values in row
         * order. Putting a name a second time replaces the earlier input but keeps the name's
         * first position.
         */
        final Map<String, FormInput<?>> inputs = new LinkedHashMap<>();

        <I extends FormInput<?>> I put(String name, I input)
        {
            // Returns the same input it is given, so an input can be built, registered and passed
            // to a form's add call in one expression.
            inputs.put(name, input);
            return input;
        }

        /**
         * The result is a new map on each call; changing it does not change the inputs.
         */
        Map<String, Object> read()
        {
            Map<String, Object> value = new LinkedHashMap<>();
            for (Map.Entry<String, FormInput<?>> entry : inputs.entrySet())
            {
                FormInput<?> input = entry.getValue();
                // Multi-select inputs are read through getValues() and every other input through
                // getValue(). An input whose text gives no valid value can throw here, and the
                // exception leaves read() with no partial map; showStatus catches it.
                value.put(entry.getKey(), input instanceof AdminMultiSelectInput
                        ? ((AdminMultiSelectInput<?>) input).getValues() : input.getValue());
            }
            return value;
        }

        /**
         * The cast is unchecked, so each map value must have the type its input takes; nothing
         * here checks it.
         */
        @SuppressWarnings("unchecked")
        void fill(Map<String, Object> value)
        {
            for (Map.Entry<String, FormInput<?>> entry : inputs.entrySet())
            {
                // Only names present in the map are set. Inputs missing from the map keep their
                // current value, and map keys with no input are ignored.
                if (value.containsKey(entry.getKey()))
                { ((FormInput<Object>) entry.getValue()).setValue(value.get(entry.getKey())); }
            }
        }
    }

    /** The plain inputs in a TableFormInput. */
    static class InputsForm extends TableFormInput<Map<String, Object>>
    {
        final Fields fields = new Fields();
        /**
         * The checkbox is not registered in fields, so its state never appears in the form's value
         * map.
         */
        final CheckBox useNickname = new CheckBox("use a nickname");

        InputsForm()
        {
            addSubTitle("Person");
            add("Name", fields.put("name", new StringInput(new DefinedStringValidator())),
                    help("Required: anything but white space."));
            add("E-mail", fields.put("email", new StringInput(new EmailValidator())));
            add("Phone", fields.put("phone", new StringInput(new PhoneNumberValidator())));
            add("Colour", fields.put("colour", new StringInput(new ColorCodeValidator())));
            // A value such as "ABC-123" has three capitals, a hyphen and three digits, so it fits
            // the pattern.
            add("Code (ABC-123)", fields.put("code", new StringInput(new RegexpStringValidator("[A-Z]{3}-[0-9]{3}"))));
            add("Notes", fields.put("notes", new StringInput(TextInputBase.Type.MULTILINE)));
            add("Password", fields.put("password", new StringInput(TextInputBase.Type.PASSWORD)));
            addSubTitle("Numbers and choices");
            addTextRow("Version", "1.0");
            add("Count", fields.put("count", new IntegerInput()));
            // Values from 0 to 1 pass the range check, as the label says, and 1.5 would fail it.
            add("Ratio (0 to 1)", fields.put("ratio", new DoubleInput(new DoubleRangeValidator(0, 1))));
            add("Subscribed", fields.put("subscribed", new BooleanInput()));
            add("Days", fields.put("days", MultiChoiceInput.fromValues(new String[] {"Mon", "Tue", "Wed", "Thu", "Fri"})));
            add("Size", fields.put("size", new SingleChoiceInput<>(choices("Small", "Medium", "Large"),
                    SingleChoiceInput.Type.ALLOW_NULL)));
            add("Priority", fields.put("priority", new SingleChoiceInput<>(choices("Low", "Normal", "High"),
                    SingleChoiceInput.Type.FORCE_SELECTION_CLEARABLE)));
            add("Active", fields.put("active", new FormToggleButton("On", "Off", WxToggleButton.Type.LABEL_RIGHT)));
            // Stays registered in fields whether or not it is active; the checkbox below only
            // switches its active state.
            final MaybeFormInput<String> nickname = fields.put("nickname", new MaybeFormInput<>(new StringInput()));
            addWidgetRow("", useNickname, null);
            add("Nickname", nickname);
            // CheckBox.setValue(Boolean) fires no ValueChangeEvent, and the handler is added only
            // on the next line. This call therefore ticks the box without changing whether the
            // nickname is active.
            useNickname.setValue(true);
            // Each later click passes the box's new state to setActive, so the nickname input
            // follows the checkbox.
            useNickname.addValueChangeHandler(event -> nickname.setActive(event.getValue()));
        }

        @Override
        public Map<String, Object> getValue()
        { return fields.read(); }

        @Override
        public void setValue(Map<String, Object> value)
        { fields.fill(value); }
    }

    /** The admin inputs in a FlowTableFormInput, which validates itself as its inputs change. */
    static class AdminInputsForm extends FlowTableFormInput<Map<String, Object>>
    {
        final Fields fields = new Fields();

        AdminInputsForm()
        {
            showRequiredIndicator = true;
            add("Login", fields.put("login", new AdminStringInput(new StringLengthValidator(2, 20))), true,
                    help("From 2 to 20 characters."), "2 to 20 characters");
            add("Password", fields.put("password", new AdminPasswordInput(new StringLengthValidator(6, 30))), true,
                    null, "At least 6 characters");
            add("Account", fields.put("account", new AdminUniqueStringInput("This name is taken",
                    Arrays.asList("admin", "root", "guest"))), false, help("admin, root and guest are taken."),
                    "This name is taken");
            // The predicate accepts 0 through 500 inclusive, so 500 is valid and 501 or -1 is not.
            add("Weight", fields.put("weight", new AdminIntegerInput(value -> value >= 0 && value <= 500, false, "kg")),
                    "per day", false, null, "0 to 500 kg");
            add("Discount", fields.put("discount", new AdminDoubleInput(new DoubleRangeValidator(0, 1), false,
                    "#0.0", "%", 3)), false, null, "0 to 100 %", true);
            addLineSeparator("Dates and choices", 3, true);
            add("Start date", fields.put("start", new AdminDateInput()), false, null, "Not a date");
            add("End date", fields.put("end", new AdminDatePickerInput()), false, null, "Choose a date");
            add("Newsletter", fields.put("newsletter", new AdminBooleanInput()), false, null);
            add("Enabled", fields.put("enabled", new AdminFormToggleButton("Enabled", "Disabled",
                    WxToggleButton.Type.LABEL_RIGHT)), false, null);
            AdminSingleChoiceInput<String> country = fields.put("country", new AdminSingleChoiceInput<>(
                    choices("Finland", "Sweden", "Norway"), SingleChoiceInput.Type.FORCE_SELECTION_CLEARABLE));
            // The input must exist before its row is added. Whatever add returns for that row is
            // then handed back to the same input through setInputError.
            country.setInputError(add("Country", country, true, null, "Choose a country"));
            List<SelectElement<String>> roles = new ArrayList<>();
            roles.add(new SelectElement<>("viewer", "Viewer", "viewer", "Reads everything"));
            roles.add(new SelectElement<>("admin", "Admin", "admin", "Changes everything"));
            roles.add(new SelectElement<>("editor", "Editor", "editor", "Changes the texts"));
            // The list is sorted before the input is built from it, so the input receives the
            // roles already in sorted order.
            AdminMultiSelectInput.sort(roles, true);
            AdminMultiSelectInput<String> roleInput = fields.put("roles", new AdminMultiSelectInput<>(roles));
            // Same pattern as the country row: the input is built first, then linked to the result
            // of adding its own row.
            roleInput.setInputError(add("Roles", roleInput, true, null, "Choose at least one role"));
        }

        @Override
        public Map<String, Object> getValue()
        { return fields.read(); }

        @Override
        public void setValue(Map<String, Object> value)
        { fields.fill(value); }
    }

    /** Two inputs in an AdminTableFormInput. */
    static class AddressForm extends AdminTableFormInput<Map<String, Object>>
    {
        final Fields fields = new Fields();

        AddressForm()
        {
            add("City", fields.put("city", new AdminStringInput()), false, help("Where the office is."));
            AdminIntegerInput floor = fields.put("floor", new AdminIntegerInput());
            floor.setInputError(add("Floor", floor, true, null, "A whole number"));
        }

        @Override
        public Map<String, Object> getValue()
        { return fields.read(); }

        @Override
        public void setValue(Map<String, Object> value)
        { fields.fill(value); }
    }

    @Override
    public void onModuleLoad()
    {
        // RootPanel.get returns null when the host page has no element with this id, and every
        // later page.add would then fail.
        RootPanel page = RootPanel.get("page");

        final HeaderSingleChoiceInput<String> view = new HeaderSingleChoiceInput<>(choices("Overview", "Details"));
        final Label viewStatus = new Label();
        // Reads the input's current value rather than the event's, so the label shows whatever
        // getValue() returns after the change.
        view.addValueChangeHandler(event -> viewStatus.setText("view: " + view.getValue()));
        page.add(view);
        page.add(viewStatus);

        // Forms appear on the page in the order these calls are made.
        addForm(page, "TableFormInput", new InputsForm());
        addForm(page, "FlowTableFormInput", new AdminInputsForm());
        addForm(page, "AdminTableFormInput", new AddressForm());
    }

    private static void addForm(RootPanel page, String title, final CompositeFormInput<Map<String, Object>> form)
    {
        final Label status = new Label();
        status.setStyleName("status");
        // The observer runs whenever the form reports a validation result, for example after the
        // Validate button calls validate().
        form.setValidationObserver(valid -> showStatus(form, status, valid));
        Button validate = new Button("Validate");
        validate.addClickHandler(event -> form.validate());
        Button reset = new Button("Reset");
        reset.addClickHandler(event -> {
            // After the defaults are set, validateWithoutNotify skips the observer, and showStatus
            // is called directly, so the status label is updated once per reset.
            form.setDefault();
            showStatus(form, status, form.validateWithoutNotify());
        });
        FlowPanel buttons = new FlowPanel();
        buttons.add(validate);
        buttons.add(reset);

        // The title goes into the HTML without escaping; the calls in onModuleLoad pass fixed
        // strings.
        page.add(new HTML("<h2>" + title + "</h2>"));
        page.add(form);
        page.add(buttons);
        page.add(status);
        // Called after the form and its controls are on the page, with null as the argument.
        form.initialize(null);
    }

    private static void showStatus(CompositeFormInput<Map<String, Object>> form, Label status, boolean valid)
    {
        // String.valueOf gives the map's own text form, such as "{city=..., floor=...}", in the
        // order the rows were registered.
        String value;
        try
        { value = String.valueOf(form.getValue()); }
        catch (RuntimeException e)
        { value = "not readable: an input is not valid"; }
        // (valid ? "yes" : "no"): a compiled &= can hand on a number for the boolean
        status.setText("valid: " + (valid ? "yes" : "no") + ", modified: " + (form.isModified() ? "yes" : "no")
                + ", value: " + value);
    }

    /**
     * fromString escapes the text, so help strings are shown literally and are never parsed as
     * HTML.
     */
    private static SafeHtml help(String text)
    { return SafeHtmlUtils.fromString(text); }

    /**
     * Keeps the order the texts are given in; with no arguments the list is empty.
     */
    private static List<SelectElement<String>> choices(String... texts)
    {
        List<SelectElement<String>> choices = new ArrayList<>();
        for (String text : texts)
        { choices.add(new SelectElement<>(text, text, text)); }
        return choices;
    }
}
