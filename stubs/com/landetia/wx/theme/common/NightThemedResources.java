// Stand-in for the maker's theme module (not the real one): see README.md.
package com.landetia.wx.theme.common;

/** Marks the night theme's bundle. */
public interface NightThemedResources extends ThemedResources
{
}
