package com.landetia.wx.forminput.client;

/**
 * StringInput is a simple text input field for strings, optionally multi-line.
 */
public class StringInput extends TextInputBase<String> {

    /**
     * Optional string validator.
     */
    protected final StringValidator validator;

    /**
     * Constructor for a single-line text input without validation.
     */
    public StringInput() {
        this(Type.SINGLELINE, null);
    }

    /**
     * Constructor for an input with a text box of a defined type without
     * validation.
     * 
     * @param type
     *            Type of the text box.
     */
    public StringInput(Type type) {
        this(type, null);
    }

    /**
     * Constructor for an input with a defined validator.
     * 
     * @param validator
     *            StringValidator used to validate the input
     */
    public StringInput(StringValidator validator) {
        this(Type.SINGLELINE, validator);
    }

    /**
     * Constructor for an input with a defined validator and type.
     * 
     * @param type
     *            Type of the text box.
     * @param validator
     *            StringValidator used to validate the input.
     */
    public StringInput(Type type, StringValidator validator) {
        super(type);
        this.validator = validator;
    }

    @Override
    protected String serializeValue(String value) {
        return value;
    }

    @Override
    protected String parseValue(String text) {
        if (validator != null && !validator.isValid(text)) {
            throw new ValidationException();
        }
        return text;
    }
}
