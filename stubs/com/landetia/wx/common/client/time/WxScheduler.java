// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.time;

import com.google.gwt.core.client.Scheduler;

public final class WxScheduler
{
    private WxScheduler() { }

    public static Scheduler getScheduler()
    { return Scheduler.get(); }
}
