// Stand-in for the maker's web components module (not the real one): see README.md.
package com.landetia.wx.webcomp.widgets.togglebutton;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * An on/off switch holding a Boolean. A click flips it and fires a value change, unless it is
 * disabled. Its label, right of the switch, shows the first text when on and the second when off.
 */
public class WxToggleButton extends Composite implements HasValue<Boolean>, HasEnabled
{
    public enum Type { LABEL_RIGHT }

    private final SimplePanel track = new SimplePanel();
    private final SimplePanel knob = new SimplePanel();
    private final InlineLabel label = new InlineLabel();
    private String onText;
    private String offText;
    private boolean value;
    private boolean enabled = true;

    public WxToggleButton(String text1, String text2, Type type)
    {
        FlowPanel panel = new FlowPanel();
        track.setWidget(knob);
        panel.add(track);
        panel.add(label);
        initWidget(panel);

        Style trackStyle = track.getElement().getStyle();
        trackStyle.setDisplay(Style.Display.INLINE_BLOCK);
        trackStyle.setPosition(Style.Position.RELATIVE);
        trackStyle.setWidth(34, Style.Unit.PX);
        trackStyle.setHeight(18, Style.Unit.PX);
        trackStyle.setProperty("borderRadius", "9px");
        trackStyle.setVerticalAlign(Style.VerticalAlign.MIDDLE);
        trackStyle.setCursor(Style.Cursor.POINTER);
        Style knobStyle = knob.getElement().getStyle();
        knobStyle.setPosition(Style.Position.ABSOLUTE);
        knobStyle.setTop(2, Style.Unit.PX);
        knobStyle.setWidth(14, Style.Unit.PX);
        knobStyle.setHeight(14, Style.Unit.PX);
        knobStyle.setProperty("borderRadius", "7px");
        knobStyle.setBackgroundColor("#ffffff");
        label.getElement().getStyle().setMarginLeft(6, Style.Unit.PX);

        addDomHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                if (enabled)
                { setValue(!value, true); }
            }
        }, ClickEvent.getType());
        setTexts(text1, text2);
    }

    public void setTexts(String text1, String text2)
    {
        onText = text1;
        offText = text2;
        show();
    }

    @Override
    public Boolean getValue()
    { return value; }

    @Override
    public void setValue(Boolean newValue)
    { setValue(newValue, false); }

    @Override
    public void setValue(Boolean newValue, boolean fireEvents)
    {
        boolean oldValue = value;
        value = Boolean.TRUE.equals(newValue);
        show();
        if (fireEvents)
        { ValueChangeEvent.fireIfNotEqual(this, oldValue, value); }
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Boolean> handler)
    { return addHandler(handler, ValueChangeEvent.getType()); }

    @Override
    public boolean isEnabled()
    { return enabled; }

    @Override
    public void setEnabled(boolean enabled)
    { this.enabled = enabled; }

    private void show()
    {
        track.getElement().getStyle().setBackgroundColor(value ? "#3a7bd5" : "#b0b0b0");
        knob.getElement().getStyle().setLeft(value ? 18 : 2, Style.Unit.PX);
        label.setText(value ? onText : offText);
    }
}
