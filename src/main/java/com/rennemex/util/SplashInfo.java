/*
 * Declares what a splash screen needs: version text, its position and colors.
 */
package com.rennemex.util;

import java.awt.Color;

public interface SplashInfo {
    public String  getVersionText();
    public boolean paintSplash();
    public Color   getTextColor();
    public Color   getBackgroundColor();
    public int     getVersionXLocation();
    public int     getVersionYLocation();
}
