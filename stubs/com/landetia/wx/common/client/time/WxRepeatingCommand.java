// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.time;

import com.google.gwt.core.client.Scheduler;

/** Runs {@link #executeCommand()} while it asks to repeat; once cancelled it runs nothing and stops. */
public abstract class WxRepeatingCommand implements Scheduler.RepeatingCommand
{
    private boolean cancelled;

    protected abstract boolean executeCommand();

    public void cancel()
    { cancelled = true; }

    @Override
    public final boolean execute()
    { return !cancelled && executeCommand(); }
}
