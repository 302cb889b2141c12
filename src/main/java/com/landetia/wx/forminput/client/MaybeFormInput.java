package com.landetia.wx.forminput.client;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 *
 * A {@link ProxyFormInput}, which may optionally be inactive.
 *
 * When the instance is active, it will behave as any other ProxyFormInput,
 * but when it is inactive it will return {@code null} as value and its target is not shown.
 *
 */
public class MaybeFormInput<T>
extends ProxyFormInput<T>
{
    private boolean isActive = true;
    /**
     * This panel is returned by asWidget() instead of the target's own widget, so the target can
     * be hidden by emptying it.
     */
    private final SimplePanel container;

    public MaybeFormInput(FormInput<T> target)
    {
        super(target);
        container = new SimplePanel();
        refreshContainer();
    }

    @Override
    public Widget asWidget()
    { return container; }

    /**
     * When inactive the target is not consulted, so its input cannot throw.
     */
    @Override
    public T getValue()
    { return isActive ? super.getValue() : null; }

    /**
     * When inactive the target is not validated, so its error style is left untouched.
     */
    @Override
    public boolean validate()
    { return !isActive || super.validate(); }

    public void setActive(boolean pIsActive)
    {
        isActive = pIsActive;
        refreshContainer();
    }

    /**
     * Only removes the target from display; the target itself is not reset.
     */
    private void refreshContainer()
    { container.setWidget(isActive ? target : null); }

    public boolean isActive()
    { return isActive; }
}
