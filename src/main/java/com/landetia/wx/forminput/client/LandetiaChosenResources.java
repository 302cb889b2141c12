package com.landetia.wx.forminput.client;

import com.google.gwt.resources.client.DataResource;
import com.landetia.wx.theme.common.ThemeBasedCss;
import com.landetia.wx.theme.common.ThemedResources;
import com.watopi.chosen.client.resources.ChozenCss;
import com.watopi.chosen.client.resources.Resources;

public interface LandetiaChosenResources extends Resources, ThemedResources {
    /**
     * Overrides the original base class CSS.
     */
    public interface VaiChozenCSS extends ChozenCss, ThemeBasedCss {

        /**
         * @return Class name of the selector.
         */
        String selector();
        
        /**
         * Needed here to perform scrolling and for possible override per app.
         * 
         * @return Maximum height at which results can be given before scroll is allowed.
         */
        int resultMaxHeight();
    }
    
    
    /**
     * @return Sprite for removal of choice x and drop down triangle (day theme)
     */
    @Source("header/images/chosen-sprite-day.png")
    DataResource headerChosenSpriteDay();
    
    /**
     * @return Sprite for removal of choice x and drop down triangle (night theme)
     */
    @Source("header/images/chosen-sprite-night.png")
    DataResource headerChosenSpriteNight();

    /**
     * @return Sprite for removal of choice x and drop down triangle (day theme)
     */
    @Source("images/chosen-sprite-day.png")
    DataResource chosenSpriteDay();
    
    /**
     * @return Sprite for removal of choice x and drop down triangle (night theme)
     */
    @Source("images/chosen-sprite-night.png")
    DataResource chosenSpriteNight();
    
    
    
    
    /**
     * @return CSS
     */
    @Override
    @Source({ 
    	"com/landetia/wx/theme/common/ThemeBasedCss.css", // small css class to map theme to static 
        "LandetiaChosen.css",
        "header/HeaderChosen.css"
           })
    VaiChozenCSS css();

}
