package com.landetia.wx.forminput.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.query.client.GQuery;
import com.google.gwt.query.client.Properties;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.ListBox;
import com.landetia.wx.common.client.time.WxScheduler;
import com.landetia.wx.webcomp.common.SelectElement;
import com.landetia.wx.webcomp.common.UserAgentUtils;
import com.watopi.chosen.client.ChosenOptions;
import com.watopi.chosen.client.event.ChosenChangeEvent;
import com.watopi.chosen.client.event.ShowingDropDownEvent;
import com.watopi.chosen.client.gwt.ChosenListBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drop down list for input pick one of the values.
 * <p>
 * Only one value can be picked or null if null is allowed.
 * 
 * 
 * @param <U>
 *            Type of the data associated with each entry.
 */
public class SingleChoiceInput<U> extends FormInputBase<U, ListBox> implements EnsureDebugId  {
    /**
     * Determine whether a null value should be allowed or not.
     */
    public enum Type {
        /**
         * Allow null value.
         */
        ALLOW_NULL,
        
        /**
         * Force selection to be one of the choices.
         */
        FORCE_SELECTION,
        
        /**
         * Selects first choice as default.
         */
        SELECT_FIRST,
        
        /**
         * Add an explicit null value option to be selected.
         */
        FORCE_SELECTION_CLEARABLE

    }

    /**
     * Default number of choices from which on a search field is shown in the drop down.
     */
    public static final int SEARCH_THRESHOLD = 25;

    /**
     * Optional url parameter value for UI selector type.
     */
    public static final String SELECTOR_QUERY_PARAM = "selector";

    /**
     * Explicitly for native selector, useful for mobile for example.
     */
    public static final String NATIVE_SELECTOR = "native";

    /**
     * Use Landetia chosen drop down selector.
     */
    public static final String LANDETIA_SELECTOR = "landetia";

    /**
     * Entries in the drop down box. Note that first element is reserved for empty choice if null is allowed.
     */
    protected final List<U> entries = new ArrayList<U>();

    /**
     * Has the width of the dropbox been set manually.
     */
    private boolean widthHasBeenSet = false;

    /**
     * Type of the input.
     */
    protected final Type type;

    /**
     * Resources in use.
     */
    protected static final LandetiaChosenResources RES = GWT.create(LandetiaChosenResources.class);

    /**
     * CSS in question.
     */
    protected static final LandetiaChosenResources.VaiChozenCSS CSS = RES.css();

    /**
     * Localized messages.
     */
    protected static final InputMessages MESSAGES = GWT.create(InputMessages.class);

    /**
     * Is the dialog the old style or new style drop box.
     */
    private boolean legacyMode = false;

    /**
     * Construct force selection selector list.
     */
    public SingleChoiceInput() {
        // The no-argument form requires a selection, so getValue throws while nothing but null is
        // selected.
        this(Type.FORCE_SELECTION);
    }

    /**
     * Construct indicating type of the input. Note that if expected to have explicitly choosable null value then list
     * of values wont contain it. On the other hand if no null value is allowed then first element of the list will be
     * used instead of an empty value.
     * 
     * @param type
     *            Type of the input.
     */
    public SingleChoiceInput(Type type) {
        // Starts with no entries. For the nullable types, clearChoices still adds the empty choice
        // at index 0.
        this(Collections.<SelectElement<U>> emptyList(), type);
    }

    /**
     * Construct forcing a selection.
     * 
     * @param values
     *            Entries in the drop down list.
     */
    public SingleChoiceInput(List<SelectElement<U>> values) {
        this(values, false);
    }

    /**
     * Construct explicitly indicating whether null value is allowed.
     * 
     * @param values
     *            Entries in the drop down list. Null item (not included) is simply left on top of this selection.
     * @param allowNull
     *            true iff null value is allowed.
     */
    public SingleChoiceInput(List<SelectElement<U>> values, boolean allowNull) {
        this(values, (allowNull) ? Type.ALLOW_NULL : Type.FORCE_SELECTION);
    }

    /**
     * Construct.
     * 
     * @param values
     *            Entries in the drop down list. Null item (not included) is simply left on top of this selection.
     * @param type
     *            Type of the item.
     */
    public SingleChoiceInput(List<SelectElement<U>> values, Type type) {
        this(values, type, SEARCH_THRESHOLD);
    }

    /**
     * Construct providing the search threshold.
     * 
     * @param threshold
     *            after which number of lines search for the drop box is shown
     * @param values
     *            default choices
     * @param type
     *            null choice related type
     */
    public SingleChoiceInput(List<SelectElement<U>> values, Type type, int threshold) {
        // type must be assigned before init, because clearChoices and createVaiChosenListBox read
        // it to decide on the empty first entry and the deselect option.
        super();
        this.type = type;
        init(values, threshold);
    }

    @Override
    public void setWidth(String width) {
        // Mark the width as set before applying it, so the deferred minimal width sizing in
        // ensureDropBoxMinimalWidth leaves an explicit width untouched.
        widthHasBeenSet = true;
        asWidget().setWidth(width);
        super.setWidth(width);
    }

    /**
     * Decide should the native selector be used or not. This is controlled by user agent and/or additionally the
     * optional query parameter to override it.
     * 
     * @return true if native selector shall be used
     */
    boolean useNativeSelector() {
        // An explicit query parameter, compared case-insensitively, overrides user agent
        // detection. Any other value, or none, falls back to the user agent check.
        String selector = Window.Location.getParameter(SELECTOR_QUERY_PARAM);
        if (NATIVE_SELECTOR.equalsIgnoreCase(selector)) {
            return true;
        } else if (LANDETIA_SELECTOR.equalsIgnoreCase(selector)) {
            return false;
        }

        return UserAgentUtils.isMobile() || UserAgentUtils.isInternetExplorerBefore9();
    }

    /**
     * Construct providing search threshold. If it is applicable to only like 5 so be it.
     * 
     * @param threshold
     *            After which to offer possibility to search.
     * @param defaultChoices
     *            Initial set of items. If allow null then all but top item is selectable but item exists.
     */
    protected void init(List<SelectElement<U>> defaultChoices, int threshold) {
        // The widget must be installed before setDefaultChoices, since clearChoices and addChoice
        // write into getWidget(). legacyMode is true only for the native list box.
        if (useNativeSelector()) {
            legacyMode = true;
            setWidget(createNativeListBox());
        } else {
            setWidget(createVaiChosenListBox(threshold));
        }

        setDefaultChoices(defaultChoices);
    }

    /**
     * Set choices including null choice in possible first element. If empty choice is to be used as default then empty
     * string shall be used.
     * 
     * @param defaultChoices
     *            Choices to be added. If null allowed then first element in these are to be null.
     */
    void setDefaultChoices(List<SelectElement<U>> defaultChoices) {
        // Clearing first re-adds the empty entry for nullable types, so given choices start at
        // index 1 for them and at index 0 otherwise.
        clearChoices();
        for (SelectElement<U> value : defaultChoices) {
            addChoice(value);
        }
    }

    /**
     * Create a native drop down selector.
     */
    ListBox createNativeListBox() {
        ListBox listBox = GWT.create(ListBox.class);
        listBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                onModified();
            }
        });

        return listBox;
    }

    /**
     * Create a drop down selector with 'better' styling and UX.
     * 
     * @param threshold
     *            After which number of lines of selection one can search from it
     * @return The landetia selector with chosen javascost selector
     */
    VaiChosenListBox createVaiChosenListBox(int threshold) {
        final VaiChosenListBox dropBox = new VaiChosenListBox(makeChosenOptions());
        dropBox.setWidth("inherit");
        dropBox.setDisableSearchThreshold(threshold); // Search is offered only from this amount of choices on

        dropBox.setPlaceholderText(MESSAGES.choose());

        // Only the nullable types get a deselect control. The placeholder text says whether the
        // value is optional or still has to be chosen.
        if (type == Type.ALLOW_NULL) {
            dropBox.setAllowSingleDeselect(true);
            dropBox.setPlaceholderTextSingle(MESSAGES.optional());
        } else if (type == Type.FORCE_SELECTION_CLEARABLE) {
            dropBox.setAllowSingleDeselect(true);
            dropBox.setPlaceholderTextSingle(MESSAGES.choose());
        }

        addChosenChangeHandlers(dropBox);
        addShowingDropDownHandler(dropBox);

        // only applicable in clearable elements i.e. if has an empty element to
        // be selected
        ensureDropBoxMinimalWidth(dropBox);

        return dropBox;
    }

    /**
     * Creates common choosen options.
     * 
     * @return Defaults for landetia operation.
     */
    ChosenOptions makeChosenOptions() {
        ChosenOptions options = new ChosenOptions();
        options.setResources(RES);
        // Typed search text may match anywhere in an entry's text, not only at its start.
        options.setSearchContains(true);
        options.setNoResultsText(MESSAGES.noResultsMatch() + " ");
        return options;
    }

    /**
     * Adds change handlers for the selection element.
     * 
     * @param dropBox
     *            In which to add handler
     */
    void addChosenChangeHandlers(final VaiChosenListBox dropBox) {
        // Handlers fire in the order they were added, so onModified and the margin check run
        // before the click is passed to the parent.
        dropBox.addChosenChangeHandler(makeChosenChangeHandler(dropBox));
        dropBox.addChosenChangeHandler(new ChosenChangeEvent.ChosenChangeHandler() {
            @Override
            public void onChange(ChosenChangeEvent event) {
                // Pass a click on to the parent of the drop box
                GQuery.$(dropBox.getParent()).click();
            }
        });
    }

    /**
     * Factory method for dropbox hide and show.
     * 
     * @param dropBox
     *            to which it is bound
     * @return Handler for drop box hide-show.
     */
    protected ChosenChangeEvent.ChosenChangeHandler makeChosenChangeHandler(final VaiChosenListBox dropBox) {
        return new ChosenChangeEvent.ChosenChangeHandler() {
            @Override
            public void onChange(ChosenChangeEvent event) {
                onModified();
                checkRightMargin(dropBox);
            }
        };
    }

    /**
     * Adds the handlers related to opening the drop down selector.
     * 
     * @param dropBox
     *            in which to add
     */
    void addShowingDropDownHandler(final VaiChosenListBox dropBox) {
        dropBox.addShowingDropDownHandler(makeShowingDropDownHandler(dropBox));
    }

    /**
     * Factory method for dropdown open-close.
     * 
     * @param dropBox
     *            to which it is bound
     * @return Handler for drop box hide-show.
     */
    protected ShowingDropDownEvent.ShowingDropDownHandler makeShowingDropDownHandler(final VaiChosenListBox dropBox) {
        return new ShowingDropDownEvent.ShowingDropDownHandler() {
            @Override
            public void onShowingDropDown(@SuppressWarnings("unused") ShowingDropDownEvent event) {
                // Focus goes back to this box after a short delay; the dropdown is hidden and
                // positioned fixed before sizing, so it never shows at a stale position.
                ensureCloseOtherDropBoxes(dropBox);
                GQuery chosenElement = dropBox.getChosenElement();
                GQuery dropDownElement = chosenElement.find("div." + CSS.chznDrop()).first();
                dropDownElement.css(Properties.create("{position: 'fixed', visibility:hidden}"));

                // fixDropDownElementsSize makes the dropdown visible again once it has been
                // measured and placed.
                WxScheduler.getScheduler().scheduleEntry(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        fixDropDownElementsSize(dropBox);
                    }
                });
            }
        };
    }

    /**
     * Ensures that the drop down is at least wide enough to contain the possible action options such as places to
     * choose from.
     * 
     * @param dropBox
     *            in question
     */
    void ensureDropBoxMinimalWidth(final VaiChosenListBox dropBox) {
        if (type == Type.FORCE_SELECTION_CLEARABLE || type == Type.ALLOW_NULL) {
            WxScheduler.getScheduler().scheduleDeferred(new Scheduler.ScheduledCommand() {
                @Override
                public void execute() {
                    // Skip when a width was given through setWidth or the container already has an
                    // inline width. The setWidth call below sets widthHasBeenSet, so this sizing
                    // runs at most once.
                    if (!widthHasBeenSet && container.getElement().getStyle().getWidth().isEmpty()) {
                        GQuery chosenElement = dropBox.getChosenElement();
                        GQuery dropDownElement = chosenElement.find("span").first();
                        // Text width plus 30 px leaves room for the arrow and clear cross, e.g. a
                        // 120 px span gives "150px".
                        int width = dropDownElement.width();
                        width += 30;
                        setWidth(Integer.toString(width) + "px");
                    }
                }
            });
        }
    }

    /**
     * Sets focus off from all the other drop boxes other than given in parameter.
     */
    void ensureCloseOtherDropBoxes(final VaiChosenListBox dropBox) {
        // Returning false makes the command run once, 50 ms after the dropdown starts opening.
        WxScheduler.getScheduler().scheduleFixedDelay(new Scheduler.RepeatingCommand() {
            @Override
            public boolean execute() {
                dropBox.setFocus(true);
                return false;
            }
        }, 50);
    }

    /**
     * After opening of the dropdown the displayed dropdown windows shall be partially scrollable.
     */
    void fixDropDownElementsSize(VaiChosenListBox dropBox) {
        int windowHeight = Window.getClientHeight();
        // The drop down is fixed positioned: place it by window coordinates, the document offsets less the scroll
        int scrollTop = Window.getScrollTop();
        GQuery chosenElement = dropBox.getChosenElement();
        GQuery dropDownElement = chosenElement.find("div." + CSS.chznDrop()).first();

        // The search field's height is counted only when the entry count reaches the threshold at
        // which search is shown.
        int heightOfSearchElement = 0;
        if (getEntries().size() >= dropBox.getDisableSearchThreshold()) {
            GQuery searchElement = chosenElement.find("div." + CSS.chznSearch()).first();
            heightOfSearchElement = searchElement.height();
        }

        // For example, a box top 250 px into the viewport, a dropdown offset of 20, a result max
        // height of 240 and search 30 give 540. In an 800 px window the default max height stays.
        int dropDownElementBottomEdgeHeight = chosenElement.offset().top - scrollTop + dropDownElement.offset().top
                - scrollTop + CSS.resultMaxHeight() + heightOfSearchElement;

        if (dropDownElementBottomEdgeHeight > windowHeight) {
            GQuery dropDownWrapperElement = chosenElement.find("ul." + CSS.chznResults()).first();
            // With a 500 px window the same numbers give 500 - (250 + 20 + 10 + 30) = 190 px of
            // scrollable results.
            int newMaxHeightForDropDown = windowHeight - (
                    chosenElement.offset().top - scrollTop
                            + dropDownElement.offset().top - scrollTop // topmost edge of element
                            + 10 // end of any margin
                            + heightOfSearchElement // search element related height
                    );

            dropDownWrapperElement.css(Properties.create("{max-height:" + newMaxHeightForDropDown + "px}"));
        } else {
            GQuery dropDownWrapperElement = chosenElement.find("ul." + CSS.chznResults()).first();
            dropDownWrapperElement.css(Properties.create("{max-height:" + CSS.resultMaxHeight() + "px}"));
        }

        // The dropdown is fixed positioned, so it is placed in viewport coordinates just under the
        // box. It is at least as wide as the box and is made visible only now.
        dropDownElement.css(Properties.create("{left: " + (chosenElement.offset().left - Window.getScrollLeft()) + ","
                + "top: " + (chosenElement.offset().top - scrollTop + chosenElement.height())
                + ",visibility:visible, "
                + "width: auto, min-width: " + chosenElement.width() + "}"));
    }

    /**
     * We need to give bit more space in the right hand side for arrow and a cross element, it apparently works as one
     * begins by measuring minimal width with span tag and continues by setting width of the entire drop box.
     */
    void checkRightMargin(final VaiChosenListBox dropBox) {
        WxScheduler.getScheduler().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                if (type == Type.FORCE_SELECTION_CLEARABLE || type == Type.ALLOW_NULL) {
                    // Any selection other than the empty choice at index 0 shows a clear cross
                    // next to the arrow, so the text needs the wider 32 px margin.
                    if (getWidget().getSelectedIndex() != 0) {
                        GQuery chosenElement = dropBox.getChosenElement();
                        GQuery dropDownElement = chosenElement.find("span").first();
                        dropDownElement.css("margin-right", "32px");
                    } else {
                        GQuery chosenElement = dropBox.getChosenElement();
                        GQuery dropDownElement = chosenElement.find("span").first();
                        dropDownElement.css("margin-right", "15px");
                    }
                }
            }
        });
    }

    /**
     * Remove all entries from the drop down list.
     */
    public final void clearChoices() {
        getWidget().clear();
        entries.clear();

        // The nullable types keep an empty text with null data at index 0. Widget items and
        // entries stay aligned index by index, so getValue can map the selected index to data.
        if (type == Type.ALLOW_NULL || type == Type.FORCE_SELECTION_CLEARABLE) {
            addChoice("", null);
        }
    }

    /**
     * Add a selectable choice, possibly primary choice if only one is given.
     * 
     * @param text
     * @param data
     */
    public void addChoice(String text, U data) {
        // Widget item and data must be added together, or indexes in entries stop matching the
        // list box items.
        getWidget().addItem(text);
        this.entries.add(data);
    }

    /**
     * Add a selectable choice, possibly primary choice if only one is given.
     * 
     * @param entry
     *            Entry to add.
     */
    public void addChoice(SelectElement<U> entry) {
        addChoice(entry.getText(), entry.getData());
    }

    /**
     * Is a value contained in list of values.
     * 
     * @param value
     *            Value in question
     * @return answer
     */
    public boolean hasChoice(U value) {
        // For nullable types this returns true for null, because of the empty entry at index 0.
        return this.entries.contains(value);
    }

    /**
     * @param text
     *            Text to set for existing data.
     * @param data
     *            Data which name to set. Not null if null choice allowed.
     */
    public void setChoiceText(String text, U data) {
        // Only the first matching entry is renamed. Unknown data is ignored. For nullable types,
        // null data renames the empty choice.
        int i = this.entries.indexOf(data);
        if (i >= 0) {
            getWidget().setItemText(i, text);
        }
    }

    /**
     * @return Entries in the drop down listbox.
     */
    public List<U> getEntries() {
        // This is the live list backing the index mapping. Adding or removing here without the
        // widget breaks getValue.
        return this.entries;
    }

    @Override
    public void setDefault() {
        // Index 0 is the empty choice for nullable types and the first real entry otherwise.
        getWidget().setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        // Indexes at or beyond the number of entries are ignored.
        if (entries.size() > index) {
            getWidget().setSelectedIndex(index);
        }

        // Needs checking when widget has changed and its margins alter
        if (!this.legacyMode) {
            if (getWidget() instanceof VaiChosenListBox) {
                checkRightMargin((VaiChosenListBox) getWidget());
            }
        }
    }

    @Override
    public void setValue(U value, boolean fireEvents) {
        // Reset first, so a value that is not found, or sits at index 0, leaves index 0 selected.
        // With duplicates the first match wins.
        getWidget().setSelectedIndex(0);

        int i = this.entries.indexOf(value);
        if (i > 0) {
            getWidget().setSelectedIndex(i);
        }

        if (fireEvents) {
            onModified();
        }
    }

    @Override
    public U getValue() {
        U ret = null;

        // With no entries at all the value is null, which still throws for the forcing types
        // below.
        if (!entries.isEmpty()) {
            ret = entries.get(getWidget().getSelectedIndex());
        }

        // Null here means the empty choice or no entries. Both forcing types reject it, so a
        // clearable input that was cleared fails on read.
        if ((this.type == Type.FORCE_SELECTION || this.type == Type.FORCE_SELECTION_CLEARABLE) && ret == null) {
            throw new ValidationException("Value has not been set");
        }

        return ret;
    }

    @Override
    public void setWidgetEnabled(boolean enabled) {
        getWidget().setEnabled(enabled);
    }

    /**
     * Validate depending on input type; types not handled here are validated by super.validate.
     */
    @Override
    public boolean validate() {
        // FORCE_SELECTION_CLEARABLE fails if nothing has been selected
        if (type == Type.FORCE_SELECTION_CLEARABLE && getWidget().getSelectedIndex() == -1) {
            return false;
        }

        // ALLOW_NULL always succeeds
        if (type == Type.ALLOW_NULL) {
            return true;
        }

        return super.validate();
    }

    /**
     * Chosen list box exposing its chosen element and refreshing itself on width and enabled state changes.
     */
    public static class VaiChosenListBox extends ChosenListBox {

        /**
         * Creates a listbox.
         * 
         * @param options
         *            options to use in creation
         */
        public VaiChosenListBox(ChosenOptions options) {
            super(options);
        }

        @Override
        public GQuery getChosenElement() {
            return super.getChosenElement();
        }

        @Override
        public void setWidth(String width) {
            super.setWidth(width);
            // Redraw only once attached, when the rendered element exists to be resized.
            if (isAttached()) {
                forceRedraw();
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Refresh so the rendered chosen element reflects the new enabled state.
            update();
        }
    }
}
