// Stand-in for the maker's web components module (not the real one): see README.md.
package com.landetia.wx.webcomp.common;

/** One choice of a selection: its id, shown text, optional title and the data it stands for. */
public class SelectElement<U>
{
    private final String id;
    private final String text;
    private final U data;
    private final String title;

    public SelectElement(String id, String text, U data)
    { this(id, text, data, null); }

    public SelectElement(String id, String text, U data, String title)
    {
        this.id = id;
        this.text = text;
        this.data = data;
        this.title = title;
    }

    public String getId()
    { return id; }

    public String getText()
    { return text; }

    public U getData()
    { return data; }

    public String getTitle()
    { return title; }
}
