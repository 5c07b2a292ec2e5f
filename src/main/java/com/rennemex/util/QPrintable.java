package com.rennemex.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Subclasses supply pageExists, a header and a body for each page. Each step receives the y
 * position left by the step before it.
 */
public abstract class QPrintable implements Printable
{
    /**
     * -1 equals Pageable.UNKNOWN_NUMBER_OF_PAGES. Printing then continues until print returns
     * NO_SUCH_PAGE.
     */
    public int getNumberOfPages() {
        return -1;
    }

    protected abstract double printHeader(Graphics2D graphics2d, PageFormat pageFormat, int pageIndex, double y1);

    protected abstract double printBody(Graphics2D graphics2d, PageFormat pageFormat, int pageIndex, double y1);

    protected abstract boolean pageExists(int pageIndex);

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        boolean bReturnValue             = true;

        // Graphics passed to a Printable during printing is a Graphics2D.
        Graphics2D graphics2D = (Graphics2D) graphics;

        // start from top
        double y = pageFormat.getImageableY();

        // Returning false from pageExists is what ends the print job.
        if( pageExists(pageIndex) ) {
            // print header
            y = printHeader(graphics2D, pageFormat, pageIndex, y);

            // print data
            y = printBody(graphics2D, pageFormat, pageIndex, y);

            bReturnValue = true;
        }
        else {
            bReturnValue = false;
        }

        return bReturnValue?Printable.PAGE_EXISTS:Printable.NO_SUCH_PAGE;
    } // print


    /**
     * utility method to check for page break based upon the amount of
     * upcoming data
     *
     * Parameters:
     * pageFormat   - the format of the page
     * y            - the current y location (top border of data waiting to be printed)
     * dataSize     - the size of data waiting to be printed on this page
     *
     * Return Value:
     * boolean true returned if dataSize of data will not fit on the page but
     * false if it will fit
     */
    protected boolean checkPageBreak(PageFormat pageFormat,double y, double dataSize) {
        // Example: imageable Y 72 and height 648 put the bottom at 720. With y 700, a dataSize of
        // 20 still fits, but 21 needs a break.
        return ( (y+dataSize) > (pageFormat.getImageableHeight() + pageFormat.getImageableY() ) );
    } // checkPageBreak


    /**
     * utility method to print a separator line
     *
     * Parameters:
     * graphics2d     - the printable device
     * pageFormat     - the format of the page
     * separatorStyle - the spacing added below the separator line
     * y              - the Y location to put the line
     *
     * Return Value:
     * double value to indicate new y location after line has been printed
     */
    protected double printSeparator(Graphics2D graphics2d, PageFormat pageFormat, double separatorStyle, double y)
    {
        graphics2d.draw(
            new Line2D.Double(
                pageFormat.getImageableX(),
                y,
                pageFormat.getImageableX()+pageFormat.getImageableWidth(),
                y));
        // The returned y sits separatorStyle below the line, ready for the next row.
        return y+separatorStyle;

    } // printSeparator

    /**
     * utility method to print a border around the page
     *
     * Parameters:
     * graphics2d     - the printable device
     * pageFormat     - the format of the page
     *
     * Return Value:
     * None.
     */
    protected void printOutline(Graphics2D graphics2d, PageFormat pageFormat)
    {
        graphics2d.draw(
            new Rectangle2D.Double(
                pageFormat.getImageableX(),
                pageFormat.getImageableY(),
                pageFormat.getImageableWidth(),
                pageFormat.getImageableHeight()));
    } // printOutline

} // abstract class QPrintable
